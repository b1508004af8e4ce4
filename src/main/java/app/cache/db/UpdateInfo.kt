package app.cache.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One app update offered by the server. Serializable, because it travels in an Intent extra.
 */
@Entity(tableName = "app_update")
public data class UpdateInfo(
  @ColumnInfo(name = "version_code")
  public var apkVersionCode: Long,
  @ColumnInfo(name = "version_name")
  public var apkVersionName: String,
  @ColumnInfo(name = "apk_url")
  public var apkUrl: String,
  @ColumnInfo(name = "apk_md5")
  public var apkMd5: String,
  @ColumnInfo(name = "goto_gp")
  public var gotoGp: Boolean,
  @ColumnInfo(name = "update_type")
  public var updateType: Int,
  @ColumnInfo(name = "target_version")
  public var targetVersions: List<Long>,
  @ColumnInfo(name = "version_reversed")
  public var targetVersionsReversed: Boolean,
  @ColumnInfo(name = "target_locale")
  public var targetLocales: List<String>,
  @ColumnInfo(name = "locale_reversed")
  public var targetLocalesReversed: Boolean,
  @ColumnInfo(name = "what_is_new_desc")
  public var whatIsNewDesc: Map<String, String>,
  @ColumnInfo(name = "what_is_new_content")
  public var whatIsNewContent: Map<String, List<String>>,
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  public var id: Long,
) : Serializable
