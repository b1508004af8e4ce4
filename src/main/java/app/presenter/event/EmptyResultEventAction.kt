/*
 * Shows the subscribe view with two empty strings and the flag set to true.
 */
package app.presenter.event

import app.coin.view.SubscribeView

object EmptyResultEventAction : (SubscribeView) -> Unit {

    override fun invoke(view: SubscribeView) {
        view.showSubscribe("", "", true)
    }
}
