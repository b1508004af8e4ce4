/*
 * Invoking it forwards the stored key and value to the ErrorCallback's onError.
 */
package app.net.callback

internal class PairAction(
    private val target: ErrorCallback,
    private val key: String,
    private val value: String,
) : () -> Unit {
    override fun invoke() {
        this.target.onError(this.key, this.value)
    }
}
