/*
 * Runnable that hands a success result to the owner's listener through onSuccess and then to
 * successCallback, skipping whichever is null; both are cast unchecked so they accept Any?.
 */
package app.net.request

import app.net.listener.RequestListener

/**
 * 用于请求成功时分发消息。
 */
class ResultDispatcher(private val owner: AbstractHttpRequest<*, *>, private val result: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        owner.listener?.let {
            it as RequestListener<Any?>
            it.onSuccess(result)
        }

        owner.successCallback?.let {
            (it as (Any?) -> Unit).invoke(result)
        }
    }
}
