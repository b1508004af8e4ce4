/*
 * Maps one recommend_apps row to a data class. appDesc is stored as JSON object text through
 * MapConverter, and gotoGp is stored as 0 or 1.
 */
package app.cache.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, SQLite chooses the id when the DAO binds an id of 0.
 */
@Entity(tableName = "recommend_apps")
public data class RecommendApp(
  @ColumnInfo(name = "app_name")
  public var appName: String,
  @ColumnInfo(name = "pkg_name")
  public var pkgName: String,
  @ColumnInfo(name = "app_icon")
  public var appIcon: String,
  @ColumnInfo(name = "app_desc")
  public var appDesc: Map<String, String>,
  @ColumnInfo(name = "goto_gp")
  public var gotoGp: Boolean,
  @ColumnInfo(name = "click_url")
  public var clickUrl: String,
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  public var id: Long,
)
