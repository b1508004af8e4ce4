package app.presenter.event

import app.analytics.AppCore
import app.cache.db.UpdateInfo
import app.coin.CashProductSorter

/**
 * The UpdateInfo argument is ignored; every call reloads the products through CashProductSorter.
 */
object StoreRefreshAction : (UpdateInfo) -> Unit {

    override fun invoke(info: UpdateInfo) {
        AppCore.getService().coinRepository.observeLists(CashProductSorter)
    }
}
