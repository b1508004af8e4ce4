package app.work.task

import app.task.model.DoTask
import app.task.model.PublishTask
import app.billing.db.Task
import app.billing.db.TaskRecord

/**
 * Builds a TaskRecord for the given account email: task details come from taskInfo, and status,
 * progress and operator fields come from the PublishTask itself.
 */
fun withEmail(publishedTask: PublishTask, email: String): TaskRecord {
    val taskInfo = publishedTask.taskInfo
    return TaskRecord(
        accountEmail = email,
        taskId = taskInfo.taskId,
        taskType = taskInfo.taskType,
        cycleType = taskInfo.cycleType,
        targetGender = taskInfo.targetGender,
        targetCountryCodes = taskInfo.targetCountryCodes,
        channelId = taskInfo.channelId,
        userName = taskInfo.userName,
        userPhotoUrl = taskInfo.userPhotoUrl,
        introduction = taskInfo.introduction,
        subscribeCount = taskInfo.subscribeCount,
        videoId = taskInfo.videoId,
        videoThumbnail = taskInfo.videoThumbnail,
        videoTitle = taskInfo.videoTitle,
        videoLength = taskInfo.videoLength,
        videoPublishedTime = taskInfo.videoPublishedTime,
        videoViewCount = taskInfo.videoViewCount,
        status = publishedTask.status,
        quantity = publishedTask.quantity,
        progress = publishedTask.progress,
        createTime = publishedTask.createTime,
        completedTime = publishedTask.completedTime,
        operateUserCount = publishedTask.operateUserCount,
        operateUserId = publishedTask.operateUserId,
        operateUserEmail = publishedTask.operateUserEmail
    )
}

/**
 * Flattens mTask's fields together with the DoTask's priority and rewards into one Task row.
 */
fun toTimedTask(doTask: DoTask): Task {
    val mTask = doTask.mTask
    // doTime is stamped at conversion, not taken from the DoTask, so converting the same DoTask
    // twice gives different doTime values.
    return Task(
        taskId = mTask.taskId,
        taskType = mTask.taskType,
        cycleType = mTask.cycleType,
        targetGender = mTask.targetGender,
        targetCountryCodes = mTask.targetCountryCodes,
        channelId = mTask.channelId,
        userName = mTask.userName,
        userPhotoUrl = mTask.userPhotoUrl,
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
        doTime = System.currentTimeMillis()
    )
}
