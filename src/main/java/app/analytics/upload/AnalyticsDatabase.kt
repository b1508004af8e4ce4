/*
 * Stores queued analytics events and upload times in a local SQLite database with two tables:
 * analytics holds one row per queued event, and analytics_additional gets one row per successful
 * upload. Rows are written through InsertEventAction, and UploadJob reads, deletes and time-stamps
 * them. Every public method is synchronized on the instance and catches exceptions, logging them
 * and falling back to 0, an empty list or no change, so callers never see a database error.
 */
package app.analytics.upload

import android.database.sqlite.SQLiteDatabase
import app.crash.db.ColumnTypes
import app.crash.db.SortDirection
import app.crash.db.SqliteHelper
import app.crash.db.createTable
import app.crash.db.delete
import app.crash.db.insert
import app.crash.db.query
import app.crash.db.transaction
import app.crash.log.debugLog

/**
 * 分析数据库.
 */
class AnalyticsDatabase(
    val appVersion: Long,
    val channel: String
) : SqliteHelper(
    name = "AnalyticsDatabase",
    version = 1
) {

    /**
     * Copied into the event_global_param column of each event that InsertEventAction inserts;
     * UploadJob later parses that column as a JSON object and reads os_version, phone_model,
     * language and device_id from it, so it needs to hold such an object when events are written.
     */
    var eventGlobalParam: String = ""

    @Synchronized
    fun getLastUploadTime(): Long {
        // Stays 0 when the table has no rows or the query fails, and UploadJob then compares
        // against a last upload at time 0.
        var uploadTime = 0L
        try {
            use {
                // Each successful upload appends a row, so the row with the highest id holds the
                // most recent upload time.
                query("analytics_additional")
                    .orderBy("id", SortDirection.DESC)
                    .limit(1)
                    .execEx {
                        if (moveToNext()) {
                            uploadTime = getLong("upload_time")
                        }
                    }
            }
        } catch (e: Exception) {
            debugLog.error(
                "AnalyticsDatabase",
                "updateUploadTime:  " + debugLog.getStackTraceString(
                    e
                )
            )
        }
        return uploadTime
    }

    @Synchronized
    fun queryAllEvent(): MutableList<AnalyticsEvent> {
        // No ordering is requested; if reading fails partway, the events already added are still
        // returned.
        val list = ArrayList<AnalyticsEvent>()
        try {
            use {
                query("analytics").execEx {
                    while (moveToNext()) {
                        val event = AnalyticsEvent()
                        event.id = getLong("id")
                        event.name = getString("event_name") ?: ""
                        // the event time is read but not kept
                        getLong("event_time")
                        event.appVersion = getLong("app_version")
                        event.channel = getString("channel") ?: ""
                        event.globalParam = getString("event_global_param") ?: ""
                        event.customParam = getString("event_custom_param") ?: ""
                        list.add(event)
                    }
                }
            }
        } catch (e: Exception) {
            debugLog.error(
                "AnalyticsDatabase",
                "queryAllEvent: query fail: " + debugLog.getStackTraceString(e)
            )
        }
        return list
    }

    @Synchronized
    fun deleteEvent(list: List<AnalyticsEvent>) {
        try {
            use {
                transaction {
                    for (event in list) {
                        // Each event is deleted by its id, and all the deletes run inside a single
                        // transaction call.
                        if (event.id >= 0L) {
                            delete("analytics", "id=" + event.id)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            debugLog.error(
                "AnalyticsDatabase",
                "deleteEvent: delete fail: " + debugLog.getStackTraceString(e)
            )
        }
    }

    @Synchronized
    fun updateUploadTime(uploadTime: Long) {
        try {
            use {
                // Inserts rather than updates, so the table keeps one row per upload and
                // getLastUploadTime picks the newest by id.
                insert("analytics_additional", "upload_time" to uploadTime) >= 0L
            }
        } catch (e: Exception) {
            debugLog.error(
                "AnalyticsDatabase",
                "updateUploadTime:  " + debugLog.getStackTraceString(e)
            )
        }
    }

    /**
     * Both tables use an autoincrement integer primary key named id.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.run {
            createTable(
                "analytics",
                true,
                "id" to ColumnTypes.INTEGER.plus(ColumnTypes.PRIMARY_KEY).plus(ColumnTypes.AUTOINCREMENT),
                "event_name" to ColumnTypes.TEXT,
                "event_time" to ColumnTypes.INTEGER,
                "app_version" to ColumnTypes.INTEGER,
                "channel" to ColumnTypes.TEXT,
                "event_global_param" to ColumnTypes.TEXT,
                "event_custom_param" to ColumnTypes.TEXT
            )
            createTable(
                "analytics_additional",
                true,
                "id" to ColumnTypes.INTEGER.plus(ColumnTypes.PRIMARY_KEY).plus(ColumnTypes.AUTOINCREMENT),
                "upload_time" to ColumnTypes.INTEGER
            )
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    companion object {

        const val DEFAULT_ZERO = 0
    }
}
