// Stand-in for the TopOn ad SDK (com.anythink): the members the app calls; its ads come from
// the CSJ stand-in as the mediated network. See standin.AdStage for when answers come.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.AdStage;

/** An interstitial or full-screen video; it plays PLAY_MS and closes. */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdInfo loaded;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStage.later(() -> {
            if (AdStage.noFill(placementId)) {
                listener.onInterstitialAdLoadFail(AdError.noFill());
                return;
            }
            loaded = new ATAdInfo(placementId);
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return loaded != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded);
    }

    public void show(Activity activity) {
        final ATAdInfo info = loaded;
        loaded = null;
        if (info == null) {
            AdStage.later(() -> listener.onInterstitialAdVideoError(new AdError("4003", "not ready")));
            return;
        }
        AdStage.later(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
        });
        AdStage.after(AdStage.PLAY_MS, () -> {
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
