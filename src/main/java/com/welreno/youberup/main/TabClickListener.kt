/*
 * Routes a click by index: the default index 0 reloads the login page, and any other index closes
 * the activity.
 */
package com.welreno.youberup.main

import android.view.View

class TabClickListener(
    private val index: Int,
    private val activity: YoutubeLoginActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (index == YoutubeLoginActivity.defaultIndex) {
            activity.startLogin()
        } else {
            activity.finish()
        }
    }
}
