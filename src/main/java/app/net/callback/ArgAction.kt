/*
 * Packages a ResultCallback with its argument as a function calling onResult.
 */
package app.net.callback

internal class ArgAction<T>(private val target: ResultCallback<T>, private val arg: T) : () -> Unit {
    override fun invoke() {
        this.target.onResult(this.arg)
    }
}
