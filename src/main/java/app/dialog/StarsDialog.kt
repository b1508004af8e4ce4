/*
 * Shows a rate-us dialog titled from the title_rate_us string. The stars row and the close icon
 * get listeners built on this dialog. starsAction can only be assigned through setStarsAction,
 * which returns the dialog for chaining. This class does not change cancel behaviour itself.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.youberup.R

class StarsDialog(context: Context)
    : BaseDialog(context, R.style.BaseDialogTheme) {

    var starsAction: ((StarsDialog) -> Unit)? = null
        private set

    fun setStarsAction(action: (StarsDialog) -> Unit): StarsDialog {
        starsAction = action
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_stars)
        findViewById<TextView>(R.id.tvDialogTitle).text = context.getString(R.string.title_rate_us)
        findViewById<LinearLayout>(R.id.llStars).setOnClickListener(ListDialogListener(this))
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(ListDialogDismissListener(this))
    }
}
