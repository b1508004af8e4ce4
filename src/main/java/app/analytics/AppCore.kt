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

  /** [mContext] and [mChannel] under the names BaseApplication writes and the API objects read. */
  var context: Context
    get() = mContext
    set(value) {
      mContext = value
    }

  var channel: String
    get() = mChannel
    set(value) {
      mChannel = value
    }

  @JvmStatic
  val channelProvider = JsConfig.getInstance3()

  /**
   * Built once on first access; concurrent callers get the same instance.
   */
  val service: RepositoryProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    ServiceLocator()
  }

  @JvmName("serviceOf")
  fun getService(): RepositoryProvider = service
}
