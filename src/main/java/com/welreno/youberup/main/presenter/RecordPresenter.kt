/*
 * Keeps a record list view current by reloading task records when one of two broadcast actions
 * arrives while the presenter is started. onReceive decides whether to reload, and loadTasks asks
 * TaskRecordLoadHelper to sync. The nested TaskLoadListener sorts the returned records and splits
 * them into three groups by type, counting the status-2 records in each. It then hands the groups
 * to the view through eventCallback.
 */
package com.welreno.youberup.main.presenter

import android.content.Context
import android.content.Intent
import app.billing.db.Record as TaskRecord
import app.config.MainConfig
import app.taskrecord.load.TaskRecordLoadHelper
import app.coin.view.RecordView
import app.crash.log.AppLog
import com.syretor.android.framework.message.SyretorMessageManager
import com.syretor.android.framework.uix.fragment.SyretorFragmentBasePresenter
import androidx.lifecycle.LifecycleOwner

class RecordPresenter : SyretorFragmentBasePresenter<RecordView>() {
    /**
     * Both actions handled in onReceive are added here and removed in onStop, so reloads are only
     * triggered between those two lifecycle calls.
     */
    override fun onStart(owner: LifecycleOwner) {
        addAction("com.syretor.android.message.event.ACTION_GOTO_TAB_RECORD")
        addAction("com.syretor.android.message.event.ACTION_PUBLISH_TASK_SUCCESS")
    }

    override fun onStop(owner: LifecycleOwner) {
        removeAction("com.syretor.android.message.event.ACTION_GOTO_TAB_RECORD")
        removeAction("com.syretor.android.message.event.ACTION_PUBLISH_TASK_SUCCESS")
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.syretor.android.message.event.ACTION_GOTO_TAB_RECORD" -> { // 定期更新
                // With the default 0 the difference below always exceeds the threshold and forces
                // a refresh; a last fetch 9 minutes ago gives 540000 ms, not above 600000, so only
                // the "no" line is logged.
                val lastTime: Long =
                    MainConfig.getInstance().getLong("last_get_task_record_time", 0);
                // 距上次拉取超过 10 分钟才刷新
                if (System.currentTimeMillis() - lastTime > 600000L) {
                    AppLog.logger.info("zx-RecordPresenter", "refreshLoadData...start");
                    loadTasks(false);
                } else {
                    AppLog.logger.info("zx-RecordPresenter", "refreshLoadData...no");
                }
            }

            "com.syretor.android.message.event.ACTION_PUBLISH_TASK_SUCCESS" -> { // 新的任务创建成功
                // Unlike the tab action, a published task reloads without the time check.
                loadTasks(false);
            }
        }
    }

    /**
     * isCreate only matters to the listener's onRecordChanged; both calls in this class pass
     * false.
     */
    fun loadTasks(isCreate: Boolean) {
        TaskRecordLoadHelper.instance
            .syncRecords("", TaskLoadListener(isCreate, this))
    }

    /**
     * A nested class rather than an inner one, so it reaches the presenter only through the
     * reference passed in.
     */
    class TaskLoadListener(
        private val isCreate: Boolean,
        private val presenter: RecordPresenter
    ) : TaskRecordLoadHelper.TaskRecordCallback {
        override fun onRecordsLoaded(list: List<TaskRecord>) {
            // Sorted below in place, so the records are copied first.
            val result = list.toMutableList()
            var index1 = 0
            var index2 = 0
            var index3 = 0
            val type1s = ArrayList<TaskRecord>()
            val type2s = ArrayList<TaskRecord>()
            val type3s = ArrayList<TaskRecord>()
            // An empty list skips sorting and grouping, so the view still gets three empty lists
            // and zero counts.
            if (result.isNotEmpty()) {
                if (result.size > 1) {
                    // Newest first: negating the creation times reverses the natural order.
                    result.sortWith { o1, o2 ->
                        compareValues(
                            -o1.taskCreateTime,
                            -o2.taskCreateTime
                        )
                    }
                }
                // The second sort is by status alone; because sortWith is stable, records with
                // equal status keep the newest-first order from the first sort.
                if (result.size > 1) {
                    result.sortWith { o1, o2 -> compareValues(o1.taskStatus, o2.taskStatus) }
                }
                // Example: (type 1, status 0, time 9), (type 1, status 2, time 5) and (type 2,
                // status 2, time 7) give type1s = [time 9, time 5] with index1 = 1, and type2s =
                // [time 7] with index2 = 1; any type other than 1 or 2 goes to type3s.
                for (task in result) {
                    when (task.type) {
                        1 -> {
                            if (task.taskStatus == 2) {
                                index1++
                            }
                            type1s.add(task)
                        }

                        2 -> {
                            if (task.taskStatus == 2) {
                                index2++
                            }
                            type2s.add(task)
                        }

                        else -> {
                            if (task.taskStatus == 2) {
                                index3++
                            }
                            type3s.add(task)
                        }
                    }
                }
            }
            val newIndex1 = index1
            val newIndex3 = index3
            val newIndex2 = index2
            presenter.eventCallback {
                showRecords(
                    newIndex1, type1s,
                    newIndex2, type2s,
                    newIndex3, type3s
                )
            }
        }

        override fun onRecordStarted(result: TaskRecord) {
        }

        override fun onRecordChanged(result: TaskRecord) {
            // Sends the completion action once per onRecordChanged call, and never for loads
            // started with isCreate false.
            if (isCreate) {
                SyretorMessageManager.sendAction("com.syretor.android.message.event.ACTION_TASK_COMPLETE")
            }
        }

        override fun onError(errorType: String, errorMsg: String) {
        }
    }
}
