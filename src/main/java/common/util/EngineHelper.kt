package common.util

import app.net.ApiRequest
import app.net.ApiResult
import lib.web.submit

/** Runs the request on the calling thread; callback gets its result, success or not, before this returns. */
fun <L> ApiRequest<L, ApiResult>.getEngineHelper(systemTrust: Boolean, callback: (ApiResult) -> Unit) {
    setFailureCallback(callback).setSuccessCallback(callback).submit(systemTrust)
}
