package app.coin

/**
 * Adds a TaskManager listener while holding the listeners lock. Only if it was newly added is it
 * notified at once with the current instance.
 */
class RegistrationAction constructor(
    val registration: TaskManager.Listener
) : Function0<Unit> {

    override fun invoke() {
        synchronized(TaskManager.listeners) {
            if (TaskManager.listeners.add(registration)) {
                TaskManager.notifyListeners(TaskManager.instance, registration)
            }
        }
    }
}
