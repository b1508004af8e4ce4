/*
 * Formats large counts as short suffixed text and second counts as clock-style durations; instance
 * just returns the object itself.
 */
package app.share

object NumberFormatter {
    val instance: NumberFormatter get() = this

    /**
     * format long
     * 1M = 1,000,000
     * 1G = 1,000,000,000
     * 1T = 1,000,000,000,000
     * 1P = 1,000,000,000,000,000
     *
     * examples:
     * 950 -> 950
     * 999 -> 999
     * 1000 -> 1K
     * 1049 -> 1K
     * 10049 -> 10K
     * 100199 -> 100K
     * 1000199 -> 1.0M
     * 10000019999999 -> 10.00T
     * 100000199999999 -> 100.00T
     *
     * @param value long
     */
    fun formatCount(value: Long): String {
        return when {
            // Each cutoff sits just under 1000 of the smaller unit, so a value that would print as
            // 1000 moves up a unit. For example, 999,999,999 / 1e6 = 999.999, which is at least
            // 999.95, so it prints "1.00G". The decimal mark follows the default locale.
            value.toDouble() / 1e12f >= 999.995 -> {
                return "${"%.2f".format(value.toDouble() / 1e15f)}P"
            }
            value.toDouble() / 1e9f >= 999.995 -> {
                return "${"%.2f".format(value.toDouble() / 1e12f)}T"
            }
            value.toDouble() / 1e6f >= 999.95 -> {
                return "${"%.2f".format(value.toDouble() / 1e9f)}G"
            }
            // Example: 999,600 / 1e3 = 999.6 gives "1.0M", while 999,499 falls through to the K
            // branch as "999K".
            value.toDouble() / 1e3f >= 999.5 -> {
                return "${"%.1f".format(value.toDouble() / 1e6f)}M"
            }
            value >= 1e3 -> {
                return "${"%.0f".format(value.toDouble() / 1e3f)}K"
            }
            else -> {
                return value.toString()
            }
        }
    }

    /**
     * video duration :
     * 09:06
     * 51:07
     * 01:12:33
     * 01:56:05
     * 22:35:14
     *
     * @param value seconds
     */
    fun formatDuration(value: Long): String {
        // Example: 3725 s is 1 h 2 min 5 s, printed "01:02:05"; 545 s has no hours and prints
        // "09:05".
        val hours: Long = value / 3600
        val minutes: Long = (value % 3600) / 60
        val seconds: Long = (value % 60) / 1

        val hoursStr = if (hours < 10) "0$hours" else hours.toString()
        val miStr = if (minutes < 10) "0$minutes" else minutes.toString()
        val secondsStr = if (seconds < 10) "0$seconds" else seconds.toString()
        return StringBuilder().apply {
            if (hours > 0) {
                append(hoursStr)
                append(':')
            }
            append(miStr)
            append(':')
            append(secondsStr)
        }.toString()
    }
}
