/*
 * Moves the drawer layout's first child sideways as the drawer slides, so the content is pushed
 * along rather than covered.
 */
package app.rating

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * 滑动出来抽屉时将内容区域同时移动
 */
class DrawerContentSlide(drawerLayout: DrawerLayout) :
    DrawerLayout.DrawerListener {

    private var contentView: View? = null

    init {
        if (drawerLayout.childCount >= 2) {
            contentView = drawerLayout.getChildAt(0)
        }
    }

    override fun onDrawerStateChanged(newState: Int) {}

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // The offset is drawer width times slide fraction: a 300px drawer at 0.5 moves the content
        // 150px.
        contentView?.translationX = drawerView.measuredWidth * slideOffset
    }

    override fun onDrawerOpened(drawerView: View) {}
    override fun onDrawerClosed(drawerView: View) {}
}
