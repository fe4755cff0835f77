/*
 * Sets the status bar text colour by trying two reflective, vendor-specific window flag paths in
 * turn and then falling back to the standard system UI visibility flags. setStatusBarDarkText and
 * setStatusBarLightText return 1, 2 or 3 for the path that succeeded, and a later path is tried
 * only when the earlier one returns false. applyStatusBarText chooses between the two.
 * makeStatusBarTransparent separately lets content draw under a transparent status bar.
 */
package com.garnodex.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarStyler {

    public static int setStatusBarLightText(Activity activity) {
        int type;
        if (setMiuiStatusBarText(activity, false)) {
            type = 1;
        } else if (setMeizuStatusBarText(activity.getWindow(), false)) {
            type = 2;
        } else {
            // setSystemUiVisibility replaces the whole flag set, so this clears LIGHT_STATUS_BAR
            // and leaves light text.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            type = 3;
        }
        return type;
    }

    private static boolean setMiuiStatusBarText(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Loading the class by name throws on devices without it. The catch then leaves
                // result false, so the caller tries the next path.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                // result becomes true before the standard flags are also set, so the same text
                // colour is requested through both mechanisms.
                result = true;
                if (dark) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } catch (Exception e) {
                // not MIUI, or the flags could not be set
            }
        }
        return result;
    }

    private static boolean setMeizuStatusBarText(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static hidden field, so null is passed. The per-window
                // flags are read, changed and written back, and setAttributes applies the change
                // to the window.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;// 设置状态栏文字字体
                } else {
                    value &= ~bit;// 恢复状态栏文字字体
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int setStatusBarDarkText(Activity activity) {
        int type;
        if (setMiuiStatusBarText(activity, true)) {
            type = 1;
        } else if (setMeizuStatusBarText(activity.getWindow(), true)) {
            type = 2;
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            type = 3;
        }
        return type;
    }

    public static void applyStatusBarText(Activity activity, boolean isDarkText) {
        if (isDarkText) {
            setStatusBarDarkText(activity);
        } else {
            setStatusBarLightText(activity);
        }
    }

    public static void makeStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect, and
        // the layout flags let content extend under the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
