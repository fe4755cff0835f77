/*
 * Changes an Activity's status bar: its background color, light or dark icons, and whether content
 * is laid out behind it. It does this by editing window flags and the decor view's
 * systemUiVisibility bits. setStatusBar applies color, then icon mode, then immersive mode, and
 * each step reads the current flags and adds or clears only its own bits. statusBarLightMode tries
 * two vendor-specific reflection routes in turn and falls back to the platform light-status-bar
 * flag. Each reflection helper returns false when its class or field is missing.
 * getStatusBarHeight reads the system dimension resource.
 */
package com.jallaza.core.common.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * 修改状态栏颜色
 */
object StatusBarUtil {
    /**
     * 修改状态栏颜色
     * @param activity
     * @param iconHlight true表示高亮,false表示不高亮
     * @param statusBarColor 状态栏颜色值
     */
    @Deprecated("")
    fun setImmersiveStatusBar(activity: Activity?, iconHlight: Boolean, statusBarColor: Int) {
        if (activity == null) {
            return
        }
        setStatusBarColor(activity, statusBarColor)
        // The flag is inverted here: a highlighted icon request maps to isDarkMode false, which
        // clears the light-status-bar flag and gives white icons.
        setStatusBarMode(activity, !iconHlight)
        setImmerseMode(activity, true)
    }

    /**
     * 修改状态栏颜色
     * @param activity
     * @param immerseMode 是否沉浸模式
     * @param isDarkMode 是否深色状态栏图标
     * @param color 状态栏颜色值
     */
    fun setStatusBar(activity: Activity?, immerseMode: Boolean, isDarkMode: Boolean, color: Int) {
        if (activity == null) {
            return
        }
        setStatusBarColor(activity, color)
        setStatusBarMode(activity, isDarkMode)
        setImmerseMode(activity, immerseMode)
    }

    /**
     * 设置沉浸模式
     *@param activity
     * @param immerseMode  true 沉浸模式，false全屏模式
     */
    fun setImmerseMode(activity: Activity, immerseMode: Boolean) {
        val uiFlags = activity.window.decorView.systemUiVisibility
        if (immerseMode) {
            // Adds the stable, immersive and layout-fullscreen bits to the existing flags, so
            // content is laid out under the status bar and other bits are kept.
            activity.window.decorView.systemUiVisibility = uiFlags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            // Only the immersive bit is cleared; LAYOUT_STABLE and LAYOUT_FULLSCREEN set by an
            // earlier call stay on.
            activity.window.decorView.systemUiVisibility = uiFlags and View.SYSTEM_UI_FLAG_IMMERSIVE.inv()
        }
    }

    /***
     * 获取状态栏高度
     * @param context
     * @return
     */
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's status_bar_height dimension by name; 0 means not found, and that
        // case returns -1.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            -1
        }
    }

    fun setStatusBarColor(activity: Activity, color: Int) {
        // statusBarColor takes effect only when the window draws system bar backgrounds and
        // translucent status is cleared.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.statusBarColor = color
    }

    /**
     * 设置状态栏模式

     * @param activity
     * *
     * @param isDarkMode  false该模式下，会把状态栏图标设为白色
     */
    fun setStatusBarMode(activity: Activity, isDarkMode: Boolean) {
        val decorView = activity.window.decorView
        val uiFlags = decorView.systemUiVisibility
        // The light-status-bar flag gives dark icons, so true sets the flag and false clears it,
        // leaving all other bits alone.
        decorView.systemUiVisibility = if (isDarkMode) {
            uiFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            uiFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    fun statusBarLightMode(activity: Activity) {
        // 尝试使用MIUI线刷
        var isSuccess = setMIUIStatusBarLightMode(activity, true)
        // Stops at the first route that reports success.
        if (isSuccess) return
        // 尝试使用魅族线刷
        isSuccess = setFLYStatusBarLightMode(activity, true)
        if (isSuccess) return
        // 尝试使用Android M线刷
        isSuccess = setStatusBarLightMode(activity, true)
    }

    fun setStatusBarLightMode(activity: Activity, isFontColorDark: Boolean): Boolean {
        if (isFontColorDark) {
            // This assigns the flag rather than adding it, so fullscreen or immersive bits set
            // earlier are replaced; SYSTEM_UI_FLAG_VISIBLE is 0 and clears every bit.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
        return true
    }

    /**
     * 设置MIUI状态栏黑色字体图标
     *
     * @param activity
     * @return 是否设置成功
     */
    fun setMIUIStatusBarLightMode(activity: Activity, isFontColorDark: Boolean): Boolean {
        var result = false
        val window = activity.window
        // A null window returns false without trying reflection.
        if (window != null) {
            val clazz: Class<*> = activity.window.javaClass
            try {
                var darkModeFlag = 0
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                // Reads the flag as a static int from the class loaded by name; a missing class,
                // field or method is caught, so the method returns false.
                darkModeFlag = field.getInt(layoutParams)
                // The second argument is the flag in both branches; the first argument is the flag
                // to turn dark icons on, or 0 to turn them off.
                val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                if (isFontColorDark) {
                    //状态栏透明且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag)
                }
                result = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        return result
    }

    /**

     * @param isFontColorDark 是否把状态栏字体及图标颜色设置为深色
     * @return boolean
     */
    fun setFLYStatusBarLightMode(activity: Activity, isFontColorDark: Boolean): Boolean {
        var result = false
        val window = activity.window
        if (window != null) {
            try {
                val lp = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                        .getDeclaredField("meizuFlags")
                // Both fields are reached with getDeclaredField and made accessible before use.
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                // A null receiver reads the bit as a static field, while the flags value is read
                // from this window's own params.
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                if (isFontColorDark) {
                    // Sets or clears only that one bit and leaves the other flags in the value
                    // unchanged.
                    value = value or bit
                } else {
                    value = value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                // Assigning the params back to the window is what applies the edit; changing lp
                // alone does not update the window.
                window.attributes = lp
                result = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return result
    }


}
