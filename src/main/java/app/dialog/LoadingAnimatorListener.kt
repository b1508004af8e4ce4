/*
 * Rotates the loading dialog's loading_image to each animated value while the dialog is showing.
 */
package app.dialog

import android.animation.ValueAnimator
import android.widget.ImageView
import com.welreno.youberup.R

/**
 * 加载进度条图标动画 监听器
 */
class LoadingAnimatorListener(private val dialog: LoadingDialog) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (dialog.isShowing) {
            val imageView = dialog.findViewById<ImageView>(R.id.loading_image)
            // The cast needs an integer animator; a float-valued animator throws
            // ClassCastException here.
            val animatedValue = animation.animatedValue as Int
            imageView.rotation = animatedValue.toFloat()
        }
    }
}
