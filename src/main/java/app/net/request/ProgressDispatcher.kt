/*
 * Runnable carrying one progress snapshot; when run, it forwards bytesDone and bytesTotal only if
 * the owner's listener is a ProgressListener.
 */
package app.net.request

import app.net.listener.ProgressListener

/**
 * 用于进度更新时分发消息。
 */
class ProgressDispatcher(
    private val owner: AbstractHttpRequest<*, *>,
    private val bytesDone: Long,
    private val bytesTotal: Long
) : Runnable {
    override fun run() {
        owner.listener?.let {
            if (it is ProgressListener) {
                it.onProgress(bytesDone, bytesTotal)
            }
        }
    }
}
