/*
 * Builds a send intent whose text carries the user's token, then launches it through a chooser
 * started from the application context. In mail mode it targets the first installed mail client
 * from a fixed list; in text mode it goes to any app that can take text. A launch that does not
 * throw records a shared flag in the user config.
 */
package app.share

import android.content.Intent
import app.config.UserAccountConfig
import app.task.model.TaskProgress
import com.welreno.youberup.R
import com.welreno.youberup.YouberUp

//使用第三方emailList
val emailClients = arrayOf(
    "com.google.android.gm",      // Gmail
    "com.samsung.android.email.provider", // SamsungEmail
    "com.yahoo.mobile.client.android.mail",  //Yahoo
    "com.microsoft.office.outlook"  //Outlook
)

/**
 * isShareThroughEmail true:邮件分享,false:文本分享
 */
fun shareWith(isShareThroughEmail: Boolean, loginInfo: TaskProgress) {
    val myIntent = Intent(Intent.ACTION_SEND).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    val shareBody = if (isShareThroughEmail) {
        //出现邮件分享的界面
        val pm = YouberUp.context.packageManager
        var packageName: String? = ""
        if (pm != null) {
            val packages = pm.getInstalledPackages(0)
            // List order sets the preference, and the first installed entry wins. If none is
            // installed, packageName stays empty, no package is set, and the chooser shows every
            // matching app.
            for (item in emailClients) {
                if (item.isEmpty()) {
                    continue
                }
                if (packages.any { packageInfo -> packageInfo.packageName == item }) {
                    packageName = item
                    break
                }
            }
        }
        //判断本地有无emailList app ,如果有就指定该app分享
        if (packageName?.isNotEmpty() == true) {
            myIntent.setPackage(packageName)
        }
        myIntent.type = "plain/text"
        // The resource template is filled with the token as its only format argument.
        String.format(
            YouberUp.context.getString(R.string.share_email_text),
            loginInfo.token
        )
    } else {
        //文本分享
        myIntent.type = "text/*"
        String.format(
            YouberUp.context.getString(R.string.share_app_text),
            loginInfo.token
        )
    }
    //分享内容
    myIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
    //EXTRA_SUBJECT - 主题
    myIntent.putExtra(
        Intent.EXTRA_SUBJECT,
        YouberUp.context.getString(R.string.share_mail_subject)
    )
    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    myIntent.addCategory(Intent.CATEGORY_DEFAULT)
    try {
        //分享标题
        val chooser = Intent.createChooser(
            myIntent, if (isShareThroughEmail) YouberUp.context
                .getString(R.string.share_mail_title) else YouberUp.context
                .getString(R.string.share_sms_title)
        )
        // A new-task flag is needed because the chooser starts from a non-activity context.
        chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        YouberUp.context.startActivity(chooser)
        // This is reached only if startActivity did not throw. On failure, the stack trace is
        // printed and the flag is left unwritten.
        UserAccountConfig.getInstance().putBoolean("user_shared_action", true)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
