// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): the members the app calls;
// see standin.AdStage for when answers come.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.AdStage;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = AdStage.view(context, "CSJ splash", () -> listener.onAdClicked(view, 2), () -> {
            listener.onAdShow(view, 2);
            // Always ends by time-out here, and onAdSkip never fires.
            AdStage.after(AdStage.SPLASH_MS, () -> listener.onAdTimeOver());
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
