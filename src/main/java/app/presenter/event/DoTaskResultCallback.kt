package app.presenter.event

import app.net.callback.ResultCallback
import app.youtube.model.YoutubeVideoInfo
import com.welreno.youberup.main.presenter.DoTaskSecondPresenter

class DoTaskResultCallback(private val presenter: DoTaskSecondPresenter) : ResultCallback {

    /**
     * Throws ClassCastException if the result is not a YoutubeVideoInfo.
     */
    override fun onSuccess(obj: Any) {
        val result = obj as YoutubeVideoInfo
        presenter.eventCallback(block = ResultEventAction(result))
    }

    override fun onError(errorType: String, errorMsg: String) {

    }
}
