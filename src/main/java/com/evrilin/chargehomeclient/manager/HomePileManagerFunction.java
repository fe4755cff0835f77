/*
 * Static functions with a Context and Entry signature that forward to the HomePileManager
 * singleton, reading any string argument from entry.params.
 */
package com.evrilin.chargehomeclient.manager;

import android.content.Context;

import com.evrilin.library.meepo.client.Entry;

public class HomePileManagerFunction {

    public static void init(Context context, Entry entry) {
        HomePileManager.buildSdk().init(context);
    }

    public static void show(Context context, Entry entry) {
        HomePileManager.buildSdk().show(context);
    }

    public static void showHomePileEntrance(Context context, Entry entry) {
        HomePileManager.buildSdk().showHomePileEntrance(context);
    }

    public static void setUserId(Context context, Entry entry) {
        // Stores the userId parameter for the offline pile lookup in show.
        HomePileManager.buildSdk().setUserId(entry.params.getString("userId"));
    }

    public static void showWorkOrderPage(Context context, Entry entry) {
        // The orderId parameter is passed on as the sale order code of the work order page.
        HomePileManager.buildSdk().showWorkOrderPage(context, entry.params.getString("orderId"));
    }

    /**
     * 打开指定桩的账户明细页面
     *
     * @param context
     * @param entry
     */
    public static void openPileAccountPage(Context context, Entry entry) {
        HomePileManager.buildSdk().showPileAccountPage(context, entry.params.getString("pileId"));
    }
}
