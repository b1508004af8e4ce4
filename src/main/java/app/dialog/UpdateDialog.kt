/*
 * Update prompt whose version, changelog, state, callbacks, cancellable flag and maxProgress are
 * read once in onCreate, so they must be set before the first show. With state 1 the download area
 * is hidden and an install button calls onInstallClick. showDownloading switches back to the
 * download area.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welreno.youberup.R

class UpdateDialog(context: Context) : BaseDialog(context, R.style.CustomDialog) {
    var version: String? = null
    var changelog: List<String>? = null
    var state: Int = 0
    var onInstallClick: ((UpdateDialog) -> Unit)? = null
    var onCloseClick: ((UpdateDialog) -> Unit)? = null
    var cancellable = true
    /**
     * Applied to the progress bar only during onCreate.
     */
    var maxProgress=100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update)
        setCanceledOnTouchOutside(false)
        // The back key and outside taps are disabled, so the close icon, which calls onCloseClick,
        // is the only exit. The dialog closes only if that callback dismisses it.
        setCancelable(false)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener(UpdateDialogCloseListener(this))

        findViewById<ProgressBar>(R.id.pnUpdateProgress).max=maxProgress

        findViewById<TextView>(R.id.tvUpdateVersion).text = context.getString(R.string.version_out, version)


        findViewById<RecyclerView>(R.id.rvUpdateList).apply {
            layoutManager = LinearLayoutManager(context)
            // A null changelog gives an empty list.
            adapter = DescriptionAdapter(context, changelog ?: listOf())
        }



        findViewById<ImageView>(R.id.ivClose).visibility = if (cancellable) View.VISIBLE else View.GONE

        if (state == 1) {
            findViewById<LinearLayout>(R.id.llUpdateDownloads).visibility = View.GONE
            findViewById<TextView>(R.id.tvUpdateInstall).apply {
                visibility = View.VISIBLE
                text = context.getString(R.string.install)
                setOnClickListener(UpdateDialogInstallListener(this@UpdateDialog))
            }
        }
    }

    /**
     * Needs the views built in onCreate, so call it only after the dialog has been shown.
     */
    fun showDownloading() {
        state = 0

        findViewById<LinearLayout>(R.id.llUpdateDownloads).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvUpdateInstall).visibility = View.GONE
    }
}
