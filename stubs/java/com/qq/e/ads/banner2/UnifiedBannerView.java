// Stand-in for the GDT ad SDK (com.qq.e): the members the app calls; see standin.AdStage for
// when answers come.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import standin.AdStage;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        GDTAdSdk.setActivity(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStage.later(() -> {
            if (AdStage.noFill(posId)) {
                listener.onNoAD(new AdError(AdStage.NO_FILL, "no fill"));
                return;
            }
            removeAllViews();
            addView(AdStage.view(getContext(), "GDT banner", listener::onADClicked, listener::onADExposure));
            listener.onADReceive();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
