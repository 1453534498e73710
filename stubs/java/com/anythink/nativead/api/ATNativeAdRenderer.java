// Stand-in for the TopOn ad SDK (com.anythink): the members the app calls; its ads come from
// the CSJ stand-in as the mediated network. See standin.AdStage for when answers come.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

/** The app's drawing of a native ad: its view, then the ad's content put into it. */
public interface ATNativeAdRenderer {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, NativeAd ad);
}
