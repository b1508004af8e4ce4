/*
 * Runnable that delivers a failed ApiResult first to the owner's listener, cast to
 * RequestListener<ApiResult>, and then to its failureCallback; a null target is skipped.
 */
package app.net.request

import app.net.ApiResult
import app.net.listener.RequestListener

/**
 * 用于请求失败时分发消息。
 */
class ErrorDispatcher(
    private val owner: AbstractHttpRequest<*, *>,
    private val errorResponse: ApiResult
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        owner.listener?.let {
            (it as RequestListener<ApiResult>).onFailure(errorResponse)
        }

        owner.failureCallback?.let {
            it.invoke(errorResponse)
        }
    }
}
