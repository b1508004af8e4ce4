/*
 * Answers a video-info request for the second task presenter. A result is wrapped in
 * ResultEventAction and handed to the presenter's eventCallback, and onResult is the only method
 * here that forwards anything.
 */
package app.presenter.event

import app.net.callback.ResultCallback
import app.youtube.model.YoutubeVideoInfo
import com.welreno.youberup.main.presenter.DoTaskSecondPresenter

class DoTaskResultCallback(private val presenter: DoTaskSecondPresenter) : ResultCallback<YoutubeVideoInfo> {

    /**
     * Hands the video's thumbnail and length to the task view.
     */
    override fun onResult(result: YoutubeVideoInfo) {
        presenter.eventCallback(block = ResultEventAction(result))
    }

    override fun onError(errorType: String, errorMsg: String) {

    }
}
