/*
 * A single lazily created config that passes "js_version_config" to BaseConfig.
 */
package app.youtube

import app.crash.config.BaseConfig

class JsConfig : BaseConfig("js_version_config") {
  companion object {
    val instance: JsConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { JsConfig() }

    fun getInstance3() = instance
  }
}
