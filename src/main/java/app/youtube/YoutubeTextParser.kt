/*
 * Turns listing display text into numbers: publish strings into millisecond times (relative ones
 * counted back from a given time, dated ones read by DateParser), abbreviated subscriber counts,
 * colon-separated lengths and view counts. Each function returns 0 for empty input. Publish
 * parsing returns 0 on any exception inside its branches. The other three rethrow with the
 * offending text attached when AppCore.debugMode is set, and return 0 otherwise.
 */
package app.youtube

import app.analytics.AppCore
import app.crash.log.debugLog
import app.crash.time.DateParser
import java.util.Locale
import kotlin.math.pow

/**
 * Branch order matters: the Streamed and Premiered prefixes are tested before the general comma
 * check, so a premiere date never falls into the later date branch.
 */
fun parsePublishedTime(time: Long, publishedTime: String): Long {
    debugLog.verbose("zx-parsePublishedTime", "publishedTime=$publishedTime")
    if (publishedTime.trim().isEmpty()) { return 0 }
    return if (publishedTime.startsWith("Streamed")) {
        // With limit 4, "Streamed 2 days ago" yields value 2 and unit days, so the result is time
        // - 172_800_000.
        val tokens = publishedTime.split(" ".toRegex(), 4)
        val valueText = tokens.getOrElse(1) { "" }
        val unitText = tokens.getOrElse(2) { "" }
        try {
            val value = valueText.toInt()
            // A month is taken as 30 days and a year as 365, so those results are approximate; an
            // unrecognised unit throws and the catch returns 0.
            val unit = when (unitText) {
                "second" -> 1000L
                "seconds" -> 1000L
                "minute" -> 1000L * 60
                "minutes" -> 1000L * 60
                "hour" -> 1000L * 60 * 60
                "hours" -> 1000L * 60 * 60
                "day" -> 1000L * 60 * 60 * 24
                "days" -> 1000L * 60 * 60 * 24
                "week" -> 1000L * 60 * 60 * 24 * 7
                "weeks" -> 1000L * 60 * 60 * 24 * 7
                "month" -> 1000L * 60 * 60 * 24 * 30
                "months" -> 1000L * 60 * 60 * 24 * 30
                "year" -> 1000L * 60 * 60 * 24 * 365
                "years" -> 1000L * 60 * 60 * 24 * 365
                else -> throw Exception("unknown publish unit: $publishedTime")
            }
            time - unit * value
        } catch (e: Exception) {
            0L
        }
    } else if (publishedTime.startsWith("Premiered")) {
        try {
            val tokens = publishedTime.split(",".toRegex(), 2)
            // The second word is matched as a month abbreviation and the third is used as the day
            // of month. Text after the first comma is the year part, and too few words throw into
            // the catch.
            val dateMonth = tokens[0].split(" ".toRegex(), 3)
            val dateDay = dateMonth[1]
            val dateMonthMonth = dateMonth[2]
            val dateYear = tokens[1]
            val monthString = when (dateDay.lowercase(Locale.US)) {
                "jan" -> "01"
                "feb" -> "02"
                "mar" -> "03"
                "apr" -> "04"
                "may" -> "05"
                "jun" -> "06"
                "jul" -> "07"
                "aug" -> "08"
                "sep", "sept" -> "09"
                "oct" -> "10"
                "nov" -> "11"
                "dec" -> "12"
                else -> throw Exception("parsePublishedTime: unknown month: $publishedTime")
            }
            DateParser.parse("$dateYear-$monthString-$dateMonthMonth", "yyyy-MM-dd")
        } catch (e: Exception) {
            0L
        }
    } else if (publishedTime.contains(",")) {
        try {
            val tokens = publishedTime.split(",".toRegex(), 2)
            // This branch skips two leading words, so for "Xx Yy Mar 7, 2020" the month word is
            // Mar and the day is 7.
            val dateMonth = tokens[0].split(" ".toRegex(), 4)
            val dateDay = dateMonth[2]
            val dateMonthMonth = dateMonth[3]
            val dateYear = tokens[1]
            val monthString = when (dateDay.lowercase(Locale.US)) {
                "jan" -> "01"
                "feb" -> "02"
                "mar" -> "03"
                "apr" -> "04"
                "may" -> "05"
                "jun" -> "06"
                "jul" -> "07"
                "aug" -> "08"
                "sep", "sept" -> "09"
                "oct" -> "10"
                "nov" -> "11"
                "dec" -> "12"
                else -> throw Exception("parsePublishedTime: unknown month: $publishedTime")
            }
            DateParser.parse("$dateYear-$monthString-$dateMonthMonth", "yyyy-MM-dd")
        } catch (e: Exception) {
            0L
        }
    } else {
        // For the plain relative form "5 minutes ago", the result is time - 300_000; a non-numeric
        // first word fails toInt and yields 0.
        val tokens = publishedTime.split(" ".toRegex(), 3)
        val valueText = tokens[0]
        val unitText = tokens.getOrElse(1) { "" }
        try {
            val value = valueText.toInt()
            val unit = when (unitText) {
                "second" -> 1000L
                "seconds" -> 1000L
                "minute" -> 1000L * 60
                "minutes" -> 1000L * 60
                "hour" -> 1000L * 60 * 60
                "hours" -> 1000L * 60 * 60
                "day" -> 1000L * 60 * 60 * 24
                "days" -> 1000L * 60 * 60 * 24
                "week" -> 1000L * 60 * 60 * 24 * 7
                "weeks" -> 1000L * 60 * 60 * 24 * 7
                "month" -> 1000L * 60 * 60 * 24 * 30
                "months" -> 1000L * 60 * 60 * 24 * 30
                "year" -> 1000L * 60 * 60 * 24 * 365
                "years" -> 1000L * 60 * 60 * 24 * 365
                else -> throw Exception("unknown publish unit: $publishedTime")
            }
            time - unit * value
        } catch (e: Exception) {
            0L
        }
    }
}

fun parseSubscribeCount(subscribeCount: String): Long {
    if (subscribeCount.isEmpty()) { return 0 }
    val count = subscribeCount.split(" ")[0]
    try {
        // A final digit means a plain count, so "12,345 subscribers" gives 12345 after comma
        // removal.
        if (count.last().isDigit()) {
            return count.replace(",", "").toLong()
        } else {
            // A trailing letter is a case-insensitive magnitude suffix: "1.2M subscribers" gives
            // 1.2 × 1_000_000 = 1_200_000. An unknown letter multiplies by 1, and the Double
            // product is truncated by toLong.
            val score = count.substring(0, count.length - 1).replace(",", "").toDouble()
            return score.times(
                when (count.last().lowercase()) {
                    "b" -> 1_000_000_000L
                    "e" -> 1_000_000_000_000_000_000
                    "p" -> 1_000_000_000_000_000
                    "t" -> 1_000_000_000_000
                    "g" -> 1_000_000_000
                    "m" -> 1_000_000
                    "k" -> 1_000
                    else -> 1
                }.toDouble()
            ).toLong()
        }
    } catch (e: NumberFormatException) {
        if (AppCore.debugMode) { throw NumberFormatException("subscribeCount=$subscribeCount").initCause(e) }
        return 0
    }
}

fun parseVideoLength(videoLength: String): Long {
    if (videoLength.isEmpty()) {
        return 0
    }
    try {
        // Fields are weighted by powers of 60 from the right, so "1:02:03" gives 3 + 2×60 + 1×3600
        // = 3723; any number of fields is accepted.
        return videoLength.split(":").reversed().mapIndexed { index, s ->
            s.toLong() * (60.0.pow(index)).toLong()
        }.sum()
    } catch (e: Exception) {
        if (AppCore.debugMode) { throw Exception("videoLength=$videoLength").initCause(e) }
        return 0
    }
}

fun parseViewCount(viewCount: String): Long {
    // Only the exact text "No views" is special-cased; an abbreviated count such as "1.2K views"
    // fails toLong and goes to the catch.
    if (viewCount.isEmpty() || viewCount == "No views") {
        return 0
    }
    val count = viewCount.split(" ")[0]
    try {
        return count.replace(",", "").toLong()
    } catch (e: NumberFormatException) {
        if (AppCore.debugMode) { throw NumberFormatException("viewCount=$viewCount").initCause(e) }
        return 0
    }
}
