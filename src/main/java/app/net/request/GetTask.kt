/*
 * Runs a GET request whose result is the plain ResponseResult. Unless skipNotify is set, the
 * result is passed to notifySuccess or notifyFailure according to its isSuccessful value.
 */
package app.net.request

import app.net.ApiRequest
import app.net.ApiResult
import app.net.listener.RequestListener
import app.net.response.ResponseResult
import okhttp3.Response

/**
 * 一般的网络请求
 */
class GetTask(url: String) : AbstractHttpRequest<RequestListener<ApiResult>, ApiResult>(url, "GET") {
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

    /**
     * This task does not accept parameters; every call throws UnsupportedOperationException.
     */
    override fun setParams(params: HashMap<String, String>): ApiRequest<RequestListener<ApiResult>, ApiResult> {
        throw UnsupportedOperationException()
    }
}
