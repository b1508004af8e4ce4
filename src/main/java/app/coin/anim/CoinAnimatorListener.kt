/*
 * Animator listener that only logs the start of the animation, with its target end value, and its
 * end; it changes no state.
 */
package app.coin.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.crash.log.AppLog

class CoinAnimatorListener(val endValue: Float) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator?) {
    super.onAnimationEnd(animation)
    AppLog.info(TAG, "onAnimationEnd")
  }

  /**
   * endValue is used only in this log line.
   */
  override fun onAnimationStart(animation: Animator) {
    super.onAnimationStart(animation)
    AppLog.info(TAG, "onAnimationStart :end=$endValue")
  }

  companion object {
    const val TAG = "zx-ProductCoinAdapter"
  }
}
