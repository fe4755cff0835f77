// Stand-in for APMPlus (an outside monitoring service; see README, "Stand-ins"): values read at
// each report.
package com.bytedance.apm.insight;

public interface IDynamicParams {
    String getDid();

    String getUserUniqueID();

    String getUserId();

    String getSsid();

    String getAbSdkVersion();
}
