/*
 * Singleton reader that decodes the whole response body into a String for
 * ResponseResult.bodyString.
 */
package app.net.response

import okhttp3.ResponseBody

/**
 * 将响应体读取为字符串
 */
object BodyStringReader : (ResponseBody) -> String {
    override fun invoke(body: ResponseBody): String {
        return body.string()
    }
}
