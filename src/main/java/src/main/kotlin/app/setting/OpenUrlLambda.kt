package app.setting

import android.content.Intent
import android.view.View
import com.welreno.youberup.policy.PrivacyPolicyActivity
import com.welreno.youberup.setting.AboutActivity

/**
 * The About screen's privacy link: PrivacyPolicyActivity opens the configured privacy URL.
 */
class OpenUrlLambda(
  private val activity: AboutActivity
) : Function1<View, Unit> {
  override fun invoke(p1: View) {
    activity.startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
  }
}
