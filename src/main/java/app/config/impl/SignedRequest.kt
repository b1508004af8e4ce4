/*
 * Posts a signed body to an API endpoint and routes every outcome either to a success action or to
 * a single (code, message) error callback. Handlers attached before sending sort the outcome into
 * "network_exception", "unknown_error" or a known server error type: transport failures, HTTP 5xx,
 * empty bodies, non-ok status payloads and parse errors. Each call's useRunnable flag decides
 * whether errors are delivered directly or posted to the main thread; successAction is always
 * invoked directly.
 */
package app.config.impl

import android.util.Log
import app.analytics.AppCore as ApiManager
import app.net.callback.ErrorCallback
import app.net.callback.PairAction
import app.logging.Logger
import app.net.ApiClient as SupportHostDefaults
import app.crash.log.AppLog
import app.crash.log.LogWriter
import app.crash.thread.ui.MainThreadPoster
import java.lang.reflect.Modifier
import app.config.impl.ErrorCodes as ServerErrorType
import lib.http.bodyString
import lib.http.onFailure
import lib.http.onSuccess
import lib.http.post
import lib.http.send
import org.json.JSONObject

/**
 * Sends api requests used in this app.
 */
object SignedRequest {


    /**
     * Sends an api request.
     * @param url a request url.
     * @param method a caller function name.
     * @param callback a callback to a caller.
     * @param errorFilter a filter. Error handling will be skipped if this function returns true.
     * @param successAction a callback for api success.
     */
    fun sendSignedRequest(
        url: String,
        signedBody: String,
        method: String,
        callback: ErrorCallback,
        useRunnable: Boolean = true,
        errorFilter: ((JSONObject) -> Boolean)? = { false },
        successAction: (JSONObject) -> Unit) {
        // signedBody is sent as-is under signed_body; useRunnable, true by default, decides
        // whether onError runs inline on the handler's thread or is wrapped in a PairAction and
        // posted to the main thread.
        val params = signParams(signedBody)
        // Handlers are only attached here; nothing is sent until the send call at the end of the
        // method.
        val request = SupportHostDefaults.post(url, params).onFailure {
            val prefix = "ServerManager-$method-onFailure"
            val body = it.bodyString()
            Logger.log(0, prefix, params, "body=$body", "response=$it")
            val exception = it.error()
            // Checked in order: a transport exception wins over any status code, then 5xx, then
            // every other failure, whose message carries the body.
            when {
                exception != null -> {
                    val exceptionString = AppLog.getStackTrace(exception)
                    val code = "network_exception"
                    prefix.takeIf { it.isNotEmpty() }?.let {
                        Logger.w(prefix, "$code: $exceptionString")
                    }
                    if (useRunnable) {
                        MainThreadPoster.post(PairAction(callback, code, exceptionString))
                    } else {
                        callback.onError(code, exceptionString)
                    }
                }
                it.code() >= 500 -> {
                    val message = it.toString()
                    val code = "unknown_error"
                    prefix.takeIf { it.isNotEmpty() }?.let {
                        Logger.w(prefix, "$code: $message")
                    }
                    if (useRunnable) {
                        MainThreadPoster.post(PairAction(callback, code, message))
                    } else {
                        callback.onError(code, message)
                    }
                }
                else -> {
                    val code = "unknown_error"
                    val message = "body=$body, response=$it"
                    Logger.log(2, prefix, params, code, message)
                    if (useRunnable) {
                        MainThreadPoster.post(PairAction(callback, code, message))
                    } else {
                        callback.onError(code, message)
                    }
                }
            }
        }.onSuccess {
            // Every successful response, including error payloads, is logged with the request
            // params before it is classified.
            val prefix = "ServerManager-$method-onSuccess"
            val body = it.bodyString()
            Logger.log(0, prefix, params, "body=$body", "response=$it")
            when {
                // An empty body on a successful response is reported like a network failure, not
                // as a server error.
                body.isEmpty() -> {
                    val code = "network_exception"
                    val message = it.toString()
                    prefix.takeIf { it.isNotEmpty() }?.let {
                        Logger.w(prefix, "$code: $message")
                    }
                    if (useRunnable) {
                        MainThreadPoster.post(PairAction(callback, code, message))
                    } else {
                        callback.onError(code, message)
                    }
                }
                else -> {
                    // Non-JSON bodies, a missing status, a missing error object or field, and any
                    // exception thrown by successAction or a direct onError call all end in the
                    // catch below as unknown_error.
                    try {
                        val teamCity = JSONObject(body)
                        // Only the exact status "ok" counts as success, and the whole parsed
                        // object goes to successAction.
                        when (teamCity.getString("status")) {
                            "ok" -> successAction.invoke(teamCity)
                            else -> {
                                // A null filter acts like one returning false; when the filter
                                // returns true the error is swallowed and no callback runs.
                                if (errorFilter?.invoke(teamCity) != true) {
                                    val error = teamCity.getJSONObject("error")
                                    val code = error.getString("type")
                                    val message = error.getString("message")
                                    // Known error types are the public constants declared in ServerErrorType.
                                    val exists = ServerErrorType::class.java.declaredFields.any { field ->
                                        Modifier.isPublic(field.modifiers) && field.get(null) == code
                                    }
                                    // A type matching a public ServerErrorType constant reaches
                                    // the caller as-is with the server's message; any other type
                                    // becomes unknown_error carrying the whole body and response.
                                    if (exists) {
                                        prefix.takeIf { it.isNotEmpty() }?.let {
                                            val warning = arrayOf("$code: $message").joinToString(";")
                                            // Logcat output happens only in debug mode, while
                                            // LogWriter records the warning in every build.
                                            if (ApiManager.debugMode) {
                                                Log.w("api-$prefix", warning)
                                            }
                                            LogWriter.write("[warn]api-$prefix, $warning")
                                        }
                                        if (useRunnable) {
                                            MainThreadPoster.post(PairAction(callback, code, message))
                                        } else {
                                            callback.onError(code, message)
                                        }
                                    } else {
                                        val codeStr = "unknown_error"
                                        val messageStr = "body=$body, response=$it"
                                        Logger.log(2, prefix, params, codeStr, messageStr)
                                        if (useRunnable) {
                                            MainThreadPoster.post(PairAction(callback, codeStr, messageStr))
                                        } else {
                                            callback.onError(codeStr, messageStr)
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                        // The stack trace replaces the response in the message, so parse failures
                        // can be told apart from unrecognized error types.
                        val code = "unknown_error"
                        val message = "body=$body, exception=${AppLog.getStackTrace(ignored)}"
                        Logger.log(2, prefix, params, code, message)
                        if (useRunnable) {
                            MainThreadPoster.post(PairAction(callback, code, message))
                        } else {
                            callback.onError(code, message)
                        }
                    }
                }
            }
        }
        // The flag passed to send depends only on debugMode; the handlers above are identical in
        // both modes.
        if (ApiManager.debugMode) {
            request.send(false)
        } else {
            request.send(true)
        }
    }

    /**
     * Builds a new map on each call with the body and a fixed sign_version of "1"; the same map is
     * posted and logged by the handlers.
     */
    fun signParams(signedBody: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["signed_body"] = signedBody
        params["sign_version"] = "1"
        return params
    }
}
