// Stand-in for the TopOn ad SDK (com.anythink): the members the app calls; its ads come from
// the CSJ stand-in as the mediated network. See standin.AdStage for when answers come.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import standin.AdStage;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Ignored here, unlike TopOn, which sends the extras with the ad request.
     */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        AdStage.later(() -> {
            if (AdStage.noFill(placementId)) {
                listener.onNativeAdLoadFail(AdError.noFill());
                return;
            }
            loaded = new NativeAd(new ATAdInfo(placementId));
            listener.onNativeAdLoaded();
        });
    }

    /** The loaded ad, once: null until the next load. */
    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
