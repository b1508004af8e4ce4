package bytes

import java.util.logging.Logger

/** The logger of okio's socket timeouts, under the name it logs as. */
object Logging {
    val logger: Logger = Logger.getLogger("okio.Okio")
}

/**
 * True for the AssertionError some Android versions throw from Socket.close when getsockname fails
 * (a socket that was never connected); the timeout only logs that one.
 */
val AssertionError.isAndroidGetsocknameError: Boolean
    get() = cause != null && message?.contains("getsockname failed") == true
