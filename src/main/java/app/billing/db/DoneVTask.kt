/*
 * Room entity holding a videoId, an email, a doneCount and a completedDate for a finished task.
 */
package app.billing.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, the default id of 0L counts as unset, so Room assigns a new key on insert.
 */
@Entity
data class DoneVTask(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id : Long = 0L,
    @JvmField var videoId : String = "",
    @JvmField var email : String = "",
    @JvmField var doneCount : Int = 0,
    @JvmField var completedDate : String = "",
)
