// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the members the app calls; see
// standin.AdStage for when answers come.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import standin.AdStage;

public class KsLoadManager {
    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onRequestResult(int adNumber);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        void onRequestResult(int adNumber);
    }

    private static boolean noFill(KsScene scene) {
        return AdStage.noFill(String.valueOf(scene.posId));
    }

    public void loadFeedAd(final KsScene scene, final FeedAdListener listener) {
        AdStage.later(() -> {
            if (noFill(scene)) {
                listener.onError(AdStage.NO_FILL, "no fill");
            } else {
                listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd()));
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        AdStage.later(() -> {
            if (noFill(scene)) {
                listener.onError(AdStage.NO_FILL, "no fill");
                return;
            }
            listener.onRequestResult(1);
            listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        AdStage.later(() -> {
            if (noFill(scene)) {
                listener.onError(AdStage.NO_FILL, "no fill");
                return;
            }
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
        });
    }
}
