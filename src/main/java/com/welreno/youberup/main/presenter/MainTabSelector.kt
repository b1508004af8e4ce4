/*
 * Fixed callbacks that apply one main-screen change to a ShopView. Indexes 0 to 3 select the task,
 * buy, store and order tabs, index 4 calls showSuccess and index 5 calls showFailure. The private
 * constructor limits instances to the six companion values.
 */
package com.welreno.youberup.main.presenter

import app.coin.view.ShopView

internal class MainTabSelector private constructor(private val index: Int) : (ShopView) -> Unit {

    companion object {
        val TASK_TAB = MainTabSelector(0)
        val BUY_TAB = MainTabSelector(1)
        val STORE_TAB = MainTabSelector(2)
        val ORDER_TAB = MainTabSelector(3)
        val ACCOUNT_CHANGE_TAB = MainTabSelector(4)
        val COINS_TAB = MainTabSelector(5)
    }

    override fun invoke(view: ShopView) {
        when (index) {
            0 -> {
                view.setTab(0)
            }
            1 -> {
                view.setTab(1)
            }
            2 -> {
                view.setTab(2)
            }
            3 -> {
                view.setTab(3)
            }
            4 -> {
                view.showSuccess()
            }
            5 -> {
                view.showFailure()
            }
        }
    }

}
