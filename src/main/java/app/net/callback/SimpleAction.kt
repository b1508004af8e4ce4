/*
 * Wraps a CompleteCallback as a no-argument function that calls onComplete.
 */
package app.net.callback

internal class SimpleAction(private val target: CompleteCallback) : () -> Unit {
    override fun invoke() {
        this.target.onComplete()
    }
}
