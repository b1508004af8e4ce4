/*
 * Hosts a payment web page in a WebView and reports the order back to the caller. onCreate reads
 * the POST body, order id and sale type from the launching intent, gets the target URL from the
 * coin repository, and either posts to that URL or restores the WebView's saved state after
 * recreation. finish returns result code 1001 with the order id and sale type.
 */
package com.welreno.youberup.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.AppCore
import app.coin.CashBuyChromeClient
import app.coin.CashBuyCloseListener
import app.coin.CashBuyWebViewClient
import app.crash.log.AppLog
import app.state.SharedState
import com.welreno.youberup.BaseVBAppCompatActivity
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ActivityCashBuyBinding

class CashBuyActivity : BaseVBAppCompatActivity<ActivityCashBuyBinding>() {
    var cashUrl: String = ""

    var orderId = ""
    var promoteSaleType = 0

    var restoredFromState = false
    lateinit var postData: ByteArray
    var startTime: Long = 0L

    internal val requireBinding: ActivityCashBuyBinding
        get() = binding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        topBar.setTitle(R.string.cash_title)
        // Show the close icon in the top bar's action slot
        val clickAction = CashBuyCloseListener(
            savedInstanceState,
            this
        )
        val actionView = topBar.actionIcon
        if (actionView != null) {
            actionView.setImageResource(R.drawable.main_home_close)
            actionView.setOnClickListener(clickAction)
            actionView.visibility = View.VISIBLE
        }
        // The cast throws if the intent has no "postData" extra, so callers must supply it even
        // when the page will be restored from saved state.
        postData = intent.getByteArrayExtra("postData") as ByteArray
        promoteSaleType = intent.getIntExtra("promoteSaleType", 0)
        orderId = intent.getStringExtra("orderId") ?: ""

        // SharedState.current must be non-null here, or the !! throws before the WebView is
        // configured.
        cashUrl = AppCore.getService().coinRepository.getRecordKey(SharedState.current!!)

        AppLog.log("zx-CashBuyActivity", "onCreate ,orderId=$orderId")

        requireBinding.webView.settings.javaScriptEnabled = true
        requireBinding.webView.settings.domStorageEnabled = true

        requireBinding.webView.setWebViewClient(CashBuyWebViewClient(this@CashBuyActivity))
        requireBinding.webView.setWebChromeClient(CashBuyChromeClient(this@CashBuyActivity))
        // On recreation, startTime stays 0 and the saved history is restored instead of calling
        // postUrl again, so the POST body is not sent a second time.
        if (savedInstanceState != null) {
            startTime = 0
            restoredFromState = true
            requireBinding.webView.restoreState(savedInstanceState)
        } else {
            startTime = System.currentTimeMillis()
            restoredFromState = false
            requireBinding.webView.postUrl(cashUrl, postData)
        }
    }

    override fun onDestroy() {
        try {
            requireBinding.webView.destroy()
        } catch (_: Throwable) {
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    override fun finish() {
        val data = Intent()
        data.putExtra("orderId", orderId)
        data.putExtra("promoteSaleType", promoteSaleType)
        // Every finish returns code 1001 with the order id and sale type that were read in
        // onCreate.
        setResult(1001, data)
        super.finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This saved WebView state is what the savedInstanceState branch of onCreate restores.
        requireBinding.webView.saveState(outState)
    }

    companion object {
        @JvmField
        val INITIAL_STATUS: Int = 0
    }
}
