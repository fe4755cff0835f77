// Stand-in for APMPlus (an outside monitoring service; see README, "Stand-ins"): starting the
// monitors, which only logs what would run.
package com.bytedance.apm.insight;

import android.app.Application;
import android.util.Log;

public class ApmInsight {
    private static final ApmInsight INSTANCE = new ApmInsight();

    public static ApmInsight getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    public void start(ApmInsightInitConfig config) {
        Log.i("ApmInsight", "start aid " + config.aid + " monitors " + config.monitors);
    }
}
