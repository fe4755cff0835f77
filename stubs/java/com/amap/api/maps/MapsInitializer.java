/* Stand-in for the AMap map SDK (a map renderer that cannot run here): keeps the privacy consent. */
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean sPrivacyShown;
    private static boolean sPrivacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }
}
