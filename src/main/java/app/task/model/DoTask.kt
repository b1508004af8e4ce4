/*
 * Holds a task with its priority, rewards and extra rewards.
 */
package app.task.model

data class DoTask(
    val mTask: TaskInfo,
    val mPriority: Int,
    val mRewards: Int,
    val mExtraRewards: Int
)
