package app.work.task

import android.util.Range
import app.crash.config.BaseConfig
import app.crash.config.StringSetEntry

class TaskConfig : BaseConfig("task_config") {

    /** Seconds a subscribe or like task plays, by [viewCount] ("subscribe_like_view_gradient"). */
    fun getSubViewLimit(viewCount: Int): Int = getLimit("sub_view_limit", viewCount)

    /** Seconds a view task plays, by [viewCount] ("view_view_gradient"). */
    fun getViewViewLimit(viewCount: Int): Int = getLimit("view_view_limit", viewCount)

    private fun getLimit(key: String, viewCount: Int): Int {

        // Entries are stored as "lower:upper:limit"; without a matching range the largest limit (at least 15) is used
        val subViewLimitSet = getStringSet(key) ?: HashSet()
        var result = 15
        subViewLimitSet.forEach {
            // Entries without exactly three fields are skipped. A non-numeric field makes toInt
            // throw NumberFormatException.
            val item = it.split(":")
            if (item.size == 3) {
                if (item[2].toInt() > result)
                    result = item[2].toInt()
                // Both bounds are inclusive. With overlapping ranges, the match that wins depends
                // on HashSet iteration order.
                if (viewCount >= item[0].toInt() && viewCount <= item[1].toInt()) {
                    return item[2].toInt()
                }
            }
        }
        return result
    }

    /**
     * Replaces the whole stored set, writing each Range as lower:upper:limit.
     */
    fun setSubViewLimits(subscribeLikeViewLimit: Map<Range<Int>, Int>) {
        val subViewLimitSet = HashSet<String>()
        subViewLimitSet.addAll(subscribeLikeViewLimit.map {
            "${it.key.lower}:${it.key.upper}:${it.value}"
        })
        put(StringSetEntry("sub_view_limit", subViewLimitSet))
    }

    companion object {
        @get:JvmName("instance")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TaskConfig()
        }

        fun getInstance() = instance
    }
}
