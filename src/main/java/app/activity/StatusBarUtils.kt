/*
 * Provides two status bar helpers: one reads the platform's status bar height dimension, the other
 * switches the status bar to dark icons. setStatusBarDarkMode first tries two vendor-specific
 * reflection paths in turn. Each path swallows any exception, so a missing class, field or method
 * just skips it. It then applies the standard API chosen by SDK level, which on newer releases
 * also darkens navigation bar icons.
 */
package app.activity

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager

/**
 * Status bar related tool methods.
 */
object StatusBarUtils {

    /**
     * The status bar height in pixels, 0 when the platform names none.
     */
    @JvmStatic
    fun getStatusBarHeight(act: Activity): Int {
        // getIdentifier returns 0 when no such resource exists, which is why the next line checks
        // id > 0 before reading the size.
        val id = act.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) act.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * 设置状态栏黑色字体图标，
     * 支持MIUI和Flyme，以及6.0以上版本的其他Android
     *
     * @param act 标识当前窗口对象
     */
    @JvmStatic
    fun setStatusBarDarkMode(act: Activity) {
        // This is the runtime class of the window, so getMethod can find a method that only a
        // vendor subclass declares.
        val clazz: Class<Window> = act.window.javaClass
        try {
            // Generic solution for xiaomi
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            // The field is static, so the object passed to getInt is ignored.
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = clazz.getMethod(
                "setExtraFlags",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            // Sets the dark status bar flag.
            extraFlagField.invoke(act.window, darkModeFlag, darkModeFlag)
        } catch (e: Exception) {
        }
        try {
            // Generic solution for meizu
            val params = act.window.attributes
            // Both fields are looked up on the framework LayoutParams class and made accessible;
            // if either is absent, this whole block is skipped.
            val tmpIntField = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val whole = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            tmpIntField.isAccessible = true
            whole.isAccessible = true
            val value = tmpIntField.getInt(null)
            val oldFlags = whole.getInt(params)
            // ORing into the old value keeps every other bit already set in that flags field.
            whole.setInt(params, oldFlags or value)
            // Writing the params back makes the window apply the changed flags.
            act.window.attributes = params
        } catch (e: Exception) {
        }

        // android 6.0 以上版本，直接设置状态栏黑色字体图标
        when {
            // The highest level is checked first because the later branches would also match on
            // newer SDKs; below M no branch runs, so only the vendor paths act.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val controller =
                    act.window.decorView.windowInsetsController
                // With the value equal to the mask, only that one appearance bit is turned on and
                // the others are left as they were; a null controller skips the call.
                controller?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
                controller?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
                // Lets content draw behind the system bars.
                act.window.setDecorFitsSystemWindows(false)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                // Assignment replaces every existing systemUiVisibility flag instead of adding to
                // them.
                act.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                act.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
    }

}
