package app.config.update

import app.cache.db.EmailHost
import app.net.ApiClient
import com.welreno.youberup.base.api.server.update.db.ConfigDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.http.get

/**
 * Delivers the e-mail domains accepted for accounts on the main thread: the stored list, fetched
 * again from the server once per update interval, or the built-in list while none is stored.
 */
internal class EmailHostUpdater(
  private val callback: (List<String>) -> Unit
) {

  suspend fun load() {
    val dao = ConfigDatabase.getInstance().hostDao()
    var hosts = dao.getAll().map { it.host }
    val age = System.currentTimeMillis() - ApiConfig.instance.getLong("email_host_update_time", 0L)
    if (hosts.isEmpty() || age > UpdateChecker.getUpdateIntervalMillis()) {
      val fetched = mutableListOf<String>()
      EmailHostResultHandler(fetched).invoke(ApiClient.get(settingsUrl("email-host")).executeSync())
      if (fetched.isNotEmpty()) {
        dao.replaceAll(fetched.map { EmailHost(it) })
        hosts = fetched
      }
    }
    val result = hosts.ifEmpty { UpdateChecker.EMAIL_DOMAINS }
    withContext(Dispatchers.Main) {
      callback(result)
    }
  }
}
