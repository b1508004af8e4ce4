/*
 * Callback that passes each received name list to the list screen for display.
 */
package app.login.register.callbacks

import app.ui.list.ListView

class ListUpdateCallback(private val screen: ListView) : (List<String>) -> Unit {
    override fun invoke(list: List<String>) {
        screen.showList(list)
    }
}
