/*
 * Runs once, on the next layout pass, an animation that flies three icons held in the shared
 * CoinViews slots into the box icon, then reports through the callback. With all four views
 * present it resets their translations, derives one scale from the box and task icon sizes, reads
 * screen positions of the task icon and box, and moves all three icons by the same offset,
 * staggered at 0, 120 and 270 ms. The callback is handed to a HideAnimatorListener on the set. If
 * any view is missing, the container is hidden and the callback runs at once.
 */
package app.coin

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.TargetApi
import android.view.View
import android.view.ViewTreeObserver
import app.crash.log.AppLog

class CoinAnimationLayoutListener(
    @JvmField val anchorView: View,
    @JvmField val callback: DoneCallback?
) : ViewTreeObserver.OnGlobalLayoutListener {

    @TargetApi(16)
    override fun onGlobalLayout() {
        // Unregistering before any work means later layout passes never run this again for the
        // same registration.
        anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val callback = this.callback
        // Without a callback nothing happens at all, not even hiding the container.
        if (callback != null) {
            if (CoinViews.taskIcon != null && CoinViews.coinIcon != null && CoinViews.giftIcon != null && CoinViews.boxIcon != null) {
                CoinViews.taskIcon!!.translationX = 0.0f
                CoinViews.taskIcon!!.translationY = 0.0f
                CoinViews.coinIcon!!.translationX = 0.0f
                CoinViews.coinIcon!!.translationY = 0.0f
                CoinViews.giftIcon!!.translationX = 0.0f
                CoinViews.giftIcon!!.translationY = 0.0f
                // Scale factors that shrink the icons down to the target box size
                val scaleX = Math.min(CoinViews.boxIcon!!.width.toFloat() / CoinViews.taskIcon!!.width, Float.MAX_VALUE)
                // Both ratios use the task icon's size for all three icons, so a 48x48 box over a
                // 96x96 task icon gives 0.5 on each axis. The min with Float.MAX_VALUE caps an
                // infinite ratio, as from a zero-size task icon and a non-zero box.
                val scaleY = Math.min(CoinViews.boxIcon!!.height.toFloat() / CoinViews.taskIcon!!.height, Float.MAX_VALUE)
                CoinViews.taskIcon!!.scaleX = scaleX
                CoinViews.taskIcon!!.scaleY = scaleY
                CoinViews.coinIcon!!.scaleX = scaleX
                CoinViews.coinIcon!!.scaleY = scaleY
                CoinViews.giftIcon!!.scaleX = scaleX
                CoinViews.giftIcon!!.scaleY = scaleY
                val startLocation = IntArray(2)
                CoinViews.taskIcon!!.getLocationOnScreen(startLocation)
                val startX = startLocation[0]
                val startY = startLocation[1]
                val endLocation = IntArray(2)
                CoinViews.boxIcon?.getLocationOnScreen(endLocation)
                val endX = endLocation[0]
                val endY = endLocation[1]
                AppLog.d("zx-startCoinAnim", "start[$startX,$startY]->end[$endX,$endY],scale[$scaleX,$scaleY]")
                val deltaX = (endX - startX).toFloat()
                // -(startY - endY) equals endY - startY, so both deltas are end minus start. For
                // example, start [100, 900] and end [600, 200] give deltaX 500 and deltaY -700,
                // moving the icons right and up.
                val deltaY = -(startY - endY).toFloat()
                val animTransTaskX = ObjectAnimator.ofFloat(CoinViews.taskIcon!!, "translationX", 0.0f, deltaX)
                val animTransTaskY = ObjectAnimator.ofFloat(CoinViews.taskIcon!!, "translationY", 0.0f, deltaY)
                val animScaleTaskX = ObjectAnimator.ofFloat(CoinViews.taskIcon!!, "scaleX", 1.0f, scaleX)
                val animScaleTaskY = ObjectAnimator.ofFloat(CoinViews.taskIcon!!, "scaleY", 1.0f, scaleY)
                val animTransCoinX = ObjectAnimator.ofFloat(CoinViews.coinIcon!!, "translationX", 0.0f, deltaX)
                // The coin icon trails the task icon by 120 ms, and the gift icon by 270 ms, along
                // the same path.
                animTransCoinX.startDelay = 120L
                val animTransCoinY = ObjectAnimator.ofFloat(CoinViews.coinIcon!!, "translationY", 0.0f, deltaY)
                animTransCoinY.startDelay = 120L
                val animScaleCoinX = ObjectAnimator.ofFloat(CoinViews.coinIcon!!, "scaleX", 1.0f, scaleX)
                animScaleCoinX.startDelay = 120L
                val animScaleCoinY = ObjectAnimator.ofFloat(CoinViews.coinIcon!!, "scaleY", 1.0f, scaleY)
                animScaleCoinY.startDelay = 120L
                val animTransGiftX = ObjectAnimator.ofFloat(CoinViews.giftIcon!!, "translationX", 0.0f, deltaX)
                animTransGiftX.startDelay = 270L
                val animTransGiftY = ObjectAnimator.ofFloat(CoinViews.giftIcon!!, "translationY", 0.0f, deltaY)
                animTransGiftY.startDelay = 270L
                val animScaleGiftX = ObjectAnimator.ofFloat(CoinViews.giftIcon!!, "scaleX", 1.0f, scaleX)
                animScaleGiftX.startDelay = 270L
                val animScaleGiftY = ObjectAnimator.ofFloat(CoinViews.giftIcon!!, "scaleY", 1.0f, scaleY)
                animScaleGiftY.startDelay = 270L
                val animatorSet = AnimatorSet()
                // All twelve animators are joined with with(), so they start together apart from
                // their own start delays.
                animatorSet.play(animTransTaskX).with(animTransTaskY).with(animScaleTaskX).with(animScaleTaskY)
                    .with(animTransCoinX).with(animTransCoinY).with(animScaleCoinX).with(animScaleCoinY)
                    .with(animTransGiftX).with(animTransGiftY).with(animScaleGiftX).with(animScaleGiftY)
                animatorSet.addListener(HideAnimatorListener(callback))
                // The set's duration overrides every child's, so each runs 1000 ms after its delay
                // and the gift icon ends near 1270 ms.
                animatorSet.duration = 1000L
                animatorSet.start()
            } else {
                // The hide and the callback happen synchronously inside this layout pass.
                CoinViews.container?.visibility = View.GONE
                callback.run()
            }
        }
    }
}
