/*
 * A plain mutable holder of counts and times, with a TaskDetail that starts empty.
 */
package app.task.model

class TaskStats {
    var userId = 0L
    var timestamp = 0L
    var count = 0L
    var total = 0L
    var lastTime = 0L
    var size = 0L
    var detail = TaskDetail()
}
