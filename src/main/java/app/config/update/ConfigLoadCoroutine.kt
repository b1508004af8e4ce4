/*
 * Loads stored products from the database and drops those outside their time window or country
 * rule. It also parses the bundled "product" asset through UpdateChecker.parseProducts. Both lists
 * go to the callback on the main dispatcher, so load must be called from a coroutine.
 */
package app.config.update

import app.analytics.Analytics
import app.analytics.AppCore
import app.cache.db.Product
import app.util.readString
import com.welreno.youberup.base.api.server.update.db.ConfigDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class ConfigLoadCoroutine(
  private val callback: (List<Product>, List<Product>) -> Unit
) {

  suspend fun load() {
    var newPdtList = ConfigDatabase.getInstance().productDao().getAll().toMutableList()

    val time = System.currentTimeMillis() / 1000L
    val country = Analytics.Providers.noop.getCountryCode(true)

    if (newPdtList.isNotEmpty()) {

      // Walking indices from the end means removeAt never shifts an entry that has not been
      // checked yet.
      for (index in (0 until newPdtList.size).reversed()) {
        val entry = newPdtList[index]

        //该配置的适用时间未开始
        if (time < entry.startTime) {
          newPdtList.removeAt(index)
          continue
        }

        //该配置的适用时间已结束
        val endTime = entry.endTime
        // An endTime below 1 means the entry never expires, so endTime 0 keeps it however late it
        // is.
        if (endTime >= 1L && endTime < time) {
          newPdtList.removeAt(index)
          continue
        }

        val codes = entry.countries
        if (codes.isNotEmpty()) {
          // countryReversed turns the country list into an exclusion list, and an empty list
          // matches every country.
          if (entry.countryReversed) {
            if (codes.contains(country)) {
              newPdtList.removeAt(index)
            }
          } else {
            if (!codes.contains(country)) {
              newPdtList.removeAt(index)
            }
          }
        }
      }
    }

    val finalPdtList = try {
      val content = AppCore.context.assets.open("product").use { stream ->
        stream.readString(true)
      }
      val assetJson = JSONObject(content)
      UpdateChecker.parseProducts(assetJson)
    } catch (e: Exception) {
      e.printStackTrace()
      arrayListOf()
    }

    withContext(Dispatchers.Main) {
      callback(newPdtList, finalPdtList)
    }
  }
}
