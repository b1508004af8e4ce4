/*
 * Keeps a lazily created singleton over the "main_config" BaseConfig store, reachable through
 * several companion aliases. It offers typed accessors for the auto-play switch, per-task end
 * cursors and a YouTube account string.
 */
package app.config

import app.crash.config.BaseConfig

class MainConfig : BaseConfig("main_config") {
    companion object {
        @get:JvmName("instance")
        val instance by lazy {
            return@lazy MainConfig()
        }

        @JvmStatic
        fun getInstance() = instance

        val service: MainConfig get() = instance

        fun prefs() = instance
    }

    val isAutoPlayEnabled: Boolean
        get() = getBoolean("switch_auto_play", false)

    fun getDoTaskEndCursor(taskId: Int, cursor: String): String {
        // The key keeps literal quote characters: taskId 7 and cursor "abc" read key
        // do_task_end_cursor_7'_'abc. A null stored value comes back as an empty string.
        return getString("do_task_end_cursor_$taskId'_'$cursor", "") ?: ""
    }

    fun getYoutubeAccount(): String {
        return getString("youtube_account", "") ?: ""
    }

    fun setYoutubeAccount(account: String) {
        putString("youtube_account", account)
    }

    var youtubeAccount: String
        @JvmName("youtubeAccount") get() = getYoutubeAccount()
        @JvmName("youtubeAccount") set(value) = setYoutubeAccount(value)
}
