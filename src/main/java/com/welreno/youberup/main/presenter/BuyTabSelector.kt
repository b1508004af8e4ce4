/*
 * Fixed callbacks that move a ProgressView to the buy sub-tab matching their index. The private
 * constructor limits them to the three companion instances, and any other index would do nothing.
 */
package com.welreno.youberup.main.presenter

import app.coin.view.ProgressView

internal class BuyTabSelector private constructor(private val index: Int) : (ProgressView) -> Unit {

    companion object {
        val VIEW_TAB = BuyTabSelector(0)
        val SUB_TAB = BuyTabSelector(1)
        val LIKE_TAB = BuyTabSelector(2)
    }

    override fun invoke(view: ProgressView) {
        when (index) {
            0 -> {
                view.setProgress(0)
            }
            1 -> {
                view.setProgress(1)
            }
            2 -> {
                view.setProgress(2)
            }
        }
    }

}
