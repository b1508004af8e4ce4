package app.config.update

import app.cache.db.UpdateInfo

/**
 * Hands the update selected for this install from the stored ones, if any, to the callback.
 */
internal class UpdateDispatcher(
  private val callback: (UpdateInfo) -> Unit
) {

  fun dispatch() {
    UpdateChecker.selectUpdate()?.let(callback)
  }
}
