/*
 * Closes a socket when its watchdog deadline passes and reports the expiry as a
 * SocketTimeoutException. Closing the socket is what ends any read or write still blocked on it,
 * so timedOut must not throw for ordinary close failures.
 */
package bytes

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import okio.AsyncTimeout

/**
 * Creates [SocketTimeoutException]s for timed out operations and closes the socket when it times
 * out; a failure to close it is logged.
 */
public class SocketTimeout(val socket: Socket) : AsyncTimeout() {
    public override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            // A given cause is chained so that the underlying I/O failure stays visible beside the
            // timeout.
            ioe.initCause(cause)
        }
        return ioe
    }

    public override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            Logging.logger.log(
                Level.WARNING,
                "Failed to close timed out socket $socket", e
            )
        } catch (e: AssertionError) {
            // An AssertionError is only logged when isAndroidGetsocknameError holds; any other
            // assertion failure is rethrown.
            if (e.isAndroidGetsocknameError) {
                Logging.logger.log(
                    Level.WARNING,
                    "Failed to close timed out socket $socket", e
                )
            } else {
                throw e
            }
        }
    }
}
