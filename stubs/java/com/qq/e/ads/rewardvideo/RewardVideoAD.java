// Stand-in for the GDT ad SDK (com.qq.e): the members the app calls; see standin.AdStage for
// when answers come.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import standin.AdStage;

/**
 * The advertised app is kept where GDT keeps it (a.b.l.L, a JSON object), since the app's ad
 * readers look there.
 */
public class RewardVideoAD extends LiteAbstractAD {
    /**
     * Fixed here at 30 * 60 * 1000 = 1,800,000 ms; GDT takes the expiry from the served ad.
     */
    private static final long VALID_MS = 30 * 60 * 1000L;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        GDTAdSdk.setActivity(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStage.later(() -> {
            if (AdStage.noFill(posId)) {
                listener.onError(new AdError(AdStage.NO_FILL, "no fill"));
                return;
            }
            a = new AdController();
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        AdStage.later(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        AdStage.after(AdStage.PLAY_MS, () -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", posId + "-" + expireTimestamp);
            listener.onReward(reward);
            listener.onADClose();
        });
    }
}

class AbstractAD {
    Object a;
}

class LiteAbstractAD extends AbstractAD {
}

class AdController {
    private final AdModel b = new AdModel();
}

class AdModel {
    private final AdData l = new AdData();
}

class AdDataBase {
    JSONObject L;
}

class AdData extends AdDataBase {
    AdData() {
        try {
            L = new JSONObject()
                    .put("desc", AdStage.DESC)
                    .put("txt", AdStage.APP_NAME)
                    .put("corporation_name", "Example Games")
                    .put("corporate_logo", AdStage.ICON)
                    .put("endcard", AdStage.DOWNLOAD)
                    .put("ext", new JSONObject().put("packagename", AdStage.PACKAGE).put("appname", AdStage.APP_NAME));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
