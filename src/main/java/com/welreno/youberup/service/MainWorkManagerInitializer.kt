/*
 * Initializes WorkManager with a default Configuration inside a content provider's onCreate, using
 * the provider's context, and returns true even when that context is null.
 */
package com.welreno.youberup.service

import androidx.work.Configuration
import androidx.work.WorkManager

/**
 * Initializes WorkManager.
 * <p>
 * NOTE：runs before Application.onCreate is executed.
 */
class MainWorkManagerInitializer : DummyContentProvider() {

    override fun onCreate(): Boolean {
        context?.let {
            val config = Configuration.Builder()
                .build()
            WorkManager.initialize(it, config)
        }
        return true
    }
}
