/*
 * Passes the recommended-app list, unchanged, to the shop view's showList when invoked.
 */
package app.presenter.event

import app.cache.db.RecommendApp
import app.coin.view.ShopView

class ProductListUpdateAction(private val sections: List<RecommendApp>) : (ShopView) -> Unit {

    override fun invoke(view: ShopView) {
        view.showList(sections)
    }
}
