/*
 * Shows a video's thumbnail and length on the task view through showCoinCount when invoked.
 */
package app.presenter.event

import app.coin.view.TaskView
import app.youtube.model.YoutubeVideoInfo

class ResultEventAction(private val result: YoutubeVideoInfo) : (TaskView) -> Unit {

    override fun invoke(view: TaskView) {
        view.showCoinCount(result.thumbnail, result.length)
    }
}
