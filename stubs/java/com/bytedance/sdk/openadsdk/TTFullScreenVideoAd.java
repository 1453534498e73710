// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): the members the app calls;
// see standin.AdStage for when answers come.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdStage;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays through every time here, and skip and bar click never fire.
     */
    public void showFullScreenVideoAd(Activity activity) {
        AdStage.later(() -> listener.onAdShow());
        AdStage.after(AdStage.PLAY_MS, () -> {
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}
