/*
 * Holds a list of completed tasks with an end cursor string.
 */
package app.task.model

data class DoneTaskResult(
    val list: List<CompletedTask>,
    val endCursor: String
)
