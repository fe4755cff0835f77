/* Stand-in for the AMap map SDK (a map renderer): the privacy consent it asks to be told of. */
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    private static boolean sPrivacyShown;
    private static boolean sPrivacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }
}
