/*
 * Filters a product list in two passes. It then tells the shop view, through the main presenter,
 * whether any product passed.
 */
package app.presenter.event

import app.cache.db.Product
import com.welreno.youberup.main.presenter.MainPresenter

/**
 * Keeps only products with paymentType 2, productType 4 and a promote sale type.
 */
class ProductFilterAction(private val presenter: MainPresenter) : (List<Product>, List<*>) -> Unit {

    /**
     * The second list argument is not read. Example: A(payment 2, type 4, promote 1), B(payment 1)
     * and C(payment 2, type 4, promote 0) leave only A, so the view gets setLoading(true).
     */
    override fun invoke(productList: List<Product>, unused: List<*>) {
        val shopList = ArrayList<Product>()
        val list = ArrayList<Product>()
        for (temp in productList) {
            if (temp.paymentType == 2) {
                shopList.add(temp)
            }
        }
        val tempList = shopList
        for (temp in tempList) {
            if (temp.productType == 4) {
                // A promoteSaleType of 0 is skipped, so every other value counts.
                if (temp.promoteSaleType != 0) {
                    list.add(temp)
                }
            }
        }
        presenter.eventCallback(block = ProductListEmptyAction(list))
    }
}
