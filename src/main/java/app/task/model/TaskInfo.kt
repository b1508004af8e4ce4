/*
 * Describes a task's targeting (type, cycle, gender, countries) and its channel and video details.
 * TaskInfoParser.from builds it from JSON, and the Parcelable methods let it pass between Android
 * components. The two paths differ: country codes come only from JSON, so a parcel round trip
 * loses them.
 */
package app.task.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class TaskInfo() : Parcelable {
    var taskId = 0L
    var taskType = 0
    var cycleType = 0
    var targetGender = 0
    // Not parcelled
    val targetCountryCodes: MutableList<String> = ArrayList()

    var channelId = ""
    var userName = ""
    var userPhotoUrl = ""
    var introduction = ""
    var subscribeCount = 0L
    var videoId = ""
    var videoThumbnail = ""
    var videoTitle = ""
    var videoLength = 0L
    var videoPublishedTime = 0L
    var videoViewCount = 0L

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field in
     * one method without the other shifts every later read. The !! holds for parcels written by
     * writeToParcel, since it only writes non-null Kotlin strings.
     */
    constructor(parcel: Parcel) : this() {
        taskId = parcel.readLong()
        taskType = parcel.readInt()
        cycleType = parcel.readInt()
        targetGender = parcel.readInt()
        channelId = parcel.readString()!!
        userName = parcel.readString()!!
        userPhotoUrl = parcel.readString()!!
        introduction = parcel.readString()!!
        subscribeCount = parcel.readLong()
        videoId = parcel.readString()!!
        videoThumbnail = parcel.readString()!!
        videoTitle = parcel.readString()!!
        videoLength = parcel.readLong()
        videoPublishedTime = parcel.readLong()
        videoViewCount = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(taskId)
        dest.writeInt(taskType)
        dest.writeInt(cycleType)
        dest.writeInt(targetGender)
        dest.writeString(channelId)
        dest.writeString(userName)
        dest.writeString(userPhotoUrl)
        dest.writeString(introduction)
        dest.writeLong(subscribeCount)
        dest.writeString(videoId)
        dest.writeString(videoThumbnail)
        dest.writeString(videoTitle)
        dest.writeLong(videoLength)
        dest.writeLong(videoPublishedTime)
        dest.writeLong(videoViewCount)
    }

    object TaskInfoParser {

        /**
         * Every key is required: a missing key or a wrong type throws JSONException and no
         * TaskInfo is returned. Country codes are appended in array order, and an empty
         * target_country_code array leaves the list empty.
         */
        fun from(json: JSONObject): TaskInfo {
            val info = TaskInfo()
            info.taskId = json.getLong("task_id")
            // Required but not kept
            json.getLong("group_id")
            info.taskType = json.getInt("task_type")
            info.cycleType = json.getInt("cycle_type")
            info.targetGender = json.getInt("target_gender")
            val countryCodeArr = json.getJSONArray("target_country_code")
            for (i in 0 until countryCodeArr.length()) {
                info.targetCountryCodes.add(countryCodeArr.getString(i))
            }
            info.channelId = json.getString("channel_id")
            info.userName = json.getString("user_name")
            info.userPhotoUrl = json.getString("user_photo_url")
            info.introduction = json.getString("introduction")
            info.subscribeCount = json.getLong("subscribe_count")
            info.videoId = json.getString("video_id")
            info.videoThumbnail = json.getString("video_thumbnail")
            info.videoTitle = json.getString("video_title")
            info.videoLength = json.getLong("video_length")
            info.videoPublishedTime = json.getLong("video_published_time")
            info.videoViewCount = json.getLong("video_view_count")

            return info
        }

    }

    /**
     * Android uses this CREATOR to rebuild instances from a parcel; newArray returns a null-filled
     * array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<TaskInfo> {
        override fun createFromParcel(parcel: Parcel): TaskInfo {
            return TaskInfo(parcel)
        }

        override fun newArray(size: Int): Array<TaskInfo?> {
            return arrayOfNulls(size)
        }
    }


}
