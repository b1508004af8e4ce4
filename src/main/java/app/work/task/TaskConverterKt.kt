/*
 * Maps task models onto database row types by copying fields one to one, with no conversion of
 * values. withEmail turns a published task into a record tied to the given email. It takes the
 * description fields from taskInfo and the status, progress, timing and operator fields from the
 * published task itself. toTimedTask turns a task to perform into a Task row carrying its priority
 * and rewards, and it stamps that row with the time of conversion.
 */
package app.work.task

import app.task.model.DoTask
import app.task.model.PublishTask
import app.billing.db.Task
import app.billing.db.Record as TaskRecord

/**
 * The email is not read from the task, so the caller decides which account the record belongs to.
 * The plural targetCountryCodes value is stored unchanged in the targetCountryCode column.
 */
fun PublishTask.withEmail(email: String): TaskRecord {
    val publishedTask = this
    val taskInfo = publishedTask.taskInfo
    return TaskRecord(
        email = email,
        taskId = taskInfo.taskId,
        type = taskInfo.taskType,
        cycleType = taskInfo.cycleType,
        targetGender = taskInfo.targetGender,
        targetCountryCode = taskInfo.targetCountryCodes,
        channelId = taskInfo.channelId,
        userName = taskInfo.userName,
        photoUrl = taskInfo.userPhotoUrl,
        introduction = taskInfo.introduction,
        subscribeCount = taskInfo.subscribeCount,
        videoId = taskInfo.videoId,
        videoThumbnail = taskInfo.videoThumbnail,
        videoTitle = taskInfo.videoTitle,
        videoLength = taskInfo.videoLength,
        videoPublishedTime = taskInfo.videoPublishedTime,
        videoViewCount = taskInfo.videoViewCount,
        taskStatus = publishedTask.status,
        taskQuantity = publishedTask.quantity,
        taskProgress = publishedTask.progress,
        taskCreateTime = publishedTask.createTime,
        taskCompletedTime = publishedTask.completedTime,
        operateUserCount = publishedTask.operateUserCount,
        operateUserId = publishedTask.operateUserId,
        operateUserEmail = publishedTask.operateUserEmail
    )
}

/**
 * Every field except cacheTime comes from the DoTask, so converting the same task twice gives rows
 * that differ only in cacheTime, which is set to System.currentTimeMillis() when this function
 * runs.
 */
fun DoTask.toTimedTask(): Task {
    val doTask = this
    val mTask = doTask.mTask
    // The rewards and extraRewards values are copied as they stand, with no totals computed here.
    // The priority is taken from mPriority on the DoTask, not from mTask.
    return Task(
        taskId = mTask.taskId,
        type = mTask.taskType,
        cycleType = mTask.cycleType,
        targetGender = mTask.targetGender,
        targetCountryCode = mTask.targetCountryCodes,
        channelId = mTask.channelId,
        userName = mTask.userName,
        photoUrl = mTask.userPhotoUrl,
        introduction = mTask.introduction,
        subscribeCount = mTask.subscribeCount,
        videoId = mTask.videoId,
        videoThumbnail = mTask.videoThumbnail,
        videoTitle = mTask.videoTitle,
        videoLength = mTask.videoLength,
        videoPublishedTime = mTask.videoPublishedTime,
        videoViewCount = mTask.videoViewCount,
        priority = doTask.mPriority,
        rewards = doTask.mRewards,
        extraRewards = doTask.mExtraRewards,
        cacheTime = System.currentTimeMillis()
    )
}
