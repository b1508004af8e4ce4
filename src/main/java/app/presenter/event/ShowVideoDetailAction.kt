/*
 * When invoked, passes the stored PurchaseHistory, title and url to showBuyResult on a BuyView.
 */
package app.presenter.event

import app.billing.db.PurchaseHistory
import app.coin.view.BuyView

class ShowVideoDetailAction(private val video:PurchaseHistory,private val title:String,private val url:String) :(BuyView)->Unit{

    override fun invoke(view: BuyView) {
        view.showBuyResult(video,title,url)
    }

}
