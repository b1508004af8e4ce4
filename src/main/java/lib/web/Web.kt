package lib.web

import app.logging.SystemTrustSocketFactory
import app.net.ApiRequest
import app.net.ApiResult
import app.net.request.AbstractHttpRequest

/**
 * Runs the request on the calling thread and hands the result to the request's failure or success
 * callback before returning it. With systemTrust only the system's CA certificates are trusted.
 */
@Suppress("UNCHECKED_CAST")
fun <L> ApiRequest<L, ApiResult>.submit(systemTrust: Boolean): ApiResult {
    if (systemTrust) {
        SystemTrustSocketFactory.INSTANCE.socketFactory?.let { setSslSocketFactory(it) }
    }
    val result = executeSync()
    val request = this as AbstractHttpRequest<*, ApiResult>
    if (result.isSuccessful) {
        request.successCallback?.invoke(result)
    } else {
        request.failureCallback?.invoke(result)
    }
    return result
}
