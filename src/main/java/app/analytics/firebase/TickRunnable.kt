/*
 * Adapts a PeriodicTimer to Runnable, so that running it calls the timer's onStart.
 */
package app.analytics.firebase

class TickRunnable(val timer: PeriodicTimer) : Runnable {

    override fun run() {
        timer.onStart()
    }
}
