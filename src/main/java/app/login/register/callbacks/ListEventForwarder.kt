/*
 * Callback that replaces the search screen's contents with each name list it receives.
 */
package app.login.register.callbacks

import app.ui.list.ListSearchView

class ListEventForwarder(private val screen: ListSearchView) : (List<String>) -> Unit {

    override fun invoke(list: List<String>) {
        screen.replaceList(list)
    }
}
