/*
 * Completion callback that puts the list screen into loading, then into the empty state.
 */
package app.login.register.callbacks

import app.ui.list.ListView

class OnRetryClick(private val screen: ListView) : () -> Unit {
    override fun invoke() {
        screen.showLoading()
        screen.showEmpty()
    }
}
