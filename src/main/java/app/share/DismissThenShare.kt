/*
 * Works as a dialog callback: it closes the dialog, then has the activity request the held names
 * as runtime permissions under request code 85.
 */
package app.share

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

class DismissThenShare(val activity: AppCompatActivity,
                       val packages: Array<String>):(Dialog) -> Unit  {

    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        ActivityCompat.requestPermissions(activity, arrayOf(*packages), 85)
    }
}
