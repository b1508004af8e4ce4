/*
 * Dialog callback that closes the dialog, shows the store's loading dialog if it already exists,
 * then commits this purchase for the selected product.
 */
package app.telritra

import android.app.Dialog
import app.billing.db.PurchaseHistory

class ShowPurchaseAction(val store: StoreFragment, val purchase: PurchaseHistory) : (Dialog) -> Unit {
    override fun invoke(d: Dialog) {
        d.dismiss()
        store.progressDialog?.show()
        store.presenter2.commitPurchase(store.selectedProduct, purchase)
    }
}
