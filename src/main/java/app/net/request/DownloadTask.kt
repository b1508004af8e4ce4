/*
 * Downloads a response body into mDownloadFile, which must be assigned before parseResponse runs.
 * When the HTTP status is a success, the body goes through StreamConsumer to StreamCopier.
 * StreamCopier opens the file into fileRef and writes the chunks via WriteChunkAction, and the
 * finally block then flushes, syncs and closes that stream. A missing body, a failed copy or a
 * length mismatch deletes the file and turns the result into a failure.
 */
package app.net.request

import app.net.ApiResult
import app.net.listener.ProgressListener
import app.net.response.ResponseResult
import app.net.response.StreamConsumer
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import okhttp3.Response

/**
 * 下载
 *
 * 最终目标类型为下载得到的 File。
 */
class DownloadTask(url: String) : AbstractHttpRequest<ProgressListener, File>(url, "DOWNLOAD") {

    lateinit var mDownloadFile: File

    override fun parseResponse(response: Response, skipNotify: Boolean): ApiResult {
        // 根据是否需要通知监听者来指定进度监听方法，null将不会通知监听者。
        val progressCallback: ((Long, Long) -> Unit)? = if (skipNotify) null else { bytesDone, bytesTotal ->
            if (callbackOnMainThread) {
                mainHandler.post(ProgressDispatcher(this, bytesDone, bytesTotal))
            } else {
                listener?.onProgress(bytesDone, bytesTotal)
            }
        }

        var result = ResponseResult(response)
        if (response.isSuccessful) {
            // The value is -1 when the length is unknown, and -1 skips the length check below.
            val totalLength = response.body?.contentLength() ?: -1L

            mDownloadFile.parentFile?.mkdirs()
            // StreamCopier fills this when it opens the file, so the finally block can close the
            // stream even after a failed copy.
            val fileRef = Ref.ObjectRef<FileOutputStream>()
            try {
                // readBody catches errors raised while copying and returns null, so an incomplete
                // copy shows up through the null result or the length check.
                val copied = result.readBody(
                    StreamConsumer(
                        StreamCopier(
                            fileRef,
                            this,
                            progressCallback,
                            totalLength
                        )
                    )
                )

                // readBody returns null when the response has no body or when the copy threw.
                if (copied == null) {
                    mDownloadFile.delete()
                    result = ResponseResult("Download interrupted", response)
                } else if (totalLength >= 0 && mDownloadFile.length() != totalLength) { // 校验文件长度
                    mDownloadFile.delete()
                    result = ResponseResult("File length error", response)
                }
            } catch (e: Exception) {
                mDownloadFile.delete()
                result = ResponseResult(e, response)
            } finally {
                fileRef.element?.let {
                    try {
                        it.flush()
                        it.fd.sync()
                        it.close()
                    } catch (e: Exception) {
                    }
                }

            }
        }
        // When skipNotify is set nothing is reported, and only the return value carries the
        // outcome.
        if (!skipNotify) {
            if (result.isSuccessful) {
                notifySuccess(mDownloadFile)
            } else {
                notifyFailure(result)
            }
        }
        return result
    }
}
