/*
 * Room entity holding one task record: its type, cycle and targeting, the channel and video it
 * concerns with their display data and counters, its status, quantity and progress, its Long
 * timestamps, and the operating user.
 */
package app.billing.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class Record(
    @PrimaryKey
    @JvmField var id : Int = 0,
    @JvmField var email : String = "", // UserEmail
    @JvmField var taskId : Long = 0L,
    @JvmField var type : Int = 0,
    @JvmField var cycleType : Int = 0 ,
    @JvmField var targetGender : Int = 0,
    @JvmField var targetCountryCode : List<String> = arrayListOf(),
    @JvmField var channelId : String = "",
    @JvmField var userName : String = "",
    @JvmField var photoUrl : String = "",
    @JvmField var introduction : String = "",
    @JvmField var subscribeCount : Long = 0L,
    @JvmField var videoId : String = "",
    @JvmField var videoThumbnail : String = "",
    @JvmField var videoTitle : String = "",
    @JvmField var videoLength : Long = 0L,
    @JvmField var videoPublishedTime : Long = 0L,
    @JvmField var videoViewCount : Long = 0L,
    @JvmField var taskStatus : Int = 0,
    @JvmField var taskQuantity : Int = 0,
    @JvmField var taskProgress : Int = 0,
    @JvmField var taskCreateTime : Long = 0L,
    @JvmField var taskCompletedTime : Long = 0L,
    @JvmField var operateUserCount : Int = 0,
    @JvmField var operateUserId : Long = 0L,
    @JvmField var operateUserEmail : String = "",
): Serializable
