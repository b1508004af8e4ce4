package util.intent

import android.content.Context
import android.content.Intent

/**
 * Builds an explicit intent for a screen with string extras.
 */
object IntentBuilder {

    @JvmStatic
    fun createIntent(context: Context, target: Class<*>, extras: Array<Pair<String, String>>): Intent {
        val intent = Intent(context, target)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return intent
    }
}
