// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): the members the app calls;
// see standin.AdStage for when answers come.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import standin.AdStage;

/**
 * The advertised app is kept where CSJ keeps it (b: m, e, aE, d.a), since the app's ad readers
 * look there.
 */
public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name, int code, String msg);

        void onSkippedVideo();
    }

    private final Material b = new Material();
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdStage.later(() -> listener.onAdShow());
        AdStage.after(AdStage.PLAY_MS, () -> {
            listener.onVideoComplete();
            // Always verified here with amount 1, and skip and error never fire.
            listener.onRewardVerify(true, 1, "reward", 0, "");
            listener.onAdClose();
        });
    }

    static class Material {
        private final String m = AdStage.DESC;
        private final String e = AdStage.DOWNLOAD;
        private final String aE;
        private final Icon d = new Icon();

        Material() {
            try {
                aE = new JSONObject().put("developer_name", "Example Games")
                        .put("package_name", AdStage.PACKAGE).put("app_name", AdStage.APP_NAME).toString();
            } catch (JSONException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    static class Icon {
        private final String a = AdStage.ICON;
    }
}
