// Stand-in for the Sigmob ad SDK (com.sigmob.windad): the members the app calls; see
// standin.AdStage for when answers come.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import standin.AdStage;

/**
 * One shared object for every placement; the answers go to the listener set last.
 */
public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd instance = new WindRewardedVideoAd();
    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return instance;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void loadAd(Activity activity, final WindRewardAdRequest request) {
        final String id = request.getPlacementId();
        AdStage.later(() -> {
            if (AdStage.noFill(id)) {
                listener.onVideoAdLoadError(WindAdError.ERROR_AD_NO_FILL, id);
                return;
            }
            ready.add(id);
            listener.onVideoAdPreLoadSuccess(id);
            listener.onVideoAdLoadSuccess(id);
        });
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        final String id = request.getPlacementId();
        if (!ready.remove(id)) {
            AdStage.later(() -> listener.onVideoAdPlayError(WindAdError.ERROR_AD_NOT_READY, id));
            return;
        }
        AdStage.later(() -> listener.onVideoAdPlayStart(id));
        AdStage.after(AdStage.PLAY_MS, () -> {
            listener.onVideoAdPlayEnd(id);
            listener.onVideoAdClosed(new WindRewardInfo(true), id);
        });
    }
}
