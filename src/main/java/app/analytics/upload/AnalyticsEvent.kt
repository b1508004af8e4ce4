package app.analytics.upload

/**
 * One stored analytics event: a row of AnalyticsDatabase's analytics table.
 */
class AnalyticsEvent(
    var id: Long = -1L,
    var name: String = "",
    var appVersion: Long = 0L,
    var channel: String = "",
    var globalParam: String = "",
    var customParam: String = ""
)
