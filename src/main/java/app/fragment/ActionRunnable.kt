/*
 * Wraps a lambda as a Runnable that calls it on each run.
 */
package app.fragment

class ActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
