// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): the members the app calls;
// see standin.AdStage for when answers come.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.AdStage;

public class TTAdNative {
    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        /**
         * Never called here, since a fill or no-fill answer always comes instead.
         */
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "CSJ banner");
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "CSJ express");
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "CSJ interstitial");
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener, final String kind) {
        AdStage.later(() -> {
            if (AdStage.noFill(slot.getCodeId())) {
                listener.onError(AdStage.NO_FILL, "no fill");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Always exactly the asked count, at least one, where CSJ may return fewer.
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTNativeExpressAd(context, kind));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        AdStage.later(() -> {
            if (AdStage.noFill(slot.getCodeId())) {
                listener.onError(AdStage.NO_FILL, "no fill");
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        AdStage.later(() -> {
            if (AdStage.noFill(slot.getCodeId())) {
                listener.onError(AdStage.NO_FILL, "no fill");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener) {
        AdStage.later(() -> {
            if (AdStage.noFill(slot.getCodeId())) {
                listener.onError(AdStage.NO_FILL, "no fill");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }
}
