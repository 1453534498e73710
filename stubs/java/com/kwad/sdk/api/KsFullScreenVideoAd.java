// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the members the app calls; see
// standin.AdStage for when answers come.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdStage;

public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        AdStage.later(() -> listener.onVideoPlayStart());
        AdStage.after(AdStage.PLAY_MS, () -> {
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }
}
