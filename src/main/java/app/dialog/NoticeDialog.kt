/*
 * Fixed notification dialog. onCreate fills the title, two content paragraphs and the OK label
 * from string resources, and both the OK button and the close view only dismiss it.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.welreno.youberup.R

class NoticeDialog(context: Context): BaseDialog(context, R.style.CustomDialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_notice)
        findViewById<TextView>(R.id.tvTitle).setText(context.getString(R.string.notification))
        findViewById<TextView>(R.id.tvContent).setText(context.getString(R.string.youtube_safe_task_content1))
        findViewById<TextView>(R.id.tvContent2).setText(context.getString(R.string.youtube_safe_task_content2))
        
        findViewById<TextView>(R.id.tvRight).setText(context.getString(R.string.ok))
        // OK and close behave the same; neither reports back to a caller.
        findViewById<TextView>(R.id.tvRight).setOnClickListener(NoticeDialogOkListener(this))
        findViewById<View>(R.id.vClose).setOnClickListener(NoticeDialogCloseListener(this))
    }

}
