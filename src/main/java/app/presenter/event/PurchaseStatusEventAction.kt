/*
 * Passes the size from the task stats to the shop view's showTime.
 */
package app.presenter.event

import app.coin.view.ShopView
import app.task.model.TaskStats

class PurchaseStatusEventAction(private val response: TaskStats) : (ShopView) -> Unit {

    override fun invoke(view: ShopView) {
        view.showTime(response.size)
    }
}
