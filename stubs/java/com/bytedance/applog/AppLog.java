// Stand-in for ByteDance AppLog (com.bytedance.applog): no conversion server here; it keeps the
// config it was started with and whether the app is in front.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    public static InitConfig started;
    public static boolean resumed;

    public static void init(Context context, InitConfig config) {
        started = config;
        if (config.logger != null) {
            config.logger.log("AppLog started, aid " + config.aid + ", channel " + config.channel, null);
        }
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    public static void onResume(Context context) {
        resumed = true;
    }
}
