// Stand-in for the Sigmob ad SDK (com.sigmob.windad): the members the app calls; see
// standin.AdStage for when answers come.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.SystemClock;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;
import java.util.Map;

import standin.AdStage;

/**
 * One shared object for every placement; the answers go to the listener set last.
 */
public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd instance = new WindRewardedVideoAd();
    /** Each loaded placement, with the uptime it loaded at. */
    private final Map<String, Long> ready = new HashMap<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return instance;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady(String placementId) {
        Long loadedAt = ready.get(placementId);
        return loadedAt != null && SystemClock.uptimeMillis() - loadedAt < AdStage.EXPIRE_MS;
    }

    public void loadAd(Activity activity, final WindRewardAdRequest request) {
        final String id = request.getPlacementId();
        AdStage.later(() -> {
            if (AdStage.noFill(id)) {
                listener.onVideoAdLoadError(WindAdError.ERROR_AD_NO_FILL, id);
                return;
            }
            ready.put(id, SystemClock.uptimeMillis());
            listener.onVideoAdPreLoadSuccess(id);
            listener.onVideoAdLoadSuccess(id);
        });
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        final String id = request.getPlacementId();
        if (!isReady(id)) {
            AdStage.later(() -> listener.onVideoAdPlayError(WindAdError.ERROR_AD_NOT_READY, id));
            return;
        }
        ready.remove(id);
        AdStage.later(() -> listener.onVideoAdPlayStart(id));
        AdStage.after(AdStage.PLAY_MS, () -> {
            listener.onVideoAdPlayEnd(id);
            listener.onVideoAdClosed(new WindRewardInfo(true), id);
        });
    }
}
