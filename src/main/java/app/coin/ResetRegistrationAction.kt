/*
 * Notifies TaskManager listeners about the current instance, passing a null listener.
 */
package app.coin

class ResetRegistrationAction: Function0<Unit> {

    override fun invoke() {
        TaskManager.notifyListeners(TaskManager.instance, null)
    }
}
