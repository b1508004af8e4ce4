/*
 * Holds the action strings that connect event senders and receivers, and the application hands
 * this object's class back as its receiver class. Each value is a fixed string, and @JvmField
 * turns each one into a plain static field on the object's class, so Java callers read it directly
 * without a getter.
 */
package com.welreno.youberup

object MessageAction {
    /**
     * Senders and listeners match on the exact string value, not on the field name, so both sides
     * must use the same constant.
     */
    @JvmField val ACTION_COINS_CHANGED = "com.syretor.android.message.event.ACTION_ACTION_COINS_CHANGED"
    @JvmField val ACTION_PUBLISH_TASK_SUCCESS = "com.syretor.android.message.event.ACTION_PUBLISH_TASK_SUCCESS"
    @JvmField val ACTION_TASK_COMPLETE = "com.syretor.android.message.event.ACTION_TASK_COMPLETE"
    @JvmField val ACTION_QUERY_REWARD = "com.syretor.android.message.event.ACTION_ACTION_QUERY_REWARD"
    @JvmField val ACTION_CLOSE_SERVICE = "com.syretor.android.message.event.ACTION_CLOSE_SERVICE"
    @JvmField val YOUTUBE_ACCOUNT_CHANGE = "com.syretor.android.message.event.ACTION_YOUTUBE_ACCOUNT_CHANGE"
    @JvmField val ACTION_GOTO_TAB_BUY = "com.syretor.android.message.event.ACTION_GOTO_TAB_BUY"
    @JvmField val ACTION_GOTO_TAB_BUY_VIEW = "com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_VIEW"
    @JvmField val ACTION_GOTO_TAB_BUY_LIKE = "com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_LIKE"
    @JvmField val ACTION_GOTO_TAB_BUY_SUB = "com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_SUB"
    @JvmField val ACTION_GOTO_TAB_ORDER = "com.syretor.android.message.event.ACTION_GOTO_TAB_ORDER"
    @JvmField val ACTION_GOTO_TAB_STORE = "com.syretor.android.message.event.ACTION_GOTO_TAB_STORE"
    @JvmField val ACTION_GOTO_TAB_TASK = "com.syretor.android.message.event.ACTION_GOTO_TAB_TASK"
    @JvmField val ACTION_GOTO_TAB_RECORD = "com.syretor.android.message.event.ACTION_GOTO_TAB_RECORD"
}
