/*
 * Builds a message dialog through chained setters that store a title, a message, button texts and
 * callbacks; onCreate then applies them to the layout. Buttons with blank text are hidden, and the
 * close view appears only when showClose is true. After the first layout pass, the message is
 * re-wrapped word by word: each word is measured with the content view's paint, and a line break
 * is inserted where the running width reaches the view's width. dismissible controls both back-key
 * and outside-touch cancelling.
 */
package app.dialog

import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.welreno.youberup.R

class MessageDialog(context: Context)
    : BaseDialog(context, R.style.BaseDialogTheme) {

    var title: String? = null
        private set

    private var message: String? = null
    /**
     * This is applied at the end of onCreate to setCancelable and setCanceledOnTouchOutside.
     */
    var dismissible: Boolean = true

    var leftText: String? = null
        private set
    var rightText: String? = null
        private set
    var showClose: Boolean = false

    var leftAction: ((Dialog) -> Unit)? = null
    var rightAction: ((Dialog) -> Unit)? = null
    var cancelAction: ((Dialog) -> Unit)? = null

    /**
     * The leftAction argument is not read, so the stored action always becomes null.
     */
    fun setLeftTextAndClearAction(leftTextRes: Int,
                                  leftAction: ((Dialog) -> Unit)? = null): MessageDialog {
        this.leftText = context.getString(leftTextRes)
        this.leftAction = null
        return this
    }

    fun setMessage(messageRes: Int): MessageDialog {
        this.message = context.getString(messageRes)
        return this
    }

    fun setMessage(message: String): MessageDialog {
        this.message = message
        return this
    }

    fun setLeftButton(leftRes: Int, leftAction: ((Dialog) -> Unit)? = null): MessageDialog {
        this.leftText = context.getString(leftRes)
        this.leftAction = leftAction
        return this
    }

    /**
     * Unlike setLeftButton, the action has no default value, so callers must pass one or pass
     * null.
     */
    fun setRightButton(rightRes: Int, rightAction: ((Dialog) -> Unit)?): MessageDialog {
        this.rightAction = rightAction
        this.rightText = context.getString(rightRes)
        return this
    }

    fun setTitleText(titleRes: Int): MessageDialog {
        this.title = context.getString(titleRes)
        return this
    }

    /** Sets this dialog's own title (the tvTitle text), not the window title. */
    override fun setTitle(titleId: Int) {
        setTitleText(titleId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_message)
        // isNullOrBlank also hides a button whose text is whitespace only.
        findViewById<TextView>(R.id.tvRight).visibility =
                if (rightText.isNullOrBlank()) View.GONE else View.VISIBLE

        findViewById<TextView>(R.id.tvLeft).visibility =
                if (leftText.isNullOrBlank()) View.GONE else View.VISIBLE

        findViewById<View>(R.id.vClose).visibility = if (showClose) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.tvRight).text = rightText

        findViewById<TextView>(R.id.tvLeft).text = leftText

        findViewById<TextView>(R.id.tvTitle).text = title

        val tvContent = findViewById<TextView>(R.id.tvContent)
        // The measured width is 0 until layout has run, so the wrapping waits for the global
        // layout callback.
        tvContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Re-wraps the message word by word once the content width is known
            @TargetApi(16)
            override fun onGlobalLayout() {
                // The listener is removed first so it runs once; otherwise setting the text below
                // would trigger another layout and re-wrap the result.
                tvContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // A null message leaves the content view without text, because the message is
                // assigned to it nowhere else.
                val msg = message ?: return
                val width = findViewById<TextView>(R.id.tvContent).measuredWidth
                var text = ""
                var temp = ""
                var words = ""
                // Every whitespace character, newlines included, ends the current word and adds
                // one space, so the message's own line breaks are lost. Runs of spaces survive: "a
                // b" becomes "a  b", and splitting that gives "a", "", "b".
                msg.forEach {
                    val item = it.toString()
                    if (item.trim().isEmpty()) {
                        words += temp + " "
                        temp = ""
                    } else {
                        temp += item
                    }
                }
                if (temp.isNotEmpty()) {
                    words += temp
                }
                var currentLength = 0f
                words.split(" ").forEach {
                    val textWidth = findViewById<TextView>(R.id.tvContent).paint.measureText("${it.trim()} ")
                    currentLength += textWidth
                    // For example, with width 100 and three words each 40 wide, the totals are 40
                    // and 80, then 120 ≥ 100. A break goes before the third word and the count
                    // restarts at 40. If the first word alone is at least 100 wide, the text
                    // begins with a line break.
                    if (currentLength >= width) {
                        text = "$text\n$it "
                        currentLength = textWidth
                    } else {
                        text = "$text$it "
                    }
                }
                // Every word keeps a trailing space, so the final text ends with a space.
                findViewById<TextView>(R.id.tvContent).text = text
            }
        })

        findViewById<TextView>(R.id.tvLeft).setOnClickListener(ActionDialogCloseListener(this))

        findViewById<TextView>(R.id.tvRight).setOnClickListener(ActionDialogListener(this))

        findViewById<View>(R.id.vClose).setOnClickListener(ActionDialogDismissListener(this))

        // Applied last, so that dismissible takes effect whether it was set before or after the
        // button setters.
        setCancelable(dismissible)
        setCanceledOnTouchOutside(dismissible)
    }
}
