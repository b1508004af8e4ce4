/*
 * Wraps the top bar views of a layout. bind looks up the container, divider, action icon and
 * title, and the setters then act on those views. Before bind finds them, the views are null, so
 * setTitle and showActionIcon do nothing. After its first layout, the container's height is set to
 * the status bar height. Below M, bind also gives the container the top bar color and makes it
 * visible.
 */
package app.base

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.welreno.youberup.R
import app.activity.StatusBarUtils

class TopBar(
    activity: Activity
) {

    /**
     * This one instance is the default listener for the action icon, and it calls the activity's
     * back handling.
     */
    private val backClickListener: OnClickListener = BackClickListener(this)
    private var container: View? = null
    private var titleText: TextView? = null
    var actionIcon: ImageView? = null
        private set
    var divider: View? = null
        private set

    val activity = activity

    fun setTitle(resId: Int) {
        titleText?.setText(resId)
    }

    /**
     * Shows the action icon with [listener], by default the back action of the activity.
     */
    fun showActionIcon(
        resId: Int,
        listener: OnClickListener? = backClickListener
    ) {
        // Passing null shows the icon with no click handler.
        val clickAction: OnClickListener? = listener
        actionIcon?.apply {
            setImageResource(resId)
            setOnClickListener(clickAction)
            visibility = View.VISIBLE
        }
    }

    fun bind(view: View?) {
        view?.let {
            container = it.findViewById<View>(R.id.topbar_container).apply {

                // Size the container to the status bar height once it has been laid out
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    override fun onGlobalLayout() {
                        // The listener removes itself on its first callback, so the height is set
                        // once per bind.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        layoutParams = layoutParams.apply {
                            height = StatusBarUtils.getStatusBarHeight(activity)
                        }
                    }
                })
            }
            it.findViewById<View>(R.id.title_layout)
            divider = it.findViewById(R.id.topbar_divider)
            actionIcon = it.findViewById(R.id.icon_action)
            titleText = it.findViewById(R.id.title_text)
        }

        // Below M the container gets a solid color and is shown. On newer versions bind leaves its
        // background and visibility as the layout defines them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            container?.apply {
                setBackgroundColor(ContextCompat.getColor(activity, R.color.topbar_color))
                visibility = View.VISIBLE
            }
        }
    }
}
