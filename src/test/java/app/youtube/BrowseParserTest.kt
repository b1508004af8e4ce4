package app.youtube

import org.junit.Assert.assertEquals
import org.junit.Test

class BrowseParserTest {
    @Test
    fun billionSuffixAndPageDataHoldingSemicolons() {
        assertEquals(2_500_000_000L, parseSubscribeCount("2.5B subscribers"))
        val data = """{"title":"Soup; bread","tabs":[{"url":"/videos"}]}"""
        assertEquals(data, extractInitialData("<script>window[\"ytInitialData\"] = $data;</script>"))
    }
}
