/*
 * Clickable text span that forwards taps to a supplied action and draws its text in a color parsed
 * from a string.
 */
package app.login.register.span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColoredClickSpan(
    private val colorStr: String,
    private val clickAction: (View) -> Unit,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        clickAction(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // This is set after super so it replaces the link color the base span applies.
        // Color.parseColor throws IllegalArgumentException for an unparseable string at draw time.
        ds.color = Color.parseColor(colorStr)
    }
}
