package app.presenter.event

import app.net.callback.ResultCallback
import com.welreno.youberup.main.presenter.TelriTraPresenter
import app.youtube.model.YoutubeUserInfo

/**
 * Bridges a network ResultCallback to the view; productId is fixed when constructed and passed
 * with every success.
 */
class TelriTraResultCallback(private val presenter: TelriTraPresenter, private val productId: String) :
    ResultCallback {

    override fun onError(errorType: String, errorMsg: String) {
        presenter.eventCallback(block = ErrorEventAction(errorType, errorMsg))
    }

    override fun onSuccess(obj: Any) {
        // Throws ClassCastException if the result is not a YoutubeUserInfo.
        val result = obj as YoutubeUserInfo
        presenter.eventCallback(block = SuccessEventAction(productId, result))
    }
}
