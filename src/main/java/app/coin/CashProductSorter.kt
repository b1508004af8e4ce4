/*
 * Rebuilds the shared product lists in TaskManager from a fetched list, falling back to the
 * default list when the fetched one is empty. Products with payment type 1 are split by product
 * type into three lists. Products with payment type 2 and product type 4 go to finalProducts,
 * depending on their category and on the current user's purchase records in the database. Within
 * each purchase quantity, finalProducts then keeps only one category. Once the lists are rebuilt,
 * ResetRegistrationAction is posted to the main thread.
 */
package app.coin

import app.cache.db.Product
import app.state.SharedState
import app.text.toDetailedString
import com.welreno.youberup.base.work.db.AppDatabase
import app.crash.log.AppLog
import app.crash.thread.ui.MainThreadPoster
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CashProductSorter : Function2<MutableList<Product>, MutableList<Product>, Unit> {

    override fun invoke(productList: MutableList<Product>, defaultList: MutableList<Product>) {
        // All five lists are emptied first so a repeated call replaces the earlier results instead
        // of appending to them.
        TaskManager.allProducts.run {
            clear()

        }
        TaskManager.typeOneProducts.run {
            clear()
        }
        TaskManager.typeTwoProducts.run {
            clear()
        }
        TaskManager.typeThreeProducts.run {
            clear()
        }
        TaskManager.finalProducts.run {
            clear()
        }

        if (productList.isNotEmpty()) {
            TaskManager.allProducts.addAll(productList)
        } else {
            TaskManager.allProducts.addAll(defaultList)
        }
        TaskManager.allProducts.filter {
            it.paymentType == 1
        }.forEach {
            if (it.productType == 1) {
                TaskManager.typeOneProducts.add(it)
            }
            if (it.productType == 2) {
                TaskManager.typeTwoProducts.add(it)
            }
            if (it.productType == 3) {
                TaskManager.typeThreeProducts.add(it)
            }
        }
        // Both purchase-history queries below use this id.
        val userId = SharedState.current?.title
            ?: ""
        TaskManager.allProducts.filter { it.paymentType == 2 }.forEach { product ->
            if (product.productType == 4) {
                when (product.productCategory) {
                    0 -> {
                        TaskManager.finalProducts.add(product)
                    }
                    1 -> {
                        // Category 1 is dropped if any purchase exists for this user, product id
                        // and start time.
                        if (AppDatabase.getInstance().purchaseHistoryDao().countPurchases(userId, product.productId, product.startTime) > 0) {
                            AppLog.debug("zx-ProductContainer","this product has purchased ->${product.toDetailedString()}")
                        } else {
                            TaskManager.finalProducts.add(product)
                        }
                    }
                    2 -> {
                        // Category 2 checks for a purchase made today, with the date formatted as
                        // yyyy-MM-dd in the default locale, so it can be bought again on another
                        // day.
                        val dataCurrent = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(System.currentTimeMillis()))
                        if (AppDatabase.getInstance().purchaseHistoryDao().countPurchasesOnDate(userId, product.productId, dataCurrent) > 0) {
                            AppLog.debug("zx-ProductContainer","this product has purchased in $dataCurrent ->${product.toDetailedString()}")
                        } else {
                            TaskManager.finalProducts.add(product)
                        }
                    }
                    3 -> {
                        TaskManager.finalProducts.add(product)
                    }
                }
            }
        }
        // Within each quantity group, keep only the products whose category matches the first one after sorting
        TaskManager.finalProducts.groupBy {
            it.purchaseQuantity
        }.forEach {
            if (it.value.size > 1) {
                // For example, three products share quantity 100 with categories 2, 0 and 3. If
                // LevelComparator puts the category 0 product first, the other two are removed.
                // Removing is safe here because groupBy built separate lists.
                val deadline = it.value.sortedWith(LevelComparator())
                deadline.forEach { p ->
                    if (p.productCategory != deadline[0].productCategory) {
                        TaskManager.finalProducts.remove(p)
                    }
                    AppLog.debug("zx-ProductContainer","cashProducts->entry.value :${p.toDetailedString()}")
                }
            }
        }
        // This is posted only after every list is final.
        MainThreadPoster.post(ResetRegistrationAction())
    }
}
