/*
 * The settings screen. It restores the notification switch from stored account config, wires six
 * views to onClick, and gives the switch a touch listener. onClick branches on the view id to open
 * feedback, open the password or About screens, confirm logout in a dialog, or share with the
 * current user.
 */
package com.welreno.youberup.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.dialog.MessageDialog
import app.config.UserAccountConfig
import app.analytics.Analytics
import app.analytics.AppCore
import app.setting.EmptyDialogLambda
import app.setting.LogoutConfirmLambda
import app.setting.NotifySwitchTouchListener
import app.share.shareWith
import app.base.TopBar
import app.state.SharedState
import app.lib.mvp.core.view.PresenterHost
import com.welreno.youberup.BaseVBMVPAppCompatActivity
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ActivitySettingBinding
import com.welreno.youberup.setting.presenter.SettingPresenter

class SettingActivity : BaseVBMVPAppCompatActivity<ActivitySettingBinding, SettingPresenter>(),
    PresenterHost, View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.option_frame_1 -> {
                try {
                    // The feedback target is whatever URI string getUserId returns, and the event
                    // is logged only after that call succeeds.
                    val feedbackMailbox = AppCore.getService().getCoinRepository().getUserId()
                    Analytics.instance.logEvent("feecback_click")
                    startActivity(
                            Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(feedbackMailbox)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                    )
                } catch (e: Throwable) {
                    // Any failure, such as a bad URI or no app able to handle the view intent, is
                    // printed and otherwise ignored, so the tap simply does nothing.
                    e.printStackTrace()
                }
            }
            R.id.option_frame_2 -> startActivity(Intent(this, ChangePwdActivity::class.java))
            // Logout needs confirmation: OK runs LogoutConfirmLambda with this activity, and
            // Cancel runs EmptyDialogLambda.
            R.id.option_frame_3 -> {
                // Logout
                MessageDialog(this)
                        .apply {
                            setTitleText(R.string.profile_option_1)
                            setMessage(R.string.user_logout_action_confirm_text)
                            setRightButton(R.string.ok_action_text,
                                    LogoutConfirmLambda(this@SettingActivity)
                            )
                            setLeftButton(R.string.cancel_action_text,
                                    EmptyDialogLambda
                            )
                        }
                        .show()
            }
            R.id.option_frame_4 -> startActivity(Intent(this, AboutActivity::class.java))

            // The share event here is logged only when there is a current user. Text and image
            // differ only in the flag passed to shareWith.
            R.id.share_text -> {
                SharedState.current?.apply {
                    Analytics.instance.logEvent("share_setting_click")
                    shareWith(false, this)
                }
            }
            R.id.invite_image -> {
                SharedState.current?.apply {
                    Analytics.instance.logEvent("share_setting_click")
                    shareWith(true, this)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(UserAccountConfig.from()) {
            // Defaults to on when the key was never stored.
            val isNotify = getBoolean("account_notify_key", true)
            requireBinding().toggle.isChecked = isNotify
        }
        with(requireBinding()) {
            toolbar.showActionIcon(R.drawable.ic_arrow_back_black_24dp)
            toolbar.setTitle(R.string.title_setting_app_label)
            // Registration order does not matter, because onClick dispatches on the view id.
            optionFrame2.setOnClickListener(this@SettingActivity)
            optionFrame4.setOnClickListener(this@SettingActivity)
            optionFrame3.setOnClickListener(this@SettingActivity)
            optionFrame1.setOnClickListener(this@SettingActivity)
            inviteImage.setOnClickListener(this@SettingActivity)
            shareText.setOnClickListener(this@SettingActivity)
            // The switch takes touches through NotifySwitchTouchListener, which gets the binding
            // and this activity, instead of going through onClick.
            toggle.setOnTouchListener(NotifySwitchTouchListener(this@with, this@SettingActivity))
        }
    }

}
