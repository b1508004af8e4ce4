/*
 * Shows a coin reward dialog with a coin count, a bonus description and a share button, all filled
 * from fields read once in onCreate. Set the fields before the first show, because later changes
 * do not reach the views. The dialog cannot be cancelled by the back key or by an outside touch,
 * so it closes only through the listeners on the close icon and the share area. Both listeners
 * receive this dialog.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.welreno.youberup.R

class CoinsShareDialog(context: Context)
    : BaseDialog(context, R.style.BaseDialogTheme) {

    /**
     * Only setShareAction can assign this, and it returns the dialog so calls can be chained.
     */
    var shareAction: ((CoinsShareDialog) -> Unit)? = null
        private set
    var dismissAction: ((CoinsShareDialog) -> Unit)? = null

    /**
     * A value of 0 means no icon, and the share text is then shown without a drawable.
     */
    var shareIconRes: Int = 0
    var shareTextRes: Int = 0
    var coins = 0L
    /**
     * This must be set to a real string resource before show, because getString with the default 0
     * throws Resources.NotFoundException. It is formatted with bonus as its argument.
     */
    var coinsDescRes = 0
    var bonus = 0L


    fun setShareAction(action: (CoinsShareDialog) -> Unit): CoinsShareDialog {
        shareAction = action
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_coins_share)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        findViewById<TextView>(R.id.tvCoins).text = context.getString(R.string.subtitle_coins_number, coins)
        findViewById<TextView>(R.id.tvCoinsDesc).text = context.getString(coinsDescRes, bonus)
        findViewById<TextView>(R.id.tvShareText).text = context.getString(shareTextRes)
        // The icon goes in the end (right) drawable slot of the share text, at its intrinsic size.
        if (shareIconRes != 0) {
            findViewById<TextView>(R.id.tvShareText)
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null, null, context.getDrawable(shareIconRes), null)
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener(PromptDialogCancelListener(this))

        findViewById<FrameLayout>(R.id.flShare).setOnClickListener(PromptDialogOkListener(this))
    }
}
