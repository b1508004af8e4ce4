/*
 * Shows the About screen: the version text, a privacy-policy link inside the title text, and five
 * tappable areas. onCreate fills the views and builds the loading dialog. It also routes every
 * click to onClick, which branches on the view id to rate the app, open the contributor list,
 * start a manual update check through the presenter, or share. The view callbacks reuse the one
 * loading dialog made in onCreate, so they rely on onCreate having run first.
 */
package com.welreno.youberup.setting

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Toast
import app.dialog.LoadingDialog
import app.dialog.StarsDialog
import app.analytics.Analytics
import app.setting.OpenUrlLambda
import app.setting.RateOnPlayLambda
import app.setting.changepwd.UpdateManualLambda
import app.ui.setting.view.SettingView
import app.share.shareWith
import app.base.TopBar
import app.state.SharedState
import app.login.register.span.ColoredClickSpan
import app.crash.network.NetworkChecker
import com.welreno.youberup.BaseVBMVPAppCompatActivity
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ActivityAboutBinding
import com.welreno.youberup.setting.presenter.AboutPresenter

class AboutActivity : BaseVBMVPAppCompatActivity<ActivityAboutBinding, AboutPresenter>(), SettingView,
    View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in onCreate. finishSetting and showProgress both use it, so calling either one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var loading: LoadingDialog

    /**
     * Despite its name, this shows the loading dialog; showProgress is the call that hides it.
     */
    override fun finishSetting() {
        loading.show()
    }

    override fun showError(msg: Int) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showProgress() {
        loading.dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.first_frame -> {
                // Click Rate Us
                Analytics.instance.logEvent("rate_us_about_click")
                // A new StarsDialog is created on each tap, and this activity is handed to
                // RateOnPlayLambda.
                with(StarsDialog(this)) {
                    setStarsAction(RateOnPlayLambda(this@AboutActivity))
                    show()
                }
            }
            R.id.second_frame -> {
                startActivity(Intent(this, ContributorActivity::class.java))
            }
            R.id.third_frame -> {
                // The update check only starts when a connection is reported; otherwise a toast
                // explains why nothing happened.
                if (!NetworkChecker.isConnected()) {
                    Toast.makeText(this, R.string.error_network_required, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // The presenter is read once, so the same instance both executes the block and
                    // is passed into UpdateManualLambda.
                    val presenter = this.presenter
                    presenter.execute(block = UpdateManualLambda(presenter, this))
                }
            }
            // Both images share with the current user and differ only in the Boolean flag. The
            // event is logged even when there is no current user and nothing is shared.
            R.id.activityAboutIconImage -> {
                Analytics.instance.logEvent("share_setting_click")
                SharedState.current?.apply {
                    shareWith(false, this)
                }
            }
            R.id.activityAboutLogoImage -> {
                SharedState.current?.apply {
                    shareWith(true, this)
                }
                Analytics.instance.logEvent("share_setting_click")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        requireBinding().versionText.text = getString(R.string.about_app_version_placeholder, StringBuilder(versionName))
        loading = LoadingDialog(this).apply {
            setMessage(R.string.progress_dialog_content)
        }
        with(requireBinding()) {
            toolbar.showActionIcon(R.drawable.ic_arrow_back_black_24dp)
            toolbar.setTitle(R.string.title_action_about)
            firstFrame.setOnClickListener(this@AboutActivity)
            secondFrame.setOnClickListener(this@AboutActivity)
            thirdFrame.setOnClickListener(this@AboutActivity)
            iconImage.setOnClickListener(this@AboutActivity)
            logoImage.setOnClickListener(this@AboutActivity)
            with(
                getString(R.string.about_previous_text, getString(R.string.about_privacy_policy))
            ) {
                // The template is read unformatted, so start falls on its last '%', which is where
                // the inserted link text begins; the span then runs to the end of the formatted
                // string. For a template "Read our %s" and link "Privacy", start is 9 and the span
                // covers 9..16. A template without '%' gives -1, and setSpan throws.
                val start =
                    getString(R.string.about_previous_text).lastIndexOf("%")
                titleText.text = SpannableStringBuilder(this)
                    .apply {
                        setSpan(
                            ColoredClickSpan("#ffffff", OpenUrlLambda(this@AboutActivity)),
                            start,
                            this@with.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        setSpan(
                            UnderlineSpan(),
                            start,
                            this@with.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                // Without LinkMovementMethod the click span would be drawn, but taps on it would
                // not reach it.
                titleText.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

}
