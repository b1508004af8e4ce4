package lib.http

import app.logging.SystemTrustSocketFactory
import app.net.ApiClient
import app.net.ApiRequest
import app.net.ApiResult
import app.net.listener.RequestListener
import app.net.request.GetTask
import app.net.request.PostTask

/** A form POST of params to url. */
fun ApiClient.post(url: String, params: HashMap<String, String>): ApiRequest<RequestListener<ApiResult>, ApiResult> =
    PostTask(url).setParams(params)

fun ApiClient.get(url: String): GetTask = GetTask(url)

/** Adds each header to the request. */
fun <L, R> ApiRequest<L, R>.headers(headers: HashMap<String, String>): ApiRequest<L, R> = setHeaders(headers, false)

fun <L, R> ApiRequest<L, R>.onFailure(failure: (ApiResult) -> Unit): ApiRequest<L, R> = setFailureCallback(failure)

fun <L, R> ApiRequest<L, R>.onSuccess(success: (R) -> Unit): ApiRequest<L, R> = setSuccessCallback(success)

/**
 * Runs the request on OkHttp's threads. With systemTrust only the system's CA certificates are
 * trusted.
 */
fun <L, R> ApiRequest<L, R>.send(systemTrust: Boolean): ApiRequest<L, R> {
    if (systemTrust) {
        SystemTrustSocketFactory.INSTANCE.socketFactory?.let { setSslSocketFactory(it) }
    }
    return executeAsync()
}

/** The body as text, or "" when there is none. */
fun ApiResult.bodyString(): String = bodyString("")
