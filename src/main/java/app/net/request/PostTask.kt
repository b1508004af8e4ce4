/*
 * Runs a POST request. parseResponse wraps the response in a ResponseResult, reports it as a
 * success or a failure by isSuccessful unless skipNotify is set, and returns it in both cases.
 */
package app.net.request

import app.net.ApiResult
import app.net.listener.RequestListener
import app.net.response.ResponseResult
import okhttp3.Response

/**
 * 一般的网络请求
 */
class PostTask(url: String) : AbstractHttpRequest<RequestListener<ApiResult>, ApiResult>(url, "POST") {
    override fun parseResponse(response: Response, skipNotify: Boolean): ApiResult {
        val result = ResponseResult(response)
        if (!skipNotify) {
            if (result.isSuccessful) {
                notifySuccess(result)
            } else {
                notifyFailure(result)
            }
        }
        return result
    }
}
