/*
 * Reads every recommend_apps row and passes the list to the callback on the main thread.
 */
package app.config.update

import app.cache.db.RecommendApp
import com.welreno.youberup.base.api.server.update.db.ConfigDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Delivers the stored recommended apps on the main thread.
 */
internal class HostListLoader(
  private val callback: (List<RecommendApp>) -> Unit
) {

  /**
   * The query runs in the caller's coroutine context, and only the callback switches to
   * Dispatchers.Main.
   */
  suspend fun load() {
    val apps = ConfigDatabase.getInstance().recommendAppDao().getAll()
    withContext(Dispatchers.Main) {
      callback(apps)
    }
  }
}
