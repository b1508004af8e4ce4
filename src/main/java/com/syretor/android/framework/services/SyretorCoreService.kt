/*
 * Runs LocaleService children inside one Android service. startService sends the child's class
 * name as an intent extra. onStartCommand builds the child by reflection the first time it sees
 * that class, keeps it in childServices and passes each start on to it. Between onCreate and
 * onDestroy the service passes language-change messages to every child. stopService releases one
 * child and stops the host once no child is left.
 */
package com.syretor.android.framework.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.crash.log.AppLog
import app.locale.LocaleService
import com.syretor.android.framework.SyretorApplication
import com.syretor.android.framework.message.SyretorMessageManager
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * The one Android service of the framework. It hosts the app's [LocaleService] children, created
 * by class name on their first start, and passes them the language-change message.
 */
class SyretorCoreService : Service() {
    companion object {
        private const val EXTRA_CHILD = "com.syretor.android.framework.services.CHILD"

        /** The running children by canonical class name. */
        val childServices: MutableMap<String, LocaleService> = ConcurrentHashMap()

        /** Children asked for while the app could not start services; started in the foreground. */
        val pendingServices: MutableList<Class<out LocaleService>> = Collections.synchronizedList(ArrayList())

        fun startService(child: Class<out LocaleService>) {
            val context = SyretorApplication.context
            try {
                context.startService(Intent(context, SyretorCoreService::class.java).putExtra(EXTRA_CHILD, child.name))
            } catch (e: IllegalStateException) {
                // Android throws IllegalStateException when the app may not start a service, such
                // as from the background, so the child is queued instead.
                pendingServices.add(child)
            }
        }

        fun stopService(child: Class<out LocaleService>) {
            childServices.remove(child.canonicalName)?.release()
            // Only the removal of the last child stops the host service.
            if (childServices.isEmpty()) {
                val context = SyretorApplication.context
                context.stopService(Intent(context, SyretorCoreService::class.java))
            }
        }
    }

    private val languageCallback: (Context, Intent) -> Unit = { context, intent ->
        childServices.values.forEach { it.onReceive(context, intent) }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        SyretorMessageManager.addCallback(SyretorMessageManager.ACTION_LANGUAGE_CHANGED, languageCallback)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val name = intent?.getStringExtra(EXTRA_CHILD) ?: return START_STICKY
        try {
            val type = Class.forName(name)
            // The entry is keyed by canonical name so that stopService, which removes by
            // canonicalName, finds it; the raw extra is the key when the class has no canonical
            // name.
            val key = type.canonicalName ?: name
            val child = childServices[key] ?: (type.getDeclaredConstructor().newInstance() as LocaleService).also {
                // The child gets its host and is stored before its onCreate runs, so a later start
                // reuses this instance.
                it.service = this
                childServices[key] = it
                it.onCreate()
            }
            child.onStartCommand(intent, flags, startId)
        } catch (e: Exception) {
            AppLog.error("framework", "start $name fail.", e)
        }
        // START_STICKY lets the system restart the service after killing it; such a restart may
        // bring a null intent, which the early return above handles.
        return START_STICKY
    }

    override fun onDestroy() {
        SyretorMessageManager.removeCallback(SyretorMessageManager.ACTION_LANGUAGE_CHANGED, languageCallback)
        childServices.values.forEach { it.release() }
        childServices.clear()
        super.onDestroy()
    }
}
