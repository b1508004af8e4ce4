/*
 * Tells the shop view whether a product list has entries.
 */
package app.presenter.event

import app.cache.db.Product
import app.coin.view.ShopView

class ProductListEmptyAction(private val productList: ArrayList<Product>?) : (ShopView) -> Unit {

    override fun invoke(view: ShopView) {
        // Null and empty lists both give false, and a list with at least one product gives true.
        view.setLoading(productList != null && !productList.isEmpty())
    }
}
