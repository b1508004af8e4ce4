package app.coin

import kotlin.jvm.functions.Function0

class SetEntryRemover(private val entry: AppRegistry.RegistrationInfo) : Function0<Unit> {
    override fun invoke() {
        // Removal holds the same lock as other synchronized users of registrations.
        synchronized(AppRegistry.registrations) {
            AppRegistry.registrations.remove(entry)
        }
    }
}
