/*
 * When invoked, passes the stored user info, wrapped in a one-element list, together with the
 * query to showBalance on a SubscribeView.
 */
package app.presenter.event

import app.coin.view.SubscribeView
import app.youtube.model.YoutubeUserInfo

class SaveVideosAction(private val userInfo: YoutubeUserInfo,private val query: String) :(SubscribeView)->Unit{

    override fun invoke(view: SubscribeView) {
        view.showBalance(arrayListOf(userInfo), query)
    }

}
