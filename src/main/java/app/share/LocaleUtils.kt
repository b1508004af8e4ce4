/*
 * Picks the value for the device language from a map keyed by language, either as a string or as a
 * list of strings. Both methods take the first configured locale: the locale list from API 24, or
 * the single legacy locale before that. They then try an exact key, then the first key containing
 * the language, and finally the "en" entry or, failing that, the first key.
 */
package app.share

import android.content.res.Resources
import android.os.Build
import com.welreno.youberup.YouberUp
import java.util.Locale

/**
 * localized
 */
object LocaleUtils {

    @JvmStatic
    fun localizedString(data: Map<String, String>): String {
        val locales: MutableList<Locale> = ArrayList()
        val resources: Resources = YouberUp.context.resources
        val configuration = resources.configuration
        val pLanguage: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localSize = configuration.locales.size()
            if (localSize > 0) {
                for (i in 0 until localSize) {
                    locales.add(configuration.locales.get(i))
                }
            }
        } else {
            locales.add(configuration.locale)
        }
        pLanguage = locales[0].language

        if (data.isEmpty()) return ""

        // Example: with language "pt" and keys en and pt-BR, no key equals "pt", but "pt-BR"
        // contains it and wins. With keys de and fr, the result is the value of whichever key the
        // map yields first.
        var defValue = data["en"] ?: data[data.keys.firstOrNull()].orEmpty()
        return if (data.keys.any { it == pLanguage }) {
            data[pLanguage].toString()
        } else {
            val newLanguage = data.keys.firstOrNull { it.contains(pLanguage) } ?: return defValue
            data[newLanguage].toString()
        }
    }

    @JvmStatic
    fun localizedList(data: Map<String, List<String>>): List<String> {
        val locales: MutableList<Locale> = ArrayList()
        val resources: Resources = YouberUp.context.resources
        val configuration = resources.configuration
        val pLanguage: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localSize = configuration.locales.size()
            if (localSize > 0) {
                for (i in 0 until localSize) {
                    locales.add(configuration.locales.get(i))
                }
            }
        } else {
            locales.add(configuration.locale)
        }
        pLanguage = locales[0].language

        // An empty map returns an empty list before any key is tried.
        if (data.isEmpty()) return emptyList()

        var defValue = data["en"] ?: data[data.keys.firstOrNull()] ?: emptyList()
        return if (data.keys.any { it == pLanguage }) {
            data[pLanguage] ?: emptyList()
        } else {
            val newLanguage = data.keys.firstOrNull { it.contains(pLanguage) } ?: return defValue
            data[newLanguage] ?: emptyList()
        }
    }

}
