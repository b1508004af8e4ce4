/*
 * Builds and runs OkHttp calls for GET, POST, UPLOAD and DOWNLOAD requests that are configured
 * through chained setters, and leaves turning a Response into an ApiResult to a subclass's
 * parseResponse. executeAsync or executeSync calls createCall, which builds the request in
 * createRequestBuilder and takes an OkHttpClient from a shared, locked list of client
 * configurations matched on timeouts and SSL socket factory. The one active Call lives in a field
 * that createCall sets and detachCall clears, and cancel uses that field plus a volatile flag so a
 * failure that arrives after cancellation is reported as a canceled result. Outcomes reach the
 * listener and the lambda callbacks through notifySuccess or notifyFailure, either on the
 * finishing thread or posted to the main looper.
 */
package app.net.request

import android.os.Handler
import android.os.Looper
import app.net.ApiRequest
import app.net.ApiResult
import app.net.listener.RequestListener
import app.net.response.ResponseResult
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okhttp3.internal.EMPTY_REQUEST
import okhttp3.internal.platform.Platform

abstract class AbstractHttpRequest<Listener : RequestListener<Result>, Result>
protected constructor(val url: String, val method: String) : ApiRequest<Listener, Result> {
    /**
     * Timeouts are in milliseconds. The 20000 defaults equal the seed client's, so a request left
     * at defaults with no SSL factory reuses that seed client.
     */
    var connectTimeout = 20000L
    var readTimeout = 20000L
    var writeTimeout = 20000L
    protected var sslSocketFactory: SSLSocketFactory? = null
    /**
     * useOkHeaders selects how these headers are applied in createRequestBuilder: as one replacing
     * header set, or appended one by one.
     */
    protected var headers: HashMap<String, String>? = null
    protected var useOkHeaders: Boolean = false
    protected var params: HashMap<String, String>? = null
    /**
     * Read only for UPLOAD, where it is dereferenced with !!, so it must be set before such a
     * request runs. Each pair is a form field name and the file sent under it.
     */
    var fileParts: List<Pair<String, File>>? = null

    var listener: Listener? = null
    var failureCallback: ((ApiResult) -> Unit)? = null
    var successCallback: ((Result) -> Unit)? = null
    /**
     * Holds the call in flight. It is set only in createCall and cleared only in detachCall, both
     * under this object's lock.
     */
    private var call: Call? = null
    var callbackOnMainThread: Boolean = false
    /**
     * Volatile because cancel can run on a different thread from the one that finishes the call
     * and reads the flag.
     */
    @Volatile private var canceled: Boolean = false
    protected val mainHandler = Handler(Looper.getMainLooper())

    override fun setSslSocketFactory(sslSocketFactory: SSLSocketFactory): ApiRequest<Listener, Result> {
        this.sslSocketFactory = sslSocketFactory
        return this
    }

    override fun setFailureCallback(failure: (ApiResult) -> Unit): ApiRequest<Listener, Result> {
        failureCallback = failure
        return this
    }

    override fun setSuccessCallback(success: (Result) -> Unit): ApiRequest<Listener, Result> {
        successCallback = success
        return this
    }

    /**
     * The flag is set only when a call was still attached, so cancelling an idle or already
     * finished request changes nothing.
     */
    override fun cancel() {
        detachCall()?.let {
            canceled = true
            it.cancel()
        }
    }

    open fun setParams(params: HashMap<String, String>): ApiRequest<Listener, Result> {
        this.params = params
        return this
    }

    override fun setHeaders(headers: HashMap<String, String>, useOkHeaders: Boolean): ApiRequest<Listener, Result> {
        this.headers = headers
        this.useOkHeaders = useOkHeaders
        return this
    }

    /**
     * Errors thrown while building the call, such as an empty URL or an unsupported method, are
     * caught and reported through notifyFailure instead of escaping to the caller.
     */
    final override fun executeAsync(): ApiRequest<Listener, Result> {
        canceled = false
        try {
            createCall().enqueue(object : Callback {

                override fun onFailure(call: Call, e: IOException) {
                    notifyFailure(ResponseResult(e))
                }

                override fun onResponse(call: Call, response: Response) {
                    parseResponse(response, false)
                }
            })
        } catch (e: Throwable) {
            notifyFailure(ResponseResult(e))
        }
        return this
    }

    /**
     * Returns the parsed result on the calling thread and detaches the call afterwards, so the
     * same object can be executed again.
     */
    final override fun executeSync(): ApiResult {
        canceled = false
        return try {
            val result = parseResponse(createCall().execute(), true)
            detachCall()
            // If cancel ran while the call was in progress but parsing still produced a
            // non-canceled result, a canceled ResponseResult is returned instead.
            if (!result.isCanceled && canceled) ResponseResult(true) else result
        } catch (e: Throwable) {
            detachCall()
            // An exception after cancel, such as the IOException OkHttp raises for a cancelled
            // call, is reported as a cancellation rather than as an error.
            if (canceled) ResponseResult(true) else ResponseResult(e)
        }
    }

    /**
     * Uses the same lock as createCall, so reading and clearing the field happen as one step.
     */
    @Synchronized
    private fun detachCall(): Call? {
        val call = this.call
        this.call = null
        return call
    }

    protected abstract fun parseResponse(response: Response, sync: Boolean): ApiResult

    /**
     * Maps method to a body: GET has none, POST sends a form or an empty body, UPLOAD sends
     * multipart, and DOWNLOAD is a GET without params or a form POST with them.
     */
    protected fun createRequestBuilder(): Request.Builder {
        if (url.isEmpty()) {
            throw IllegalArgumentException("URL cannot be empty")
        }
        val requestBuilder = Request.Builder().url(url)
        // headers() replaces the builder's whole header set, while addHeader appends each entry to
        // it.
        if (useOkHeaders) {
            headers?.let {
                requestBuilder.headers(it.toHeaders())
            }
        } else {
            headers?.forEach {
                requestBuilder.addHeader(it.key, it.value)
            }
        }
        when (method) {
            "GET" ->
                return requestBuilder.get()
            "POST" -> if (params.isNullOrEmpty()) {
                // OkHttp's post needs a body, so a POST with no params sends an empty one.
                return requestBuilder.post(EMPTY_REQUEST)
            } else {
                val formBuilder = FormBody.Builder()
                for ((name, value) in params!!) {
                    formBuilder.add(name, value)
                }
                return requestBuilder.post(formBuilder.build())
            }
            "UPLOAD" -> {
                val bodyBuilder = MultipartBody.Builder()
                // FORM makes the body multipart/form-data. Plain params become text parts, and the
                // file parts follow them.
                bodyBuilder.setType(MultipartBody.FORM)
                if (params != null) {
                    for ((name, value) in params!!) {
                        bodyBuilder.addFormDataPart(name, value)
                    }
                }
                for (part in fileParts!!) {
                    // Each file part carries the file's own name as its filename and is typed
                    // application/octet-stream.
                    bodyBuilder.addFormDataPart(part.first, part.second.name,
                            part.second.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
                }
                return requestBuilder.post(bodyBuilder.build())
            }
            "DOWNLOAD" -> if (params.isNullOrEmpty()) {
                return requestBuilder.get()
            } else {
                val formBuilder = FormBody.Builder()
                for ((name, value) in params!!) {
                    formBuilder.add(name, value)
                }
                return requestBuilder.post(formBuilder.build())
            }
            else ->
                throw IllegalStateException("unsupported request method: $method")
        }
    }

    // Reuses a cached client whose settings match this request, or derives a new one from the default client.
    internal fun getClient(): OkHttpClient {
        // Locks on the shared list because it belongs to the companion and is used by every
        // request. A new config is always derived from index 0, the seed, and is appended. For
        // example, the first request with readTimeout 60000 adds a config, and a later request
        // with the same settings matches it.
        synchronized(clientConfigs) {
            val clientConfig = clientConfigs.firstOrNull { it.matchesRequest(this) }
                ?: clientConfigs[0].withRequestSettings(this).also { clientConfigs.add(it) }
            return clientConfig.client
        }
    }

    /**
     * Throws when a call is still attached, so one object runs at most one call at a time until
     * detachCall frees it.
     */
    @Synchronized
    protected fun createCall(): Call {
        if (call != null) {
            throw IllegalStateException("The call has already been executed.")
        }
        call = getClient().newCall(createRequestBuilder().build())
        return call!!
    }

    /**
     * Turns a non-canceled error into a canceled result when cancel has run. The listener is
     * notified before failureCallback.
     */
    protected fun notifyFailure(error: ApiResult) {
        detachCall()
        val finalError = if (!error.isCanceled && canceled) ResponseResult(true) else error
        if (callbackOnMainThread) {
            mainHandler.post(ErrorDispatcher(this, finalError))
        } else {
            listener?.onFailure(finalError)
            failureCallback?.invoke(finalError)
        }
    }

    /**
     * Unlike notifyFailure, this does not check the canceled flag, so a success that finishes
     * after cancel is still delivered.
     */
    protected fun notifySuccess(result: Result) {
        detachCall()
        if (callbackOnMainThread) {
            mainHandler.post(ResultDispatcher(this, result))
        } else {
            listener?.onSuccess(result)
            successCallback?.invoke(result)
        }
    }

    /**
     * Pairs a built OkHttpClient with the settings it was built from, so getClient can find it
     * again.
     */
    private class ClientConfig(
        val connectTimeout: Long,
        val readTimeout: Long,
        val writeTimeout: Long,
        val noConnectCache: Boolean,
        val socketFactory: SocketFactory?,
        val sslSocketFactory: SSLSocketFactory?,
        val trustManager: X509TrustManager?,
        val hostnameVerifier: HostnameVerifier?,
        val client: OkHttpClient)
    {
        fun matchesRequest(request: AbstractHttpRequest<*, *>): Boolean {
            // A config can match only if it has no socket factory, trust manager or hostname
            // verifier and noConnectCache is false. Every config created in this class meets that,
            // so matching comes down to the three timeouts and an equal sslSocketFactory.
            return  connectTimeout == request.connectTimeout &&
                    readTimeout == request.readTimeout &&
                    writeTimeout == request.writeTimeout &&
                    !noConnectCache &&
                    socketFactory == null &&
                    sslSocketFactory == request.sslSocketFactory &&
                    trustManager === null &&
                    hostnameVerifier === null
        }

        fun withRequestSettings(request: AbstractHttpRequest<*, *>): ClientConfig {
            // newBuilder shares the seed client's connection pool and dispatcher and keeps its
            // interceptors, so derived clients also run ApiHostInterceptor.
            val clientBuilder = client.newBuilder()
            clientBuilder.connectTimeout(request.connectTimeout, TimeUnit.MILLISECONDS)
            clientBuilder.readTimeout(request.readTimeout, TimeUnit.MILLISECONDS)
            clientBuilder.writeTimeout(request.writeTimeout, TimeUnit.MILLISECONDS)
            val sslSocketFactory = request.sslSocketFactory
            if (sslSocketFactory != null) {
                // Platform.trustManager tries to extract the trust manager from the factory and
                // can return null. In that case the platform's default trust manager is used.
                val trustManager = Platform.get().trustManager(sslSocketFactory)
                clientBuilder.sslSocketFactory(sslSocketFactory, trustManager ?: Platform.get().platformTrustManager())
            }
            val client = clientBuilder.build()

            return ClientConfig(
                    request.connectTimeout,
                    request.readTimeout,
                    request.writeTimeout,
                    false,
                    null,
                    request.sslSocketFactory,
                    null,
                    null,
                    client)
        }

        /**
         * Compares every field, including the client, but getClient looks configs up with
         * matchesRequest, not with equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ClientConfig) return false

            if (connectTimeout != other.connectTimeout) return false
            if (readTimeout != other.readTimeout) return false
            if (writeTimeout != other.writeTimeout) return false
            if (noConnectCache != other.noConnectCache) return false
            if (socketFactory != other.socketFactory) return false
            if (sslSocketFactory != other.sslSocketFactory) return false
            if (trustManager != other.trustManager) return false
            if (hostnameVerifier != other.hostnameVerifier) return false
            if (client != other.client) return false

            return true
        }

        /**
         * Combines the same fields as equals with a multiplier of 31, so equal configs give equal
         * hashes.
         */
        override fun hashCode(): Int {
            var result = connectTimeout.hashCode()
            result = 31 * result + readTimeout.hashCode()
            result = 31 * result + writeTimeout.hashCode()
            result = 31 * result + (if (noConnectCache) 1 else 0)
            result = 31 * result + (socketFactory?.hashCode() ?: 0)
            result = 31 * result + (sslSocketFactory?.hashCode() ?: 0)
            result = 31 * result + (trustManager?.hashCode() ?: 0)
            result = 31 * result + (hostnameVerifier?.hashCode() ?: 0)
            result = 31 * result + client.hashCode()
            return result
        }

        override fun toString(): String {
            return "Client(mConnectTimeout=$connectTimeout, mReadTimeout=$readTimeout, mWriteTimeout=$writeTimeout, " +
                    "noConnectCache=$noConnectCache, socketFactory=$socketFactory, sslSocketFactory=$sslSocketFactory, " +
                    "trustManager=$trustManager, hostnameVerifier=$hostnameVerifier, mClient=$client)"
        }
    }

    companion object {
        /**
         * Index 0 is always the seed built in init. The list only grows, by one entry for each new
         * combination of settings.
         */
        private val clientConfigs = ArrayList<ClientConfig>()

        /**
         * Builds the seed client with 20000 ms timeouts and ApiHostInterceptor. This is the only
         * place the interceptor is added, and every derived client inherits it.
         */
        init {
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.connectTimeout(20000L, TimeUnit.MILLISECONDS)
            clientBuilder.readTimeout(20000L, TimeUnit.MILLISECONDS)
            clientBuilder.writeTimeout(20000L, TimeUnit.MILLISECONDS)
            clientBuilder.addInterceptor(ApiHostInterceptor)
            clientConfigs.add(ClientConfig(20000L, 20000L, 20000L, false,
                    null, null, null, null, clientBuilder.build()))
        }
    }
}
