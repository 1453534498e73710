// Stand-in for the GDT ad SDK (com.qq.e): the members the app calls; see standin.AdStage for
// when answers come.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import standin.AdStage;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        GDTAdSdk.setActivity(activity);
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStage.later(() -> {
            if (AdStage.noFill(posId)) {
                listener.onNoAD(new AdError(AdStage.NO_FILL, "no fill"));
            } else {
                listener.onADReceive();
            }
        });
    }

    /** Shows the ad in a dialog; it closes itself when the ad has played. */
    public void show() {
        dialog = new Dialog(activity);
        dialog.setContentView(AdStage.view(activity, "GDT interstitial", listener::onADClicked, listener::onADExposure));
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        AdStage.later(listener::onADOpened);
        final Dialog shown = dialog;
        AdStage.after(AdStage.PLAY_MS, shown::dismiss);
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        dialog = null;
    }
}
