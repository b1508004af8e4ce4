/*
 * Reacts to a Boolean result for a DoTaskFragment. On true with a current task, it shows the
 * shared CoinViews overlay with a spinning loading icon and asks presenter2 to run the task;
 * otherwise it shows the fragment's error dialog. Variants 0 and 1 run the same steps, and any
 * other variant throws NullPointerException. owner is typed Any and cast to DoTaskFragment at each
 * use, so an owner of another type fails with ClassCastException.
 */
package app.telritra

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.coin.CoinViews
import com.welreno.youberup.R

internal class TaskLoadResultAction(
    private val variant: Int,
    private val owner: Any,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        when (variant) {
            // currentTask is checked here and read again with !! below, so it only throws if it
            // becomes null between the two reads.
            0 -> if (p1 && (owner as DoTaskFragment).currentTask != null) {
                // CoinViews fields are nullable; any that are null are skipped, and with no
                // closeIcon the task still starts without a spinner.
                CoinViews.container?.visibility = View.VISIBLE
                CoinViews.titleText?.visibility = View.GONE
                CoinViews.frame?.visibility = View.GONE
                CoinViews.closeIcon?.let { icon ->
                    icon.setImageResource(R.drawable.ic_loading)
                    // Same spinner as ShowLoadingAction: one turn about the icon's centre every
                    // 1500 ms, at even speed, repeating forever.
                    val loadingAnim = RotateAnimation(
                        0f,
                        360f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                    )
                    loadingAnim.fillAfter = true
                    loadingAnim.duration = 1500L
                    loadingAnim.repeatCount = Animation.INFINITE
                    loadingAnim.interpolator = LinearInterpolator()
                    icon.startAnimation(loadingAnim)
                }
                (owner as DoTaskFragment).presenter2.doTask((owner as DoTaskFragment).currentTask!!)
            } else {
                (owner as DoTaskFragment).showErrorDialog()
            }

            // Variant 1 repeats variant 0 step for step.
            1 -> if (p1 && (owner as DoTaskFragment).currentTask != null) {
                CoinViews.container?.visibility = View.VISIBLE
                CoinViews.titleText?.visibility = View.GONE
                CoinViews.frame?.visibility = View.GONE
                CoinViews.closeIcon?.let { icon ->
                    icon.setImageResource(R.drawable.ic_loading)
                    val loadingAnim = RotateAnimation(
                        0f,
                        360f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                    )
                    loadingAnim.fillAfter = true
                    loadingAnim.duration = 1500L
                    loadingAnim.repeatCount = Animation.INFINITE
                    loadingAnim.interpolator = LinearInterpolator()
                    icon.startAnimation(loadingAnim)
                }
                (owner as DoTaskFragment).presenter2.doTask((owner as DoTaskFragment).currentTask!!)
            } else {
                (owner as DoTaskFragment).showErrorDialog()
            }

            else -> throw NullPointerException()
        }
    }
}
