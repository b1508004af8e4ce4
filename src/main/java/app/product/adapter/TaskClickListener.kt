package app.product.adapter

import android.view.View

/**
 * Set on every task item at bind time, with the position captured then.
 */
class TaskClickListener(
    val adapter: TaskAdapter,
    val holder: TaskAdapter.TaskViewHolder,
    val position: Int
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Clicking a task item has no effect
    }
}
