// Stand-in for the GDT ad SDK (com.qq.e): the members the app calls; see standin.AdStage for
// when answers come.
package com.qq.e.comm.managers;

import android.app.Activity;
import android.app.AlertDialog;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

import java.io.File;

public class GDTAdSdk {
    private static final GDTAdSdk manager = new GDTAdSdk();
    private static Activity activity;

    public static GDTAdSdk getGDTAdManger() {
        return manager;
    }

    /** The activity that dialogs show on: the last one an ad of this SDK was made with. */
    public static void setActivity(Activity current) {
        activity = current;
    }

    /**
     * Offers, on the main thread, to install the APKs that GDT ads downloaded; answers how many
     * there are, 0 showing nothing.
     */
    public int showOpenOrInstallAppDialog(final GDTAppDialogClickListener listener) {
        if (activity == null || activity.getExternalCacheDir() == null) {
            return 0;
        }
        File[] apks = new File(activity.getExternalCacheDir(), "com_qq_e_download/apk").listFiles((d, n) -> n.endsWith(".apk"));
        if (apks == null || apks.length == 0) {
            return 0;
        }
        final String name = apks[0].getName();
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage("Install " + name + "?")
                .setPositiveButton("Install", (d, w) -> listener.onButtonClick(GDTAppDialogClickListener.INSTALL))
                .setNegativeButton("Cancel", (d, w) -> listener.onButtonClick(GDTAppDialogClickListener.CANCEL))
                .show());
        return apks.length;
    }
}
