package app.login.register.callbacks

import app.analytics.AppCore
import app.ui.list.ListPresenterView

object ListenerRegistrar : (ListPresenterView) -> Unit {
  override fun invoke(view: ListPresenterView) {
    AppCore.getService().getEventBus().addListener {
        eventList ->
      view.replaceList(eventList)
    }
  }
}
