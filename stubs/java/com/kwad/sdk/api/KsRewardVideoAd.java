// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the members the app calls; see
// standin.AdStage for when answers come.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.SystemClock;

import standin.AdStage;

/**
 * The advertised app is kept where Kuaishou keeps it (c.adBaseInfo), since the app's ad readers
 * look there.
 */
public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();
    }

    private final AdTemplate c = new AdTemplate();
    private RewardAdInteractionListener listener;
    private final long loadedAt = SystemClock.uptimeMillis();
    private boolean shown;

    public boolean isAdEnable() {
        return !shown && SystemClock.uptimeMillis() - loadedAt < AdStage.EXPIRE_MS;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        AdStage.later(() -> listener.onVideoPlayStart());
        AdStage.after(AdStage.PLAY_MS, () -> {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
    }

    static class AdTemplate {
        private final AdBaseInfo adBaseInfo = new AdBaseInfo();
    }

    static class AdBaseInfo {
        private final String adDescription = AdStage.DESC;
        private final String appPackageName = AdStage.PACKAGE;
        private final String appName = AdStage.APP_NAME;
        private final String productName = AdStage.APP_NAME;
        private final String appIconUrl = AdStage.ICON;
        private final String appDownloadUrl = AdStage.DOWNLOAD;
    }
}
