/*
 * Shows a reward dialog for a TaskStats entry that cannot be cancelled. It displays the coin count
 * from reward.detail.coins, and a title and description chosen through LocaleUtils. reward is read
 * only in onCreate, so assigning a new one after the first show does not refresh the views. The
 * close icon and the share area get listeners built on this dialog.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.share.LocaleUtils
import app.task.model.TaskStats
import com.welreno.youberup.R

class RewardDialog(context: Context,
                   var reward: TaskStats)
    : BaseDialog(context, R.style.BaseDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_reward)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // The coin value is formatted into the subtitle_coins_number string.
        findViewById<TextView>(R.id.tvCoins).text = context.getString(R.string.subtitle_coins_number, reward.detail.coins)
        findViewById<TextView>(R.id.tvTitle).text = LocaleUtils.localizedString(reward.detail.titles)
        findViewById<TextView>(R.id.tvDesc).text = LocaleUtils.localizedString(reward.detail.descriptions)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(HintDialogDismissListener(this))
        findViewById<FrameLayout>(R.id.flShare).setOnClickListener(HintDialogCloseListener(this))
    }
}
