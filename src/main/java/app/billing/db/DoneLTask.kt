/*
 * Room entity holding the videoId, youtubeAccount and completedDate of one finished task.
 */
package app.billing.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, the default id of 0 makes Room assign a new key on insert.
 */
@Entity
data class DoneLTask(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id : Long = 0,
    @JvmField var videoId : String = "",
    @JvmField var youtubeAccount : String = "",
    @JvmField var completedDate : String = "",
)
