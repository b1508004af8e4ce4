/*
 * Fragment that shows the records of one page type in a vertical RecyclerView backed by a
 * TaskAdapter. The page type is read from the arguments in onAttach and must be present.
 * onCreateView builds the adapter and sets the title, then sets ready. A parent checks ready
 * before pushing a list through showRecords. The adapter's list is written to the instance-state
 * bundle and restored from it after recreation.
 */
package app.telritra

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welreno.youberup.R
import app.base.TopBarFragment
import app.billing.db.Record
import com.welreno.youberup.databinding.RecordSecondFragmentBinding
import app.coin.TaskType as PageType
import app.lib.mvp.core.view.PresenterHost
import app.product.adapter.TaskAdapter
import com.welreno.youberup.main.presenter.RecordSecondPresenter

class RecordListFragment : TopBarFragment<RecordSecondFragmentBinding, RecordSecondPresenter>(), PresenterHost {

    companion object {
        /**
         * Arguments key whose value must be a serializable page type enum.
         */
        const val PRE_PAGE_TYPE = "pageType"
    }

    private lateinit var adapter: TaskAdapter
    /**
     * Stays false until onCreateView has built the adapter. RecordTabsFragment checks it before
     * calling showRecords.
     */
    var ready = false
    private var pageType = PageType.TASK_LIST_VIEW

    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        ready = false
        this.mContext = context
        // A missing argument yields null, and the non-null cast throws, so every instance must be
        // created with PRE_PAGE_TYPE set.
        pageType = arguments?.getSerializable(PRE_PAGE_TYPE) as PageType
        super.onAttach(context)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        mViewContainer.recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        adapter = TaskAdapter(mContext, pageType)
        mViewContainer.recyclerView.adapter = adapter

        // 按页面类型的序号选择文案
        when (pageType.ordinal) {
            // Selects the title by enum ordinal. Ordinals 10 and 11 get their own strings, and
            // every other page type falls back to the shared tab text.
            10 -> mViewContainer.titleText.text = mContext.getString(R.string.record_title_page_10)
            11 -> mViewContainer.titleText.text = mContext.getString(R.string.record_title_page_11)
            else -> mViewContainer.titleText.text = mContext.getString(R.string.text_tab_bottom_goto_two)
        }
        
        // Set last, so ready implies both the adapter and the binding views exist.
        ready = true
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On recreation, the saved list is pushed back only after the view exists, because
        // showRecords needs the adapter and views.
        if (savedInstanceState != null) {
            // Restores the list saved under "records" in onSaveInstanceState.
            showRecords(savedInstanceState.getSerializable("records") as ArrayList<Record>)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The adapter is lateinit, so this needs onCreateView to have run first.
        outState.putSerializable("records", adapter?.dataList)
    }

    fun showRecords(list: List<Record>) {
        try {
            // The list is cleared before adding, so each call replaces the contents rather than
            // appending. For example, passing three records after five leaves three.
            mViewContainer.recyclerView.adapter = adapter
            adapter.dataList.clear()
            if (list.isNotEmpty()) {
                adapter.dataList.addAll(list)
            }
            adapter?.notifyDataSetChanged()
            // listContainer is visible only for an empty list. For example, an empty list sets it
            // VISIBLE and two records set it GONE.
            mViewContainer.listContainer.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        } catch (e: Exception) {
        }
    }

}
