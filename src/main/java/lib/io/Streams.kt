package lib.io

import java.io.InputStream

/** Reads the stream to its end, handing each chunk read (buffer, length) to block. */
fun InputStream.readChunks(block: (ByteArray, Int) -> Unit) {
    val buffer = ByteArray(8192)
    while (true) {
        val length = read(buffer)
        if (length < 0) {
            return
        }
        block(buffer, length)
    }
}
