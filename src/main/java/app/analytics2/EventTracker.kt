/*
 * Sends named events with parameters to TCAgent; context must be assigned before any call.
 */
package app.analytics2

import android.content.Context
import com.tendcloud.tenddata.TCAgent

object EventTracker {
  var channel: String = ""

  lateinit var context: Context

  fun trackEvent(name: String, params: Map<String, Any>) { // 事件
    TCAgent.onEvent(context, name, "", params)
  }
}
