package app.billing.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room doesn't auto-generate this id, so callers must assign a unique one before inserting.
 */
@Entity
data class DoneLTask(
    @PrimaryKey
    var id : Long = 0,
    var videoId : String = "",
    var youtubeAccount : String = "",
    var completedDate : String = "",
)
