/*
 * Click handler that sets the lucky draw activity's result to RESULT_OK and then finishes it.
 */
package app.luckydraw

import android.app.Activity
import android.view.View
import com.welreno.youberup.luckydraw.LuckyDrawActivity

class FinishClickListener(private val activity: LuckyDrawActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

}
