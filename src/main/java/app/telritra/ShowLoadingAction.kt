/*
 * Shows the loading state of the owning DoTaskFragment: only firstFrame stays visible, and its
 * loading image spins without end. StopLoadingAction and HideLoadingAction undo this by hiding
 * firstFrame and clearing the animation.
 */
package app.telritra

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import com.welreno.youberup.R

internal class ShowLoadingAction(
    private val owner: DoTaskFragment,
) : Function0<Unit> {
    override fun invoke() {
        owner.videoLayout.secondFrame.visibility = View.GONE
        owner.videoLayout.firstFrame.visibility = View.VISIBLE
        owner.videoLayout.thirdFrame.visibility = View.GONE
        owner.videoLayout.titleText.visibility = View.GONE
        owner.videoLayout.frameLayout.visibility = View.GONE

        owner.videoLayout.firstFrame.findViewById<ImageView>(R.id.loading).also {
            // Rotation pivots on the image centre, at 0.5 of its own width and height; one turn
            // takes 1500 ms at constant speed, repeats forever and keeps its last state when
            // stopped.
            val loadingAnim = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            loadingAnim.fillAfter = true
            loadingAnim.duration = 1500
            loadingAnim.repeatCount = Animation.INFINITE
            loadingAnim.interpolator = LinearInterpolator()

            it.startAnimation(loadingAnim)
        }
    }
}
