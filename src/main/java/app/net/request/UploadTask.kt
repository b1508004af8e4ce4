/*
 * Handles the response of an upload. The ResponseResult is returned as it is, and unless
 * skipNotify is set it is reported through notifySuccess or notifyFailure by its isSuccessful
 * value.
 */
package app.net.request

import app.net.ApiResult
import app.net.listener.UploadListener
import app.net.response.ResponseResult
import okhttp3.Response

/**
 * 上传
 */
class UploadTask(url: String) : AbstractHttpRequest<UploadListener, ApiResult>(url, "UPLOAD") {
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
