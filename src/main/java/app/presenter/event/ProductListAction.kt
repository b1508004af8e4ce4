/*
 * Shows a list of user-info entries on the subscribe view through showBalance, always with an
 * empty string as the second argument.
 */
package app.presenter.event

import app.coin.view.SubscribeView
import app.youtube.model.YoutubeUserInfo

class ProductListAction(private val products: ArrayList<YoutubeUserInfo>) : (SubscribeView) -> Unit {

    override fun invoke(view: SubscribeView) {
        view.showBalance(products, "")
    }
}
