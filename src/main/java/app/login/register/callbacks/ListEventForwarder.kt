package app.login.register.callbacks

import app.ui.list.ListSearchView

class ListEventForwarder(private val screen: ListSearchView) : (List<Any?>) -> Unit {

    override fun invoke(list: List<Any?>) {
        screen.replaceList(list)
    }
}
