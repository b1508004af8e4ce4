/*
 * Shows MessageDialog on a plain Activity and reads its views by id to check what the setters put
 * there and what each button does. The first test sets the title, message, both buttons, a cancel
 * action and the close icon. It then clicks right, left and close in turn, recording each action
 * in order. The second test sets no button labels and expects both buttons and the close icon to
 * be hidden.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.welreno.youberup.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.TestApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class MessageDialogTest {
    /**
     * Built once per test, since JUnit creates a new instance for each test method.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun text(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    @Test
    fun showsWhatWasSetAndRunsTheButtonActions() {
        val clicked = mutableListOf<String>()
        val dialog = MessageDialog(activity)
        dialog.setTitle(R.string.common_tip_title)
        dialog.setMessage(R.string.permission_tip)
        dialog.setLeftButton(R.string.cancel) { clicked.add("left") }
        dialog.setRightButton(R.string.ok) { clicked.add("right") }
        dialog.cancelAction = { clicked.add("close") }
        dialog.showClose = true
        dialog.show()
        // Idling runs anything show() posted before the views are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.common_tip_title), text(dialog, R.id.tvTitle))
        // the message is re-wrapped at word boundaries to the content width
        assertEquals(
            activity.getString(R.string.permission_tip).split(" "),
            text(dialog, R.id.tvContent).trim().split(Regex("\\s+"))
        )
        assertEquals(activity.getString(R.string.cancel), text(dialog, R.id.tvLeft))
        assertEquals(activity.getString(R.string.ok), text(dialog, R.id.tvRight))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.vClose).visibility)

        // the right action decides itself whether to close
        dialog.findViewById<View>(R.id.tvRight).performClick()
        assertEquals(listOf("right"), clicked)
        // The dialog is still showing after the right click, because the recording action never
        // dismisses it.
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.tvLeft).performClick()
        assertEquals(listOf("right", "left"), clicked)
        // The left click runs its action and also closes the dialog.
        assertFalse(dialog.isShowing)

        // Shown again so the close icon can be clicked; it must run cancelAction and dismiss.
        dialog.show()
        dialog.findViewById<View>(R.id.vClose).performClick()
        assertEquals(listOf("right", "left", "close"), clicked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun buttonsWithoutLabelsAreHidden() {
        val dialog = MessageDialog(activity)
        dialog.setTitleText(R.string.common_tip_title)
        dialog.setMessage("Only a message")
        dialog.show()

        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvLeft).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvRight).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.vClose).visibility)
    }
}
