// Stand-in for the TopOn ad SDK (com.anythink): the members the app calls; its ads come from
// the CSJ stand-in as the mediated network. See standin.AdStage for when answers come.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import standin.AdStage;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdInfo loaded;
    public Map<String, Object> localExtra;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra = extra;
    }

    public void load() {
        AdStage.later(() -> {
            if (AdStage.noFill(placementId)) {
                listener.onRewardedVideoAdFailed(AdError.noFill());
                return;
            }
            loaded = new ATAdInfo(placementId);
            listener.onRewardedVideoAdLoaded();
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
            AdStage.later(() -> listener.onRewardedVideoAdPlayFailed(new AdError("4003", "not ready"), null));
            return;
        }
        AdStage.later(() -> listener.onRewardedVideoAdPlayStart(info));
        // Every play here runs to its end and rewards, and clicks never fire.
        AdStage.after(AdStage.PLAY_MS, () -> {
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
