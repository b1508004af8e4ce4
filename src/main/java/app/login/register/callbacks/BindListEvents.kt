/*
 * Subscribes a search screen to the coin repository's names, forwarding each emitted list to it.
 */
package app.login.register.callbacks

import app.analytics.AppCore
import app.ui.list.ListSearchView

object BindListEvents : (ListSearchView) -> Unit {
    override fun invoke(screen: ListSearchView) {
        AppCore.getService().coinRepository.observeNames(ListEventForwarder(screen))
    }
}
