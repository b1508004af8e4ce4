/*
 * Holds a task's coin value and its title and description texts per locale, filled from JSON by
 * TaskDetailFactory.from.
 */
package app.task.model

import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

class TaskDetail {

    object TaskDetailFactory {
        fun from(json: JSONObject): TaskDetail {
            val taskDetail = TaskDetail()
            taskDetail.coins = json.getLong("coins")

            // Texts are keyed by lower-cased locale
            val titles = HashMap<String, String>()
            val jsonArrTitle = json.getJSONArray("title")
            for (i in 0 until jsonArrTitle.length()) {
                val t = jsonArrTitle.getJSONObject(i)
                // Lower-casing with Locale.US does not depend on the device locale, so "en_US"
                // becomes "en_us". Callers must look up lower-case keys, and a later entry for the
                // same locale overwrites an earlier one.
                val locale = t.getString("locale").toLowerCase(Locale.US)
                titles[locale] = t.getString("txt")
            }
            val descriptions = HashMap<String, String>()
            val jsonArrDesc = json.getJSONArray("desc")
            for (i in 0 until jsonArrDesc.length()) {
                val t = jsonArrDesc.getJSONObject(i)
                val locale = t.getString("locale").toLowerCase(Locale.US)
                descriptions[locale] = t.getString("txt")
            }
            taskDetail.titles = titles
            taskDetail.descriptions = descriptions

            return taskDetail
        }
    }

    /**
     * These maps stay empty until the factory assigns them, and an empty JSON array also gives an
     * empty map.
     */
    var titles: Map<String, String> = HashMap()
    var descriptions: Map<String, String> = HashMap()
    var coins = 0L

}
