// Stand-in for the TopOn ad SDK (com.anythink): the members the app calls; its ads come from
// the CSJ stand-in as the mediated network. See standin.AdStage for when answers come.
package com.anythink.core.api;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * The ad that won, served by CSJ (network firm 15); the network's own ad object is kept where
 * TopOn keeps it (a.g), since the app's ad readers look there.
 */
public class ATAdInfo {
    private final String placementId;
    private final Adapter a = new Adapter();

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public int getNetworkFirmId() {
        return 15;
    }

    public String getNetworkPlacementId() {
        return "csj-" + placementId;
    }

    public String getAdsourceId() {
        return "src-" + placementId;
    }

    /**
     * A fixed eCPM here; TopOn reports the winning ad's own.
     */
    public double getEcpm() {
        return 12.5;
    }

    public int getAdsourceIndex() {
        return 0;
    }

    public String getEcpmPrecision() {
        return "exact";
    }

    public int getEcpmLevel() {
        return 1;
    }

    public String getAdNetworkType() {
        return "Network";
    }

    @Override
    public String toString() {
        return "ATAdInfo{" + getNetworkPlacementId() + ", ecpm " + getEcpm() + "}";
    }

    static class Adapter {
        private final TTRewardVideoAd g = new TTRewardVideoAd();
    }
}
