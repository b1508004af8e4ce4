package app.billing.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DoneVTask(
    @PrimaryKey
    var id : Long = 0L,
    var videoId : String = "",
    var email : String = "",
    var doneCount : Int = 0,
    var completedDate : String = "",
)
