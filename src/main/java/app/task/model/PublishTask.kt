/*
 * Represents a published task with its status, quantity, progress, times and an optional operating
 * user. PublishTaskFactory.from builds it from JSON and hands the nested task object to
 * TaskInfo.TaskInfoParser.
 */
package app.task.model

import org.json.JSONObject

class PublishTask(
    val taskInfo: TaskInfo,
    val status: Int,
    val quantity: Int,
    val progress: Int,
    val createTime: Long,
    val completedTime: Long,
    val operateUserCount: Int,
    val operateUserId: Long,
    val operateUserEmail: String
) {

    object PublishTaskFactory {
        /**
         * Each task_* key is required: a missing key or a wrong type makes getInt or getLong throw
         * JSONException, so no partial object is returned.
         */
        fun from(json: JSONObject): PublishTask {
            val taskInfo = TaskInfo.TaskInfoParser.from(json.getJSONObject("task"))
            val status = json.getInt("task_status")
            val quantity = json.getInt("task_quantity")
            val progress = json.getInt("task_progress")
            val createTime = json.getLong("task_create_time")
            val completedTime = json.getLong("task_completed_time")
            var operateUserCount = 0
            var operateUserId = 0L
            var operateUserEmail = ""
            // The operating user is optional
            json.optJSONObject("operate_user").let {
                // optJSONObject gives null when the key is absent or not an object, which leaves
                // count 0, id 0 and an empty email; once the object is present, all three inner
                // keys are required.
                if (it != null) {
                    operateUserCount = it.getInt("count")
                    operateUserId = it.getLong("user_id")
                    operateUserEmail = it.getString("user_email")
                }
            }
            return PublishTask(
                taskInfo, status, quantity, progress, createTime, completedTime, operateUserCount, operateUserId,
                operateUserEmail
            )
        }
    }
}
