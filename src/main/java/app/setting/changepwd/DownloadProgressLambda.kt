/*
 * Progress callback for the update dialog that turns done (p1) out of total (p2) into a whole
 * percentage.
 */
package app.setting.changepwd

import android.widget.ProgressBar
import android.widget.TextView
import app.dialog.UpdateDialog
import com.welreno.youberup.R

class DownloadProgressLambda(private val dialog: UpdateDialog) : Function2<Long, Long, Unit> {
  override fun invoke(p1: Long, p2: Long) {
    // Example: 512 of 2048 gives 25.0, shown as 25. A p2 of 0 gives NaN or Infinity rather than an
    // exception.
    val done = p1 / p2.toDouble() * 100
    val progress: Int = done.toInt()
    dialog.findViewById<ProgressBar>(R.id.pnUpdateProgress).progress = progress
    dialog.findViewById<TextView>(R.id.tvProgress).text =
      String.format(dialog.context.getString(R.string.dialog_update_have_done_tip), progress)
  }
}
