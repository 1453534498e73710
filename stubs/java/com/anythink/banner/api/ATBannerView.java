// Stand-in for the TopOn ad SDK (com.anythink): the members the app calls; its ads come from
// the CSJ stand-in as the mediated network. See standin.AdStage for when answers come.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import standin.AdStage;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStage.later(() -> {
            if (AdStage.noFill(placementId)) {
                listener.onBannerFailed(AdError.noFill());
                return;
            }
            final ATAdInfo info = new ATAdInfo(placementId);
            removeAllViews();
            addView(AdStage.view(getContext(), "TopOn banner", () -> listener.onBannerClicked(info),
                    () -> listener.onBannerShow(info)));
            listener.onBannerLoaded();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
