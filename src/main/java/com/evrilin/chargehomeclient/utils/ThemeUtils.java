/*
 * Provides build-variant checks and applies the shared title-bar colours to a TitleBarManager. One
 * instance is created lazily and shared.
 */
package com.evrilin.chargehomeclient.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evrilin.chargehomeclient.R;
import com.normelio.basework.utils.TitleBarManager;

public class ThemeUtils {

    private static ThemeUtils themeUtils;

    private ThemeUtils() {

    }

    public static ThemeUtils getInstance() {
        if (null == themeUtils) {
            synchronized (ThemeUtils.class) {
                if (themeUtils == null) {
                    themeUtils = new ThemeUtils();
                }
            }
        }
        return themeUtils;
    }

    /**
     * Applies the shared title bar colours from resources. The back image is set only for the
     * Normelio check.
     */
    public void changeTitleBar(TitleBarManager titleBarManager, Context context) {
        titleBarManager.seTitleBarBgColor(context.getResources().getColor(R.color.hh_common_bg_color));
        titleBarManager.setRightTextColor(context.getResources().getColor(R.color.hh_common_title_bar_right_text_color));
        titleBarManager.setTitleTextColor(context.getResources().getColor(R.color.hh_common_title_bar_title_text_color));
        // isNormelioVersion compares two different literals and returns false, so the left image
        // is not changed here.
        if (isNormelioVersion()) {
            titleBarManager.setLeftImage(R.drawable.home_white_back);
        }
    }

    // 当前构建版本固定为 Radar
    public boolean isNormelioVersion() {
        // Both variant checks are fixed by their literals: this one returns false and
        // isRadarVersion returns true.
        return TextUtils.equals("Radar", "Normelio");
    }

    public boolean isRadarVersion() {
        return TextUtils.equals("Radar", "Radar");
    }
}
