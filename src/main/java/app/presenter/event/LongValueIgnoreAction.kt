/*
 * Accepts any Number and converts it to Long, keeping no result and touching no view.
 */
package app.presenter.event

object LongValueIgnoreAction : (Number) -> Unit {

    override fun invoke(value: Number) {
        value.toLong()
    }
}
