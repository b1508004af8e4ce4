package app.telritra

import android.view.View
import android.widget.ImageView
import com.welreno.youberup.R

internal class HideLoadingAction(
    private val owner: DoTaskFragment,
) : Function0<Unit> {
    override fun invoke() {
        val videoLayout = owner.videoLayout
        videoLayout.firstFrame.visibility = View.GONE
        videoLayout.firstFrame.findViewById<ImageView>(R.id.loading).clearAnimation()

        // Clears the spinner first, then redraws the task views with the card giving way to the video.
        owner.bindTaskViews(owner.currentTask, moveToLeft = false)
    }
}
