/*
 * Reads stored config entries and discards those outside their time window, app version rule or
 * locale rule. It then passes the last remaining entry, or null, to the callback on the main
 * dispatcher. Filtering runs in the caller's coroutine context, and only the callback switches to
 * Main.
 */
package app.config.update

import android.content.res.Resources
import android.os.Build
import app.analytics.AppCore
import app.cache.db.ConfigEntry
import com.welreno.youberup.base.api.server.update.db.ConfigDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Locale

internal class LocalConfigFilter(
  private val callback: (ConfigEntry?) -> Unit
) {

  suspend fun filterAndNotify() {
    val entryList = ConfigDatabase.getInstance().configParser().getAll().toMutableList()

    if (entryList.isNotEmpty()) {
      // Uses longVersionCode from Android P onward and falls back to version code 0 if the package
      // lookup fails.
      val versionCode = with(AppCore.context) {
        val verCode: Long
        try {
          val pi = packageManager.getPackageInfo(packageName, 0)
          verCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pi.longVersionCode
          } else {
            @Suppress("DEPRECATION")
            pi.versionCode.toLong()
          }
        } catch (e: Exception) {
          return@with 0L
        }

        return@with verCode
      }

      val languages = with(Resources.getSystem().configuration) {
        val list: ArrayList<Locale> = ArrayList()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          val localeList = this.locales
          for (index in 0 until localeList.size()) {
            list.add(localeList[index])
          }
        } else {
          list.add(this.locale)
        }

        return@with list
      }

      // Only the first system locale is matched, written as language or language_country with the
      // country lowercased, so English (US) becomes "en_us".
      val locale = languages[0].let {
        return@let if (it.country.isEmpty()) {
          it.language
        } else {
          "${it.language}_${it.country.lowercase(Locale.US)}"
        }
      }

      val timeInSecond = System.currentTimeMillis() / 1000L

      // Walking indices in reverse keeps removeAt from shifting entries that have not been visited
      // yet.
      for (index in (0 until entryList.size).reversed()) {
        val entry = entryList[index]

        //该配置的适用时间未开始
        if (timeInSecond < entry.startTime) {
          entryList.removeAt(index)
          continue
        }

        //该配置的适用时间已结束
        val endTime = entry.endTime
        // An endTime of 0 or less means the entry never expires.
        if (endTime >= 1L && endTime < timeInSecond) {
          entryList.removeAt(index)
          continue
        }

        val codes = entry.targetVersion.orEmpty()
        if (codes.isNotEmpty()) {
          val isReverse = entry.versionReversed
          // A reversed list excludes the listed version codes. Otherwise only listed codes pass,
          // and an empty or null list lets every version through.
          if (isReverse) {
            if (codes.contains(versionCode)) {
              entryList.removeAt(index)
              continue
            }
          } else {
            if (!codes.contains(versionCode)) {
              entryList.removeAt(index)
              continue
            }
          }
        }

        val languageArray = entry.targetLocale.orEmpty()
        if (languageArray.isNotEmpty()) {
          val isReverse = entry.localeReversed
          // The locale check mirrors the version check, comparing the formatted locale string.
          if (isReverse) {
            if (languageArray.contains(locale)) {
              entryList.removeAt(index)
            }
          } else {
            if (!languageArray.contains(locale)) {
              entryList.removeAt(index)
            }
          }
        }
      }
    }

    withContext(Dispatchers.Main) {
      // When several entries pass, the last one in database order wins.
      callback(entryList.lastOrNull())
    }
  }
}
