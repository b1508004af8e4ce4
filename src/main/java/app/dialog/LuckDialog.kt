/*
 * Shows a dialog with a title and a description that cannot be cancelled, so it closes only
 * through the "got it" text or the close icon. Both views get listeners built on this dialog.
 * title and description are read once in onCreate and must be set before the first show.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.welreno.youberup.R

class LuckDialog(context: Context)
    : BaseDialog(context, R.style.BaseDialogTheme) {

    var gotItAction: ((LuckDialog) -> Unit)? = null
    var closeAction: ((LuckDialog) -> Unit)? = null

    var title: String? = null

    var description: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_luck)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // A null title or description leaves the matching text view empty.
        findViewById<TextView>(R.id.tvLuckTitle).text = title
        findViewById<TextView>(R.id.tvLuckDesc).text = description
        findViewById<TextView>(R.id.tvGotIt).setOnClickListener(ChoiceDialogListener(this))
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(ChoiceDialogDismissListener(this))
    }
}
