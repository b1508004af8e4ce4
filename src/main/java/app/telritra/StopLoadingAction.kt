/*
 * Ends the loading state of DoTaskFragment by hiding firstFrame and stopping its spinner, without
 * redrawing the task views as HideLoadingAction does.
 */
package app.telritra

import android.view.View
import android.widget.ImageView
import com.welreno.youberup.R

internal class StopLoadingAction(
    private val owner: DoTaskFragment,
) : Function0<Unit> {
    override fun invoke() {
        val videoLayout = owner.videoLayout
        videoLayout.firstFrame.visibility = View.GONE
        videoLayout.firstFrame.findViewById<ImageView>(R.id.loading).clearAnimation()
    }
}
