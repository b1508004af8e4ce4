/*
 * Reports a YoutubeUserInfo lookup to the TelriTraPresenter view. On success it calls showProduct
 * with the result and the searchUrl of the stored history entry.
 */
package app.presenter.event

import app.billing.db.SearchHistory
import app.net.callback.ResultCallback
import app.youtube.model.YoutubeUserInfo
import com.welreno.youberup.main.presenter.TelriTraPresenter

class TelriTraPresenterCallback(
    private val presenter: TelriTraPresenter,
    private val searchHistory: SearchHistory
):ResultCallback<YoutubeUserInfo>{

    override fun onResult(result: YoutubeUserInfo) {
        presenter.withView {
            it.showProduct(searchHistory.searchUrl, result)
        }
    }

    /**
     * The error type and message are dropped, so the view only gets showLoading.
     */
    override fun onError(errorType: String, errorMsg: String) {
        presenter.withView {
            it.showLoading()
        }
    }

}
