// Stand-in for Bugly's crash reporting: no crash server here; the start is only logged.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting for " + appId);
    }
}
