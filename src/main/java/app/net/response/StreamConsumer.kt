/*
 * Adapter that hands a response body's byte stream to callback; use closes the stream even if
 * callback throws.
 */
package app.net.response

import java.io.InputStream
import okhttp3.ResponseBody

/**
 * 将响应体以输入流的形式交给 [callback]，读取结束后关闭该流。
 */
class StreamConsumer(val callback: (InputStream) -> Unit) : (ResponseBody) -> Unit {
    override fun invoke(body: ResponseBody) {
        body.byteStream().use(callback)
    }
}
