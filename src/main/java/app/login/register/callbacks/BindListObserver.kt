/*
 * Subscribes a list screen to the coin repository's names, displaying each emitted list.
 */
package app.login.register.callbacks

import app.analytics.AppCore
import app.ui.list.ListView

object BindListObserver : (ListView) -> Unit{
    override fun invoke(screen: ListView) {
        AppCore.getService().coinRepository.observeNames(ListUpdateCallback(screen))
    }

}
