package util.intent

import android.content.Context
import android.content.Intent

/**
 * Builds explicit intents with their extras.
 */
object IntentBuilder {
    /** An intent for [target] carrying each pair of [extras] as a string extra. */
    fun createIntent(context: Context, target: Class<*>, extras: Array<Pair<String, String>>): Intent =
        Intent(context, target).apply { for ((key, value) in extras) putExtra(key, value) }
}
