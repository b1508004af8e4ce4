/*
 * Synchronises task records from the task repository into the local record table in two paged
 * phases. syncRecords fetches list type 1, following each response's endCursor until a page comes
 * back empty, and then hands off to loadRecords. loadRecords pages list type 2 from a cursor saved
 * for the current query title. The chain ends successfully only in loadRecords, which delivers the
 * stored records for that title through onRecordsLoaded. A failed fetch in either phase ends it
 * with onError.
 */
package app.taskrecord.load

import app.analytics.AppCore
import app.base.ResultCallback
import app.billing.db.Record as TaskRecord
import app.config.MainConfig
import app.config.UserAccountConfig
import app.state.SharedState
import app.work.task.withEmail
import com.welreno.youberup.base.work.db.AppDatabase

class TaskRecordLoadHelper private constructor() {

    companion object{
        /**
         * Single shared instance, created once under a lock on first access.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED){TaskRecordLoadHelper()}
        @JvmStatic
        private fun loadRecords(helper: TaskRecordLoadHelper,endCursor: String,callback: TaskRecordLoadHelper.TaskRecordCallback){
            // With no current query the method returns without calling any callback method. This
            // check repeats on every page.
            val currentVideoQuery = SharedState.getCurrent() ?: return
            AppCore.getService().taskRepository.fetchTaskList(currentVideoQuery, 2,endCursor, ResultCallback({
                it.list?.takeIf {
                    it.isNotEmpty()
                }?.apply {
                    for (item in this) {
                        val record =
                            AppDatabase.getInstance().recordDao().getById(item.taskInfo.taskId)
                        if (record == null) {
                            AppDatabase.getInstance().recordDao().insert(item.withEmail(currentVideoQuery.title))
                        } else if (record.taskStatus != item.status || record.taskProgress != item.progress || record.taskCompletedTime != item.completedTime) {
                            // && binds tighter than ||, so this fires when progress rises and
                            // reaches quantity (stored 3, new 5, quantity 5), or when status
                            // changes to 2 from any other value. onRecordChanged receives the
                            // record before its fields are overwritten, so it still holds the old
                            // values.
                            if (record.taskProgress < item.progress && item.progress >= item.quantity || record.taskStatus != 2 && item.status == 2) {
                                val userAccountConfig = UserAccountConfig.getInstance()
                                // Stores publish_task_status as the negation of
                                // isPublishTaskShown.
                                if (!userAccountConfig.isPublishTaskShown) {
                                    userAccountConfig.putBoolean("publish_task_status", true)
                                } else {
                                    userAccountConfig.putBoolean("publish_task_status", false)
                                }
                                callback.onRecordChanged(record)
                            }
                            record.taskStatus = item.status
                            record.taskProgress = item.progress
                            record.taskCompletedTime = item.completedTime
                            record.operateUserCount = item.operateUserCount
                            record.operateUserId = item.operateUserId
                            record.operateUserEmail = item.operateUserEmail
                            AppDatabase.getInstance().recordDao().update(record)
                        }
                    }
                    // Recurses with the next cursor for as long as pages are non-empty.
                    loadRecords(helper,it.endCursor,callback)
                }?:run{
                    // Stores the cursor returned with the final, empty page, so the next load for
                    // this title resumes from there. Records are keyed by the query title both
                    // when inserted through withEmail and when read back here.
                    MainConfig.getInstance().putString("end_cursor_${currentVideoQuery.title}",it.endCursor)
                    callback.onRecordsLoaded(AppDatabase.getInstance().recordDao().getByEmail(currentVideoQuery.title))
                }
            },{errorType,errorMsg->
                callback.onError(errorType,errorMsg)
            }))
        }
    }

    interface TaskRecordCallback{
        fun onRecordsLoaded(list: List<TaskRecord>)
        fun onRecordChanged(record: TaskRecord)
        fun onRecordStarted(record: TaskRecord)  // 从未开始变成开始的
        fun onError(errorType: String, errorMsg: String)
    }

    /**
     * Entry point of the refresh. Each non-empty page triggers the next request with that page's
     * endCursor.
     */
    fun syncRecords(endCursor: String,callback: TaskRecordCallback){
        val currentVideoQuery = SharedState.getCurrent() ?: return
        AppCore.getService().taskRepository.fetchTaskList(currentVideoQuery, 1,endCursor, ResultCallback({
            it.list?.takeIf {
                it.isNotEmpty()
            }?.apply {
                for (item in this) {
                    val record =
                        AppDatabase.getInstance().recordDao().getById(item.taskInfo.taskId)
                    if (record == null) {
                        AppDatabase.getInstance().recordDao().insert(item.withEmail(currentVideoQuery.title))
                    } else if (record.taskStatus != item.status || record.taskProgress != item.progress || record.taskCompletedTime != item.completedTime) {
                        // Rows are rewritten only when status, progress or completed time differ,
                        // so a change limited to the operator fields is not saved. onRecordStarted
                        // fires when stored progress is 0 and the new progress is positive, and
                        // the record still holds the old values.
                        if (record.taskProgress==0&&item.progress>0){
                            callback.onRecordStarted(record)
                        }
                        record.taskStatus = item.status
                        record.taskProgress = item.progress
                        record.taskCompletedTime = item.completedTime
                        record.operateUserCount = item.operateUserCount
                        record.operateUserId = item.operateUserId
                        record.operateUserEmail = item.operateUserEmail
                        AppDatabase.getInstance().recordDao().update(record)
                    }
                }
                syncRecords(it.endCursor,callback)
            }?:let {
                // Reached on an empty type-1 page. The sync time is stored, then the type-2 phase
                // starts from the saved cursor, or from an empty string if none is stored.
                MainConfig.getInstance().putLong("last_get_task_record_time",System.currentTimeMillis())
                loadRecords(this,MainConfig.getInstance().getString("end_cursor_${currentVideoQuery.title}","") ?: "",callback)
            }
        }, { errorType, errorMsg ->
            callback.onError(errorType, errorMsg)
        }))
    }

}
