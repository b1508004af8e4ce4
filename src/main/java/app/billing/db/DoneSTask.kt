package app.billing.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room doesn't auto-generate this id, so each insert needs a unique id set by the caller.
 */
@Entity
data class DoneSTask(
    @PrimaryKey
    var id : Long = 0,
    var channelId : String = "",
    var youtubeAccount : String = "",
    var completedDate : String = "",
)
