/*
 * Wraps LocalBroadcastManager as an in-process event bus in which callbacks are kept per action
 * string and run by one local receiver. Calling register fetches the manager, subscribes that
 * receiver with defaultFilter and subscribes a second receiver on the application context, which
 * relays screen on, screen off and home-key broadcasts as this object's own actions. Actions
 * should be added through addDefaultActions before register, because the filter is handed over at
 * registration. Until register runs, sendIntent returns false and nothing is delivered.
 */
package com.syretor.android.framework.message

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object SyretorMessageManager {
    const val EVENT_PREFIX = "com.syretor.android.message.event.ACTION_"
    /** 快速生成事件。其中系统事件将被默认注册和广播，只需包含对应的广播接收即可。 */
    //**************************************************************************************
    //系统事件，系统事件使用sys开头
    //**************************************************************************************
    const val ACTION_SCREEN_OFF = EVENT_PREFIX + "SYS_SCREEN_OFF"
    const val ACTION_SCREEN_ON = EVENT_PREFIX + "SYS_SCREEN_ON"
    const val ACTION_HOME_KEY_CLICK = EVENT_PREFIX + "SYS_HOME_KEY_CLICK"

    const val ACTION_APP_REPLACED = EVENT_PREFIX + "SYS_APP_REPLACED"
    const val ACTION_APP_INSTALL = EVENT_PREFIX + "SYS_APP_INSTALL"
    const val ACTION_APP_REMOVE = EVENT_PREFIX + "SYS_APP_REMOVE"

    const val ACTION_EXIT = EVENT_PREFIX + "SYS_EXIT"
    const val ACTION_ACTIVITY_EXIT = EVENT_PREFIX + "SYS_ACTIVITY_EXIT"
    /** 切换语言时，触发事件 */
    const val ACTION_LANGUAGE_CHANGED = EVENT_PREFIX + "SYS_LANGUAGE_CHANGED"
    /** 系统状态改变时，触发事件 */
    const val ACTION_SYSTEM_STATE_CHANGED = EVENT_PREFIX + "SYS_SYSTEM_STATE_CHANGED"

    /** 用于过滤默认事件，所有添加的事件都将认为是默认事件。 */
    internal var defaultFilter = IntentFilter()
    /** 存储用户添加的事件和回调 */
    private val actionCallbacks = ConcurrentHashMap<String, CopyOnWriteArrayList<(Context, Intent) -> Unit>>()

    /** 添加默认事件，不可重复添加 */
    fun addDefaultActions(vararg actions: String) {
        // Actions are trimmed before the check, so addDefaultActions("A", " A") adds A and then
        // throws on the second entry, leaving A in the filter.
        actions.map { it.trim() }.forEach { action ->
            if (defaultFilter.hasAction(action)) {
                throw IllegalStateException("this action is default action($action)")
            }
            defaultFilter.addAction(action)
        }
    }

    /** 发送事件 */
    fun sendIntent(intent: Intent) = localManager?.sendBroadcast(intent) ?: false
    /** 发送事件 */
    fun sendAction(action: String) = sendIntent(Intent(action))

    /** 元素删除 */
    fun removeCallback(action: String, callback: (Context, Intent) -> Unit) = actionCallbacks[action]?.remove(callback)
    /** 新增元素并注册 */
    fun addCallback(action: String, callback: (Context, Intent) -> Unit) {
        (actionCallbacks[action] ?: synchronized(actionCallbacks) {
            // The check is repeated under the lock so that two threads adding the first callback
            // for one action share a single list rather than one overwriting the other.
            if (actionCallbacks[action] == null) CopyOnWriteArrayList<(Context, Intent) -> Unit>().also { actionCallbacks[action] = it } else actionCallbacks[action]
        })?.add(callback)
    }

    /** 注册事件前注销该应用所有事件，`clearRegister`是否清除所有事件 */
    fun register(context: Context, clearRegister: Boolean) {
        // Unregistering first keeps a repeated register from subscribing the receivers twice; with
        // clearRegister true, all callbacks are dropped as well.
        unregister(context, clearRegister)
        localManager = LocalBroadcastManager.getInstance(context).apply { registerReceiver(localReceiver, defaultFilter) }
        // Any exception from subscribing the system receiver is swallowed, leaving local events
        // working.
        try {
            context.applicationContext.registerReceiver(sysReceiver, IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            })
        } catch (e: Exception) {
        }
    }

    /** 注销所有事件，`clearRegister`是否清除所有事件 */
    fun unregister(context: Context, clearRegister: Boolean) {
        // On a first register, unregistering the never-registered system receiver throws and is
        // swallowed; localManager is already cleared by then.
        try {
            if (clearRegister) actionCallbacks.clear()
            localManager?.unregisterReceiver(localReceiver)
            localManager = null
            context.applicationContext.unregisterReceiver(sysReceiver)
        } catch (e: Exception) {
        }
    }

    /** 事件接收器，用于快速接收事件 */
    private val localReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A null action is looked up as "" and runs no callbacks; the copy-on-write list lets
            // a callback remove itself while the loop runs.
            actionCallbacks[intent.action ?: ""]?.forEach { it.invoke(context, intent) }
        }

    }

    @SuppressLint("StaticFieldLeak") private var localManager: LocalBroadcastManager? = null
    /** 系统事件接收器 */
    private val sysReceiver = object : BroadcastReceiver() {
        // Relayed actions reach callbacks only if they were added to defaultFilter.
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_OFF -> {
                    sendAction(ACTION_SCREEN_OFF)
                }
                Intent.ACTION_SCREEN_ON -> {
                    sendAction(ACTION_SCREEN_ON)
                }
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                    // The "homekey" reason separates a home press from other system-dialog closes,
                    // which are ignored.
                    if ("homekey" == intent.getStringExtra("reason")) {
                        sendAction(ACTION_HOME_KEY_CLICK)
                    }
                }
            }
        }
    }
}
