/*
 * Shows a loading dialog that cannot be cancelled, with an optional message and an endlessly
 * repeating rotation animation. show starts the animator, and the update listener receives the
 * dialog. dismiss cancels the animator and clears the reference. The message is read only in
 * onCreate, so it must be set before the first show.
 */
package app.dialog

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.welreno.youberup.R

class LoadingDialog(context: Context) : BaseDialog(context, R.style.BaseDialogTheme) {

    var message: String? = null

    /**
     * This is kept so that a repeated show or a dismiss can cancel the running animation. It is
     * null after dismiss.
     */
    var animator: ValueAnimator? = null

    fun setMessage(messageRes: Int): LoadingDialog {
        this.message = context.getString(messageRes)
        return this
    }

    override fun show() {
        super.show()
        // A second show without a dismiss would otherwise leave two animators driving the same
        // listener.
        animator?.cancel()
        // Each cycle runs from 0 to 360 in 1200 ms at an even pace because of the linear
        // interpolator, and it repeats until cancelled.
        val valueAnimator = ValueAnimator.ofObject(RotationEvaluator(), 0, 360)
        valueAnimator.duration = 1200
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener(LoadingAnimatorListener(this))
        valueAnimator.start()
        animator = valueAnimator

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        setCancelable(false)
        // A null or empty message hides the text view completely rather than leaving a blank gap.
        if (message.isNullOrEmpty()) {
            findViewById<TextView>(R.id.loading_text).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.loading_text).visibility = View.VISIBLE
            findViewById<TextView>(R.id.loading_text).text = message
        }
    }

    /**
     * The animator is cancelled first; while the hosting Activity is finishing or destroyed, the
     * rest of the call is skipped.
     */
    override fun dismiss() {
        animator?.cancel()
        animator = null
        (context as? Activity)?.apply {
            // Dismissing a dialog whose Activity window is being torn down can throw from the
            // window manager, which is why the method returns early.
            if (isFinishing || isDestroyed) {
                return
            }
        }
        super.dismiss()
    }
}
