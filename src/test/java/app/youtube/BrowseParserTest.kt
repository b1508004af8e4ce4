/*
 * Checks the page parsers on edge inputs: a B suffix, commas in a count, labels that carry no
 * date, a "Premiered" date, and ytInitialData JSON that holds a semicolon of its own.
 */
package app.youtube

import app.crash.time.DateParser
import org.junit.Assert.assertEquals
import org.junit.Test

class BrowseParserTest {
    @Test
    fun billionSuffixAndPageDataHoldingSemicolons() {
        assertEquals(2_500_000_000L, parseSubscribeCount("2.5B subscribers"))
        val data = """{"title":"Soup; bread","tabs":[{"url":"/videos"}]}"""
        // The whole object is expected back, so the extraction may not stop at the semicolon
        // inside the title, only at the one after the object.
        assertEquals(data, extractInitialData("<script>window[\"ytInitialData\"] = $data;</script>"))
    }

    @Test
    fun shortLabelsSeptemberDatesAndCountsWithCommas() {
        assertEquals(0L, parsePublishedTime(1_000_000L, "Streamed live"))
        assertEquals(0L, parsePublishedTime(1_000_000L, "Yesterday"))
        assertEquals(DateParser.parse("2021-09-05", "yyyy-MM-dd"), parsePublishedTime(0L, "Premiered Sep 5, 2021"))
        assertEquals(1_234L, parseSubscribeCount("1,234 subscribers"))
    }
}
