package app.analytics

import android.content.Context
import app.config.impl.RepositoryProvider
import app.config.impl.ServiceLocator
import app.youtube.JsConfig

object AppCore {
  //debug 模式
  var debugMode: Boolean = false

  /**
   * Must be assigned before first read, or an UninitializedPropertyAccessException is thrown.
   */
  lateinit var mChannel: String

  lateinit var mContext: Context

  @JvmStatic
  val channelProvider = JsConfig.getInstance3()

  /**
   * Built once on first access; concurrent callers get the same instance.
   */
  val service: RepositoryProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    ServiceLocator()
  }
}
