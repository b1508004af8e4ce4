/*
 * Subscribes a list view to the coin repository's names, replacing its whole list on each update.
 */
package app.login.register.callbacks

import app.analytics.AppCore
import app.ui.list.ListPresenterView

object ListenerRegistrar : (ListPresenterView) -> Unit {
  override fun invoke(view: ListPresenterView) {
    AppCore.getService().getCoinRepository().observeNames {
        eventList ->
      view.replaceList(eventList)
    }
  }
}
