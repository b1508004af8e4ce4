/*
 * Error callback for a list screen. It switches the screen to loading, then shows an error text
 * built from the type and message.
 */
package app.login.register.callbacks

import app.ui.list.ListView
import lib.util.Extensions

class OnRequestError(private val screen: ListView) : (String, String) -> Unit {
    override fun invoke(type: String, msg: String) {

        screen.showLoading()
        screen.showItem(Extensions.errorMessage(type, msg))
    }
}
