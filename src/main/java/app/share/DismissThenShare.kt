package app.share

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity

class DismissThenShare(val activity: AppCompatActivity,
                       val packages: Array<String>):(Dialog) -> Unit  {

    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        // Spreading into arrayOf hands over a copy, not the packages array itself.
        l.h.a.a.c(activity, arrayOf(*packages), 85)
    }
}
