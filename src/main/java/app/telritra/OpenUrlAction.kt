/*
 * Dialog callback that parses the coin repository's userId as a URI and starts a view intent for
 * it from the store fragment.
 */
package app.telritra

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import app.analytics.AppCore

class OpenUrlAction(val store: StoreFragment) : (Dialog) -> Unit {
    override fun invoke(d: Dialog) {
        try {
            val url = AppCore.service.coinRepository.userId
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // NEW_TASK lets the intent start even when the fragment's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            store.startActivity(intent)
        } catch (e: Throwable) {
            // Any throw, such as no activity handling the URI, is printed and swallowed.
            e.printStackTrace()
        }
    }
}
