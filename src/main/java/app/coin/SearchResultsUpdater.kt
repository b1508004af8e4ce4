/*
 * Callback for the search screen that dismisses its loading dialog and refreshes the video list
 * only when there are results.
 */
package app.coin

import com.welreno.youberup.main.SearchActivity

class SearchResultsUpdater(private val activity: SearchActivity,private val youtubeResultSize: Int) : Function0<Unit> {
    override fun invoke() {
        activity.loadingDialog?.dismiss()
        if (youtubeResultSize > 0) {
            activity.youtubeVideoAdapter.notifyDataSetChanged()
        }
    }
}
