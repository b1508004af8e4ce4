package app.cache.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One version of the site's player script and the local file it was downloaded to.
 */
@Entity(tableName = "youtube_js")
public data class YoutubeJs(
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  public var id: Long,
  @ColumnInfo(name = "version")
  public var version: Int,
  @ColumnInfo(name = "download_url")
  public var downloadUrl: String,
  @ColumnInfo(name = "path")
  public var path: String,
)
