/*
 * Routes every click to onBackPressed on the top bar's activity.
 */
package app.base

import android.view.View

class BackClickListener(
    private val topBar: TopBar
) : View.OnClickListener {
    override fun onClick(v: View?) {
        topBar.activity.onBackPressed()
    }
}
