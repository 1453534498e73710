// Stand-in for the TopOn ad SDK (com.anythink): the members the app calls; its ads come from
// the CSJ stand-in as the mediated network. See standin.AdStage for when answers come.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import standin.AdStage;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private ATAdInfo loaded;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        AdStage.later(() -> {
            if (AdStage.noFill(placementId)) {
                listener.onNoAdError(AdError.noFill());
                return;
            }
            loaded = new ATAdInfo(placementId);
            listener.onAdLoaded();
        });
    }

    public boolean isAdReady() {
        return loaded != null;
    }

    /** Shows the splash in the container for SPLASH_MS, then it is dismissed. */
    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo info = loaded;
        loaded = null;
        if (info == null) {
            return;
        }
        container.addView(AdStage.view(activity, "TopOn splash", () -> listener.onAdClick(info), () -> {
            listener.onAdShow(info);
            // Dismissal here always comes by time-out, with no splash-eye ad and no skip.
            AdStage.after(AdStage.SPLASH_MS, () -> listener.onAdDismiss(info, null));
        }));
    }
}
