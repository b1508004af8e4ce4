/*
 * Chunk sink for readChunks that appends bytes to the open download stream.
 */
package app.net.request

import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

/**
 * 将读到的数据块写入文件，并累计已写入的字节数以通知进度。
 */
class WriteChunkAction(
    private val fileRef: Ref.ObjectRef<FileOutputStream>,
    private val bytesWritten: Ref.LongRef,
    private val progressCallback: ((Long, Long) -> Unit)?,
    private val totalLength: Long
) : (ByteArray, Int) -> Unit {
    override fun invoke(buffer: ByteArray, length: Int) {
        // fileRef must already hold an open stream; StreamCopier sets it before reading starts.
        fileRef.element!!.write(buffer, 0, length)
        bytesWritten.element += length.toLong()
        // Reports the running total. For example, chunks of 4096 and 100 bytes with a totalLength
        // of 4196 give (4096, 4196) and then (4196, 4196).
        progressCallback?.let { it(bytesWritten.element, totalLength) }
    }
}
