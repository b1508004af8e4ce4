package app.billing.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class Record(
    @PrimaryKey
    var id : Int = 0,
    var email : String = "", // UserEmail
    var taskId : Long = 0L,
    var type : Int = 0,
    var cycleType : Int = 0 ,
    var targetGender : Int = 0,
    var targetCountryCode : List<String> = arrayListOf(),
    var channelId : String = "",
    var userName : String = "",
    var photoUrl : String = "",
    var introduction : String = "",
    var subscribeCount : Long = 0L,
    var videoId : String = "",
    var videoThumbnail : String = "",
    var videoTitle : String = "",
    var videoLength : Long = 0L,
    var videoPublishedTime : Long = 0L,
    var videoViewCount : Long = 0L,
    var taskStatus : Int = 0,
    var taskQuantity : Int = 0,
    var taskProgress : Int = 0,
    var taskCreateTime : Long = 0L,
    var taskCompletedTime : Long = 0L,
    var operateUserCount : Int = 0,
    var operateUserId : Long = 0L,
    var operateUserEmail : String = "",
): Serializable
