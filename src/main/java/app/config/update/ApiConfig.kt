/*
 * Provides one lazily created, thread-safe BaseConfig instance named "api_config", reached through
 * instance or getConfig().
 */
package app.config.update

import app.crash.config.BaseConfig
import kotlin.LazyThreadSafetyMode

internal class ApiConfig private constructor(): BaseConfig("api_config") {

  companion object {
    val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiConfig() }

    fun getConfig() = instance
  }
}
