/*
 * Shows a purchase result on the payment view, pairing the product id with the user info returned
 * for it.
 */
package app.presenter.event

import app.coin.view.PaymentView
import app.youtube.model.YoutubeUserInfo

class SuccessEventAction(private val productId: String, private val result: YoutubeUserInfo) : (PaymentView) -> Unit {

    override fun invoke(view: PaymentView) {
        view.showBuyResult(productId, result)
    }
}
