package app.coin

class RegistrationAction constructor(
    val registration: AppRegistry.RegistrationInfo
) : Function0<Unit> {

    override fun invoke() {
        // Listeners are told only when the registration was not already in the set, and they are
        // called while the lock is held.
        synchronized(AppRegistry.registrations) {
            if (AppRegistry.registrations.add(registration)) {
                AppRegistry.notifyListeners(AppRegistry, registration)
            }
        }
    }
}
