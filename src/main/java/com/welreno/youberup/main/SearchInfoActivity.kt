/*
 * Shows a full-screen tutorial overlay that closes on any tap on its root view. onCreate makes the
 * status bar transparent, inflates the layout and, when an int array extra is present, hands its
 * second element to a LayoutMarginListener as the target screen y for the content. finish also
 * stores show_search_info as false in MainConfig, so every way of closing records it.
 */
package com.welreno.youberup.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import app.config.MainConfig
import app.activity.StatusBarUtils
import com.syretor.android.framework.uix.activity.SyretorActivity
import com.welreno.youberup.R

class SearchInfoActivity : SyretorActivity() {
    override fun finish() {
        super.finish()
        MainConfig.getInstance().putBoolean("show_search_info", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.getIntArrayExtra("intArray")
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setStatusBarColor(Color.TRANSPARENT)
        StatusBarUtils.setStatusBarDarkMode(this)
        setContentView(R.layout.activity_search_info)

        findViewById<TextView>(R.id.tv_title)
            .text = getString(R.string.msg_tutorials)

        if (extras != null) {
            // Index 1 is read, so the array must hold at least two values; a shorter array throws
            // here.
            val y = extras[1]
            val rootLayout = findViewById<RelativeLayout>(R.id.root_view)
            val relativeLayout = findViewById<RelativeLayout>(R.id.relativelayout)
            relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                LayoutMarginListener(
                    relativeLayout,
                    rootLayout,
                    relativeLayout,
                    y,
                    this
                )
            )
        }

        val rootRelativeLayout =
            findViewById<RelativeLayout>(R.id.root_view)
        rootRelativeLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

    }
}
