// Stand-in for the TopOn ad SDK (com.anythink): the members the app calls; its ads come from
// the CSJ stand-in as the mediated network. See standin.AdStage for when answers come.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;

import standin.AdStage;

public class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventListener listener;

    NativeAd(ATAdInfo info) {
        this.info = info;
    }

    /**
     * Every ad here has the same title and description.
     */
    public String getTitle() {
        return AdStage.APP_NAME;
    }

    public String getDescriptionText() {
        return AdStage.DESC;
    }

    /**
     * The video callbacks of this listener are never called here.
     */
    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    /** The renderer's view, filled with this ad, becomes the content of the ad view. */
    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer renderer) {
        View view = renderer.createView(adView.getContext(), info.getNetworkFirmId());
        renderer.renderAdView(view, this);
        adView.removeAllViews();
        adView.addView(view);
    }

    /** The ad view tells a click, and the first time it is on screen. */
    public void prepare(final ATNativeAdView adView) {
        adView.setOnClickListener(v -> listener.onAdClicked(adView, info));
        if (adView.isAttachedToWindow()) {
            AdStage.later(() -> listener.onAdImpressed(adView, info));
            return;
        }
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                AdStage.later(() -> listener.onAdImpressed(adView, info));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
