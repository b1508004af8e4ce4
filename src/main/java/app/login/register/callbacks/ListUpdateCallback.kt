package app.login.register.callbacks

import app.ui.list.ListView

class ListUpdateCallback(private val screen: ListView) : (List<Any?>) -> Unit {
    override fun invoke(list: List<Any?>) {
        screen.showList(list)
    }
}
