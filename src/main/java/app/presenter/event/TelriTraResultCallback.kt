/*
 * Routes the outcome of a user-info request for one product to the presenter. Errors become
 * ErrorEventAction, shown as a coin result. Results become SuccessEventAction, carrying the
 * productId given at construction.
 */
package app.presenter.event

import app.net.callback.ResultCallback
import com.welreno.youberup.main.presenter.TelriTraPresenter
import app.youtube.model.YoutubeUserInfo

class TelriTraResultCallback(private val presenter: TelriTraPresenter, private val productId: String) :
    ResultCallback<YoutubeUserInfo> {

    override fun onError(errorType: String, errorMsg: String) {
        presenter.eventCallback(block = ErrorEventAction(errorType, errorMsg))
    }

    override fun onResult(obj: YoutubeUserInfo) {
        val result = obj
        presenter.eventCallback(block = SuccessEventAction(productId, result))
    }
}
