package app.report;

import android.util.Log;

/**
 * The MPSDK's log; nothing is written unless enabled.
 */
public class SdkLogger {
    /**
     * Off by default; set it to true to let info, debug and error messages reach Logcat.
     */
    public static boolean enabled;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
