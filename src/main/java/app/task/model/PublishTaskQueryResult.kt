/*
 * Holds a list of published tasks with an end cursor string.
 */
package app.task.model

data class PublishTaskQueryResult(
    val list: List<PublishTask>,
    val endCursor: String
)
