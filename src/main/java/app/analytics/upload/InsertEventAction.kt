/*
 * Writes one analytics event row when invoked with an open database, acting as a function from
 * SQLiteDatabase to Boolean.
 */
package app.analytics.upload

import android.database.sqlite.SQLiteDatabase
import app.crash.db.insert
import common.util.stringify

class InsertEventAction(
    private val event: AnalyticsEvent,
    private val database: AnalyticsDatabase
) : (SQLiteDatabase) -> Boolean {

    override fun invoke(db: SQLiteDatabase): Boolean {
        // Only the name and custom params come from the event; the time is stamped at insert, and
        // app version, channel and global params are read from the AnalyticsDatabase as they stand
        // at that moment.
        if (db.insert(
                "analytics",
                "event_name" to event.name,
                "event_time" to System.currentTimeMillis(),
                "app_version" to database.appVersion,
                "channel" to database.channel,
                "event_global_param" to database.eventGlobalParam,
                "event_custom_param" to event.customParam
            ) < 0L
        ) {
            // A negative insert result is raised as an exception naming the event, so true is
            // returned only after a successful insert.
            throw Exception(
                StringBuilder("insert fail(")
                    .append(stringify(event, false, false))
                    .append(')')
                    .toString()
            )
        }
        return true
    }
}
