/*
 * Drives YoutubeLoader against a VideoSite started for each test, whose address is put in the
 * youberup.site.host property before the test and cleared after it. Each loader call answers
 * through a ResultCallback, which Answer records while it pumps the main looper until the answer
 * arrives. The channel test loads the first page and then hands the same user object back to
 * loadNextPageVideos. That second call grows the user's video list in place and ends its
 * continuation. A robot-check page is expected to end in an error rather than a result.
 */
package app.youtube

import android.app.Application
import android.os.Looper
import app.net.callback.ResultCallback
import app.youtube.model.YoutubeUserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.site.VideoSite

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YoutubeLoaderTest {
    private val site = VideoSite()

    @Before
    fun startSite() {
        // The site is started first, so it has an address to publish in the property.
        site.start()
        System.setProperty("youberup.site.host", site.address())
    }

    @After
    fun stopSite() {
        System.clearProperty("youberup.site.host")
        site.stop()
    }

    @Test
    fun channelUrlGivesTheChannelAndItsVideosPageByPage() {
        val first = Answer<YoutubeUserInfo>()
        YoutubeLoader.loadFirstPageVideos("https://www.youtube.com/channel/UCst4ndinK1tchenC0rner01", first)
        val user = first.await().result!!
        assertEquals("Kitchen Corner", user.name)
        assertEquals("Quick recipes; one pan, ten minutes.", user.introduction)
        assertEquals(1_200L, user.subscribeCount)
        assertEquals(listOf("kcOmelette1", "kcRisotto02", "kcBread0003"), user.videos.map { it.videoId })
        assertEquals(245L, user.videos[0].length)
        // The first page leaves a continuation, which the next-page call below goes on from.
        assertTrue(user.nextPageInfo.hasContinuation())

        // The same user object goes back in: its video list is expected to grow from three entries
        // to five in place, and the callback reports the 2 that were added.
        val next = Answer<Int>()
        YoutubeLoader.loadNextPageVideos(user, next)
        assertEquals(2, next.await().result)
        assertEquals(listOf("kcOmelette1", "kcRisotto02", "kcBread0003", "kcSoup00004", "kcSalad0005"),
            user.videos.map { it.videoId })
        assertEquals(98_765L, user.videos[4].viewCount)
        // No continuation is left after the second page, so it was the last.
        assertFalse(user.nextPageInfo.hasContinuation())
    }

    @Test
    fun watchUrlGivesTheVideosTitleLengthAndViews() {
        val answer = Answer<YoutubeUserInfo>()
        YoutubeLoader.getVideoInfo("https://www.youtube.com/watch?v=kcBread0003", answer)
        val info = answer.await().result!!
        val video = info.videos.single()
        assertEquals("No-knead bread; the lazy way", video.title)
        assertEquals(3_723L, video.length)
        assertEquals(250L, video.viewCount)
        assertEquals("Kitchen Corner", info.name)
    }

    @Test
    fun robotCheckPageIsRefused() {
        val answer = Answer<YoutubeUserInfo>()
        // The mobile host with the robot-check id must still answer, but with an error code and no
        // result.
        YoutubeLoader.loadFirstPageVideos("https://m.youtube.com/channel/${VideoSite.ROBOT_CHECK_ID}", answer)
        // await counts an error as an answer, so it returns here instead of failing on the
        // timeout.
        answer.await()
        assertNull(answer.result)
        assertNotNull(answer.error)
    }

    /** Records the loader's answer; the loader hands it on through the main looper. */
    private class Answer<T> : ResultCallback<T> {
        var result: T? = null
        var error: String? = null
        /**
         * Set by either callback and polled by await, so a result and an error both end the wait.
         */
        private var done = false

        override fun onResult(result: T) {
            this.result = result
            done = true
        }

        override fun onError(errorCode: String, errorMessage: String) {
            // Only the code is kept and the message is dropped, so tests can check that an error
            // came but not what it said.
            error = errorCode
            done = true
        }

        /**
         * Polls for up to 10,000 ms, idling the main looper and sleeping 10 ms each round, then
         * fails the test if neither callback ran. It returns itself so a call can chain as
         * await().result.
         */
        fun await(): Answer<T> {
            val end = System.currentTimeMillis() + 10_000
            while (!done && System.currentTimeMillis() < end) {
                // Runs the tasks queued on the main looper, which is where the loader delivers its
                // answer.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertTrue("no answer from the loader", done)
            return this
        }
    }
}
