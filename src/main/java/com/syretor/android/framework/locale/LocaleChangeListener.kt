/*
 * Receives the new Locale when the app's locale changes.
 */
package com.syretor.android.framework.locale

import java.util.Locale

interface LocaleChangeListener {
    fun onLocaleChanged(newLocale: Locale)
}
