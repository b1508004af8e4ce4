/*
 * Opens the download file for the body stream and drives readChunks with a fresh byte counter.
 */
package app.net.request

import java.io.FileOutputStream
import java.io.InputStream
import kotlin.jvm.internal.Ref
import lib.io.readChunks

/**
 * 将输入流的内容写入下载任务的目标文件。
 */
class StreamCopier(
    private val fileRef: Ref.ObjectRef<FileOutputStream>,
    private val task: DownloadTask,
    private val progressCallback: ((Long, Long) -> Unit)?,
    private val totalLength: Long
) : (InputStream?) -> Unit {
    override fun invoke(stream: InputStream?) {
        // A null stream leaves fileRef empty and writes nothing.
        stream?.let {
            // The stream is stored in the shared ref so DownloadTask can flush and close it
            // afterwards; passing false truncates any existing file.
            fileRef.element = FileOutputStream(task.mDownloadFile, false)
            stream.readChunks(WriteChunkAction(fileRef, Ref.LongRef(), progressCallback, totalLength))
        }
    }
}
