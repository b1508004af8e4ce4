package app.util

import java.io.InputStream

/** The whole stream as UTF-8 text; with close the stream is closed afterwards. */
fun InputStream.readString(close: Boolean): String {
    try {
        return readBytes().toString(Charsets.UTF_8)
    } finally {
        if (close) {
            close()
        }
    }
}
