/*
 * Builds an explicit intent for an activity class, copies a map of extras into it by their runtime
 * type, and starts it. Entries with an empty key or a null value are skipped, and values of
 * unsupported types are logged and dropped. The instanceof chain is ordered so boxed primitives
 * and String are stored as their own extra types before the Parcelable and Serializable fallbacks;
 * otherwise an Integer, also Serializable, would be stored as Serializable and getIntExtra would
 * not read it.
 */
package com.jallaza.sweet.lib.common.dialog.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jallaza.sweet.lib.common.log.LogUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class IntentUtil {

    public static final String TAG = "IntentUtil";

    public static void redirect(Context context, Class<? extends Activity> cls,
                                HashMap<String, Object> extra) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // Starting an activity from a non-activity context requires NEW_TASK; an Application
        // context gets it here.
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null or empty map starts the activity with no extras.
        if (extra != null && extra.size() > 0) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                String theKey = entry.getKey();
                Object theValue = entry.getValue();
                if (TextUtils.isEmpty(theKey) || theValue == null) {
                    continue;
                }
                if (theValue instanceof String) {
                    intent.putExtra(theKey, (String) theValue);
                } else if (theValue instanceof Integer) {
                    intent.putExtra(theKey, ((Integer) theValue).intValue());
                } else if (theValue instanceof Boolean) {
                    intent.putExtra(theKey, ((Boolean) theValue).booleanValue());
                } else if (theValue instanceof Character) {
                    intent.putExtra(theKey, ((Character) theValue).charValue());
                } else if (theValue instanceof Long) {
                    intent.putExtra(theKey, ((Long) theValue).longValue());
                } else if (theValue instanceof Float) {
                    intent.putExtra(theKey, ((Float) theValue).floatValue());
                } else if (theValue instanceof Double) {
                    intent.putExtra(theKey, ((Double) theValue).doubleValue());
                } else if (theValue instanceof Parcelable) {
                    intent.putExtra(theKey, (Parcelable) theValue);
                } else if (theValue instanceof Serializable) {
                    intent.putExtra(theKey, (Serializable) theValue);
                } else {
                    // Reached for a value that is neither primitive wrapper, String, Parcelable
                    // nor Serializable; the entry is left out of the intent.
                    LogUtil.t(TAG).w(String.format("Can't recognise entry key:[%1$s], value:[%2$s]",
                            theKey, theValue.getClass().getSimpleName()));
                }
            }
        }
        context.startActivity(intent);
    }

}
