/*
 * Shows a web page whose bytes from the "data" extra are POSTed to the "url" extra; only when both
 * extras are present does the WebView get JavaScript, DOM storage and `LuckyDrawWebViewClient`.
 * The close image gets a `FinishClickListener` built with this activity. Back first walks the
 * WebView's history. On destroy the WebView is released, then the reward query action is sent
 * through `SyretorMessageManager`.
 */
package com.welreno.youberup.luckydraw

import android.os.Bundle
import android.widget.ImageView

import app.luckydraw.EmptyHolder
import app.luckydraw.FinishClickListener
import app.luckydraw.LuckyDrawWebViewClient

import com.syretor.android.framework.message.SyretorMessageManager
import com.welreno.youberup.BaseVBAppCompatActivity
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ActivityLuckyDrawBinding

class LuckyDrawActivity : BaseVBAppCompatActivity<ActivityLuckyDrawBinding>() {

    /**
     * Assigned in `onCreate`; reading it before that throws, since it is `lateinit`.
     */
    lateinit var helper: EmptyHolder

    /**
     * Back walks the WebView history first. Only when there is none left does the default back
     * handling run.
     */
    override fun onBackPressed() {
        if (mViewContainer.webView.canGoBack()) {
            mViewContainer.webView.goBack()
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.popup_close).setOnClickListener(FinishClickListener(this))
        helper = EmptyHolder()
        // With no "data" extra the WebView is never configured or loaded.
        intent.getByteArrayExtra("data")?.let { data ->
            mViewContainer.webView.apply {
                // Posts the payload to the given page only when a url was passed.
                intent.getStringExtra("url")?.let {
                    postUrl(it, data)
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    webViewClient = LuckyDrawWebViewClient(this, this@LuckyDrawActivity)
                }
            }
        }
    }

    override fun onDestroy() {
        // Errors from `release` are caught and printed, so `super.onDestroy` and the action below
        // still run.
        try {
            mViewContainer.webView.release()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        super.onDestroy()
        // Sent on every destroy, whether or not a page was ever loaded.
        SyretorMessageManager.sendAction("com.syretor.android.message.event.ACTION_ACTION_QUERY_REWARD")
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
