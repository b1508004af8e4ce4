/*
 * Posts task reminder notifications that open WelcomeActivity with a task type extra.
 * showNotification reads the message, request code and task type from parallel lists at the same
 * index. On Android O and later it first creates a channel whose id ends in that index.
 * notifyUrgent logs an analytics event and shows index 0. One shared instance is created lazily
 * under synchronization.
 */
package app.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.analytics.Analytics
import com.welreno.youberup.R
import com.welreno.youberup.WelcomeActivity
import com.welreno.youberup.YouberUp
import kotlin.LazyThreadSafetyMode
import androidx.core.app.NotificationCompat

class NotifyManager {

  /**
   * These lists are read at the same index. For example, index 1 gives task_notify_no_score_text,
   * request code 10002 and task type 2. messageIds has three entries, so an index above 2 throws
   * IndexOutOfBoundsException.
   */
  private val notifyIds = arrayListOf(10001, 10002, 10003, 10004)
  private val messageIds = arrayListOf(R.string.task_notify_no_share_text, R.string.task_notify_no_score_text, R.string.task_notify_no_delimeter_text)
  private val taskIds = arrayListOf(1, 2, 3, 4)

  fun notifyUrgent() {
    Analytics.getInstance()!!.logEvent("push_urgent_task")
    showNotification(0)
  }

  fun showNotification(index: Int) {
    val application = YouberUp.instance
    val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val NOTIFY_CHANNEL = "task_notify$index"
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = NotificationChannel(NOTIFY_CHANNEL, application.getString(R.string.app_name),
        NotificationManager.IMPORTANCE_DEFAULT)
      channel.enableLights(true)
      channel.setShowBadge(false)
      channel.enableVibration(true)
      notificationManager.createNotificationChannel(channel)
    }

    val b = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      NotificationCompat.Builder(application, NOTIFY_CHANNEL)
    else
      NotificationCompat.Builder(application)
    b.setContentTitle(application.getString(R.string.app_name))
    b.setContentText(application.getString(messageIds[index]))
    b.setWhen(System.currentTimeMillis())
    b.setSmallIcon(R.drawable.icon_notify)
    b.setDefaults(Notification.DEFAULT_ALL)
    // DEFAULT_ALL includes DEFAULT_LIGHTS, for which setDefaults also sets FLAG_SHOW_LIGHTS

    b.setAutoCancel(true)
    val intent = Intent(application, WelcomeActivity::class.java)
    intent.putExtra("extra_notification_type", taskIds[index])
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    // Each index has its own request code, so each task type gets a separate PendingIntent.
    // FLAG_CANCEL_CURRENT replaces an earlier intent that has the same code.
    b.setContentIntent(PendingIntent.getActivity(application, notifyIds[index], intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE))

    val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      b.build()
    else
      b.build()
    // The fixed id 101 makes each new notification replace the one already shown, whatever its
    // index.
    notificationManager.notify(101, notification)
  }

  companion object {
    val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      NotifyManager()
    }
  }
}
