/*
 * Receives a list of recommended apps and wraps it in ProductListUpdateAction. It then passes that
 * action to the main presenter's eventCallback for display.
 */
package app.presenter.event

import app.cache.db.RecommendApp
import com.welreno.youberup.main.presenter.MainPresenter

class DataUpdateAction(private val presenter: MainPresenter) : (List<RecommendApp>) -> Unit {

    override fun invoke(data: List<RecommendApp>) {
        presenter.eventCallback(block = ProductListUpdateAction(data))
    }
}
