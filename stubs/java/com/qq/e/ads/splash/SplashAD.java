// Stand-in for the GDT ad SDK (com.qq.e): the members the app calls; see standin.AdStage for
// when answers come.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.AdStage;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Shows the splash in the container for SPLASH_MS, then it is dismissed. */
    public void fetchAndShowIn(final ViewGroup container) {
        AdStage.later(() -> {
            if (AdStage.noFill(posId)) {
                listener.onNoAD(new AdError(AdStage.NO_FILL, "no fill"));
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + AdStage.SPLASH_MS);
            container.addView(AdStage.view(activity, "GDT splash", listener::onADClicked, listener::onADExposure));
            listener.onADPresent();
            // Sent once here; GDT repeats it as the countdown runs.
            listener.onADTick(AdStage.SPLASH_MS);
            AdStage.after(AdStage.SPLASH_MS, listener::onADDismissed);
        });
    }
}
