// Stand-in for the Agricultural Bank of China's app caller (billing; see README, "Stand-ins"):
// the bank's app is reached only when installed; no payment is made here.
package com.example.caller;

import android.content.Context;
import android.content.pm.PackageManager;

public class BankABCCaller {
    static final String ABC_PACKAGE = "com.android.bankabc";

    public static boolean isBankABCAvaiable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ABC_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startBankABC(Context context, String appName, String callbackActivity, String method, String token) {
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(ABC_PACKAGE);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
