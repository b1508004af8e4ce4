/*
 * Callback that removes one listener from TaskManager.listeners while holding that collection's
 * lock.
 */
package app.coin


class SetEntryRemover(private val entry: TaskManager.Listener) : Function0<Unit> {
    override fun invoke() {
        synchronized(TaskManager.listeners) {
            TaskManager.listeners.remove(entry)
        }
    }
}
