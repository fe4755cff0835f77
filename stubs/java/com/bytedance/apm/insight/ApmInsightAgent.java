// Stand-in for APMPlus (an outside monitoring service; see README, "Stand-ins"): custom events go
// to logcat instead of being reported.
package com.bytedance.apm.insight;

import android.util.Log;

import java.util.Map;

public class ApmInsightAgent {
    public static void monitorEvent(String name, Map<String, ?> category, Map<String, ?> metric) {
        Log.i("ApmInsightAgent", "event " + name + " " + category + " " + metric);
    }
}
