// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): the members the app calls;
// see standin.AdStage for when answers come.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }

    public static class TTAdManager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative(context);
        }
    }
}
