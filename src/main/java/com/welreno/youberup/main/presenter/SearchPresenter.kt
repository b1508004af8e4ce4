/*
 * Routes a pasted address to one of two YouTube loading calls, and reports failed purchases to
 * analytics. processSearchUrl tries a channel pattern, then a video pattern, and otherwise shows
 * an empty subscribe result. Each loader gets a callback holding this presenter and the auto flag.
 */
package com.welreno.youberup.main.presenter

import app.analytics.Analytics
import app.youtube.YoutubeLoader
import app.coin.TaskType
import app.presenter.event.SearchResultCallback2 as ChannelSearchCallback
import app.presenter.event.SearchResultCallback
import app.coin.view.SubscribeView
import com.syretor.android.framework.uix.activity.SyretorActivityBasePresenter
import androidx.lifecycle.LifecycleOwner
import java.util.regex.Pattern

/**
 * 搜索
 */
class SearchPresenter :
    SyretorActivityBasePresenter<SubscribeView>() {
    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    fun processSearchUrl(pageType: TaskType, searchUrl: String, auto: Boolean) {
        // matches() needs the whole string to fit, so only https addresses whose path after
        // youtube.com/ starts with user, c or channel take this branch, and this check runs first.
        val p = Pattern
            .compile("https://(.*?)youtube.com/(user|c|channel)/(.*?)")
        val m = p.matcher(searchUrl)
        if (m.matches()) {
            YoutubeLoader.loadFirstPageVideos(
                searchUrl,
                ChannelSearchCallback(pageType, searchUrl, this, auto)
            )
        } else {
            // Accepts http or https, with either the youtu.be/ host or a youtube.com path of one
            // of the listed forms.
            val pp = Pattern
                .compile("(http|https)://(youtu.be/|(.*?)youtube.com/(watch?|w/|shorts/))(.*?)")
            val mm = pp.matcher(searchUrl)
            if (mm.matches()) {
                YoutubeLoader.getVideoInfo(searchUrl, SearchResultCallback(this, searchUrl, auto))
            } else {
                // Neither pattern matched: the view gets two empty strings and the caller's auto
                // flag.
                eventCallback {
                    showSubscribe(
                        "",
                        "",
                        auto
                    )
                }
            }
        }
    }

    fun reportBuyFailure(type: TaskType) {
        // Dispatch is by ordinal, so reordering the TaskType constants changes which event fires;
        // any ordinal other than 5 or 6 logs the like event.
        when (type.ordinal) {
            5 -> {
                Analytics.instance.event("buy_view_change_failed_net")
            }

            6 -> {
                Analytics.instance.event("buy_sub_change_failed_net")
            }

            else -> {
                Analytics.instance.event("buy_like_change_failed_net")
            }
        }
    }
}
