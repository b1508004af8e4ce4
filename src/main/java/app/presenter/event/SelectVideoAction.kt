/*
 * When invoked, hands the stored PurchaseHistory to showBuyFailed on a BuyView.
 */
package app.presenter.event

import app.billing.db.PurchaseHistory
import app.coin.view.BuyView

class SelectVideoAction(private val video:PurchaseHistory) :(BuyView)->Unit{

    override fun invoke(view: BuyView) {
        view.showBuyFailed(video)
    }

}
