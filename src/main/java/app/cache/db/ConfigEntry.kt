package app.cache.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One lucky draw: localized texts, its time window and the versions and locales it targets.
 */
@Entity(tableName = "luck_draw")
public data class ConfigEntry(
  @ColumnInfo(name = "luck_draw_id")
  public var luckDrawId: Int,
  @ColumnInfo(name = "title")
  public var title: Map<String, String>?,
  @ColumnInfo(name = "subtitle")
  public var subtitle: Map<String, String>?,
  @ColumnInfo(name = "desc")
  public var desc: Map<String, String>?,
  @ColumnInfo(name = "start_time")
  public var startTime: Long,
  @ColumnInfo(name = "end_time")
  public var endTime: Long,
  @ColumnInfo(name = "show_interval")
  public var showInterval: Long,
  @ColumnInfo(name = "target_version")
  public var targetVersion: List<Long>?,
  @ColumnInfo(name = "version_reversed")
  public var versionReversed: Boolean,
  @ColumnInfo(name = "target_locale")
  public var targetLocale: List<String>?,
  @ColumnInfo(name = "locale_reversed")
  public var localeReversed: Boolean,
  @ColumnInfo(name = "url")
  public var url: String?,
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  public var id: Long,
)
