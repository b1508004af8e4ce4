package app.cache.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One e-mail domain the server accepts for accounts.
 */
@Entity(tableName = "email_host")
public data class EmailHost(
  @ColumnInfo(name = "host")
  public var host: String,
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  public var id: Long = 0,
)
