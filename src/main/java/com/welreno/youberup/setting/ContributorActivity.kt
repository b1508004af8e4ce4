/*
 * Lists contributor names from a string-array resource in a vertical RecyclerView, one row per
 * entry. onCreate sets the inherited title bar, then passes the names, the row layout and
 * BindTextLambda to AppAdapter, which binds each string into that layout.
 */
package com.welreno.youberup.setting

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.setting.BindTextLambda
import app.setting.adapter.AppAdapter
import app.base.TopBar
import com.welreno.youberup.BaseVBAppCompatActivity
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ActivityContributorBinding

class ContributorActivity : BaseVBAppCompatActivity<ActivityContributorBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar.showActionIcon(R.drawable.ic_arrow_back_black_24dp)
        titleBar.setTitle(R.string.title_action_contributor)
        val contributors = resources.getStringArray(R.array.youberup_contributor).asList()
        with(requireBinding().contributorList) {
            adapter = AppAdapter(
                    this@ContributorActivity,
                    contributors,
                    R.layout.textview,
                    BindTextLambda
            )

            // Vertical and not reversed, so the names appear top to bottom in array order.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
    }

}
