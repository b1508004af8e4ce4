/*
 * Sends the outcome of a YoutubeUserInfo lookup to the SearchPresenter view through withView. A
 * result goes to showBalance as a one-element list with searchUrl, and an error goes to
 * showSubscribe.
 */
package app.presenter.event

import app.net.callback.ResultCallback
import app.youtube.model.YoutubeUserInfo
import com.welreno.youberup.main.presenter.SearchPresenter

class SearchResultCallback(
    private val presenter: SearchPresenter,
    private val searchUrl: String,
    private val clearExisting: Boolean
) : ResultCallback<YoutubeUserInfo> {

    override fun onResult(result: YoutubeUserInfo) {
        presenter.withView {
            it.showBalance(arrayListOf(result), searchUrl)
        }
    }

    /**
     * clearExisting is used only on this error path; the success path ignores it.
     */
    override fun onError(errorType: String, errorMsg: String) {
        presenter.withView {
            it.showSubscribe(errorType, errorMsg, clearExisting)
        }
    }


}
