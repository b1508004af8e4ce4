/*
 * Holds an error type and message and passes both to the task view's showError when invoked.
 */
package app.presenter.event

import app.coin.view.TaskView

class ErrorEventSender(private val errorType: String, private val errorMessage: String) : (TaskView) -> Unit {

    override fun invoke(view: TaskView) {
        view.showError(errorType, errorMessage)
    }
}
