/*
 * Pairs a video and channel with a count of completions.
 */
package app.task.model

data class CompletedTask(
    val videoId: String,
    val channelId: String,
    val doneCount: Int
)
