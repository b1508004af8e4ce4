package com.syretor.android.framework.locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The app's chosen locale, kept in preferences, and the contexts and resources that follow it.
 */
object LocaleUtils {
    private const val PREFS = "syretor_locale"
    private const val KEY = "locale"

    /** The saved locale, or null when none was saved. */
    fun getLocale(context: Context): Locale? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
            ?.let { Locale.forLanguageTag(it) }

    fun savedLocale(context: Context): Locale? = getLocale(context)

    fun setLocale(context: Context, locale: Locale) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY, locale.toLanguageTag()).apply()
    }

    fun saveLocale(context: Context, locale: Locale) = setLocale(context, locale)

    /** A context whose resources use [locale]. */
    fun createContext(context: Context, locale: Locale): Context {
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    fun wrapContext(context: Context, locale: Locale): Context = createContext(context, locale)

    /** Switches the resources of [context] to [locale]. */
    @Suppress("DEPRECATION")
    fun updateLocale(context: Context, locale: Locale) {
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    fun applyLocale(context: Context, locale: Locale) = updateLocale(context, locale)
}
