/*
 * Keeps a child service of the core service in the foreground with an ongoing, non-clearable
 * notification that opens the welcome screen. onCreate registers for the close-service message and
 * posts the notification, and release undoes both. When the close message arrives, the service
 * removes itself from the core service's child map. A locale change rebuilds and reposts the
 * notification so its strings follow the new language.
 */
package app.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.locale.LocaleService
import app.crash.log.AppLog
import app.system.SystemServiceNames
import com.syretor.android.framework.SyretorApplication
import com.syretor.android.framework.message.SyretorMessageManager
import com.syretor.android.framework.services.SyretorCoreService
import com.welreno.youberup.R
import com.welreno.youberup.WelcomeActivity
import java.util.Locale

@Suppress("unused")
class KeepAliveService : LocaleService() {
    override val startFlags: Int
        get() = notificationId

    override fun onCreate() {
        // release removes the callback for this same action, so it must stay paired with the
        // registration here.
        SyretorMessageManager.addCallback("com.syretor.android.message.event.ACTION_CLOSE_SERVICE", ::onReceive)
        // The non-null assertion throws if the underlying service is not attached before onCreate
        // runs.
        startForegroundNotification(this.service!!)
    }

    override fun release() {
        this.service?.stopForeground(true)
        SyretorMessageManager.removeCallback("com.syretor.android.message.event.ACTION_CLOSE_SERVICE", ::onReceive)
        super.release()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.syretor.android.message.event.ACTION_CLOSE_SERVICE" -> {
                // Drop this child service and stop the core service once no children remain
                KeepAliveService::class.java.canonicalName?.let { name ->
                    SyretorCoreService.childServices.remove(name)?.release()
                }
                if (SyretorCoreService.childServices.isEmpty()) {
                    val appContext = SyretorApplication.context
                    // A failure to stop is only logged, so the message callback still returns
                    // normally.
                    try {
                        appContext.stopService(Intent(appContext, SyretorCoreService::class.java))
                    } catch (e: Throwable) {
                        AppLog.error("framework", "SyretorCoreService stop fail.", e)
                    }
                }
            }
        }
    }

    private fun startForegroundNotification(service: Service) {
        val systemService = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            service.getSystemService(NotificationManager::class.java)
        } else {
            // Older platforms only look up system services by name
            val serviceName = SystemServiceNames.names[NotificationManager::class.java]
                ?: throw Exception("${NotificationManager::class.java} not found")
            service.getSystemService(serviceName)
        }
        // With no manager, the method returns without ever calling startForeground.
        val notificationManager = systemService as NotificationManager? ?: return
        // The channel id comes from the class name and is the same on every call, so creating the
        // channel again on a locale change reuses the same channel.
        val id = "${KeepAliveService::class.java.name}.channel_alive"
        val title = service.getString(R.string.app_name)
        val context = service.getString(R.string.notification_text)
        val intent = Intent(service, WelcomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        // The immutable intent uses request code 0, and single top reuses the welcome activity
        // when it is already on top.
        val pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        // Channels exist only from O on, and low importance posts the notification without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(
                id,
                "KeepAliveNotification", importance
            ).apply {
                setShowBadge(false)
            }
            notificationManager.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(service, id).apply {
            setSmallIcon(R.mipmap.ic_launcher_foreground)
            setContentTitle(title)
            setContentText(context)
            setAutoCancel(false)
            setOngoing(true)
            setContentIntent(pendingIntent)
        }
        // Non-clearable and foreground flags are added after building, on top of ongoing and no
        // auto-cancel, so the user cannot swipe the notification away.
        val notification = builder.build().apply { flags = flags or Notification.FLAG_NO_CLEAR or Notification.FLAG_FOREGROUND_SERVICE }
        // Each call uses the same id, so reposting from applyLocale replaces the shown
        // notification instead of adding one.
        service.startForeground(notificationId, notification)
    }

    override fun applyLocale(newLocale: Locale) {
        startForegroundNotification(this.service!!)
    }

    private var notificationId: Int = 100
}
