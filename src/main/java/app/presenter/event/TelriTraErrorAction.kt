/*
 * Turns an error type and message into an ErrorEventForwarder, which shows them as a toast on a
 * payment view, and hands it to the presenter's eventCallback.
 */
package app.presenter.event

import com.welreno.youberup.main.presenter.TelriTraPresenter

class TelriTraErrorAction(private val presenter: TelriTraPresenter) : (String, String) -> Unit {

    override fun invoke(errorType: String, errorMsg: String) {
        presenter.eventCallback(block = ErrorEventForwarder(errorType, errorMsg))
    }
}
