/*
 * Wraps an OkHttp Response, an error or a cancel flag as an ApiResult. Each constructor that takes
 * an error stores it as an ApiException, wrapping it unless it already is one. isSuccessful trusts
 * the HTTP status only when no error or cancel is set. The body can be consumed once through
 * readBody, which bodyString also uses, and close releases the response.
 */
package app.net.response

import app.net.ApiException
import app.net.ApiResult
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * HTTP 请求的默认结果
 */
class ResponseResult : ApiResult {

    /** 请求响应 */
    private var response: Response?

    /** 请求异常 */
    private var exception: ApiException?

    /** 请求是否被取消 */
    private var canceled = false

    /** 响应内容是否已被读取 */
    private var bodyRead = false

    constructor(canceled: Boolean) : super() {
        this.response = null
        this.exception = null
        this.canceled = canceled
    }

    constructor(result: Response) : super() {
        this.response = result
        this.exception = null
    }

    constructor(e: Exception) : super() {
        this.response = null
        this.exception = if (e is ApiException) e else ApiException(e)
    }

    constructor(e: Throwable) : super() {
        this.response = null
        this.exception = if (e is ApiException) e else ApiException(e)
    }

    constructor(e: Exception, result: Response) : super() {
        this.response = result
        this.exception = if (e is ApiException) e else ApiException(e)
    }

    constructor(message: String, result: Response) : super() {
        this.response = result
        this.exception = ApiException(message)
    }

    override fun code(): Int {
        // The code is -1 when no response is held, for example after close or for a result that
        // holds only an error.
        return this.response?.code ?: -1
    }

    override fun bodyString(def: String): String {
        // def is returned when there is no body or when decoding throws; a second call throws
        // because the body has already been read.
        return readBody(BodyStringReader) ?: def
    }

    override fun isSuccessful(): Boolean {
        return if (canceled || exception != null) false else this.response?.isSuccessful ?: false
    }

    override fun isCanceled(): Boolean {
        return canceled
    }

    override fun headers(): HashMap<String, ArrayList<String>>? {
        return try {
            val headers = this.response?.headers ?: return null
            val result = HashMap<String, ArrayList<String>>(headers.size)
            var i = 0
            val l = headers.size
            while (i < l) {
                // Repeated names share one key. For example, two Set-Cookie headers give one entry
                // that holds both values in order.
                result.getOrPut(headers.name(i)) { arrayListOf() }.add(headers.value(i))
                i++
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun error(): ApiException? {
        return this.exception
    }

    /**
     * 读取响应内容
     *
     * @param consumer 读取动作
     * @return 读取结果；没有响应体或 [consumer] 发生异常时为空。
     * @throws IllegalStateException 当响应内容已被读取过时发生。
     */
    fun <R> readBody(consumer: (ResponseBody) -> R): R? {
        // The flag is set before the body is checked, so even a result without a response allows
        // only one call.
        if (bodyRead) {
            throw IllegalStateException("body content has been read")
        }
        bodyRead = true
        return response?.body?.let {
            try {
                consumer.invoke(it)
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            } finally {
                // The body is closed whether the consumer succeeds or fails.
                it.close()
            }
        }
    }

    override fun close() {
        runCatching { response?.close() }
        // Clearing response makes a later code() return -1 and a later readBody return null.
        this.response = null
    }

    override fun toString(): String {
        return "isCanceled=" +
                canceled +
                ", mResponse=" +
                response +
                ", exception=" +
                exception
    }
}
