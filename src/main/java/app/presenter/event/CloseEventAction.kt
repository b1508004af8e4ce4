/*
 * Clears the task view by calling showEmpty whenever the action is invoked.
 */
package app.presenter.event

import app.coin.view.TaskView

object CloseEventAction : (TaskView) -> Unit {

    override fun invoke(view: TaskView) {
        view.showEmpty()
    }
}
