/*
 * Wraps the Ks SDK reward video ad, with the same load, show and callback flow as the full-screen
 * video plus a reward step. _load requests the ad, and onRewardVideoAdLoad or onError report back.
 * showAd then plays a usable ad, waits on the running request, or starts a new one. Play start
 * records package info from the ad, onRewardVerify grants the reward through adReward, and
 * onPageDismiss drops the ad so the next show needs a new request.
 */
package demo.adchannel.ks;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import demo.adchannel.BaseRewardVideo;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.sys.SysMgr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KSRewardVideo extends BaseRewardVideo implements KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener {
    public static KSRewardVideo creator(Activity activity, String id)
    {
        KSRewardVideo ad = new KSRewardVideo();
        ad.TAG = "KSRewardVideo(" + id + "):";
        ad._context = activity;
        ad._id = id;
        ad._adScene = new KsScene.Builder(Long.parseLong(id)).build();
        ad._initState();
        return ad;
    }

    private KsRewardVideoAd _ad;
    private KsScene _adScene;

    @Override
    protected void _load()
    {
        Log.d(TAG, "_load");
        KsAdSDK.getLoadManager().loadRewardVideoAd(_adScene, this);
        toLoad();
    }

    @Override
    public void setCustomGroup(String groupid) {
        // 不需要
    }

    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        // A still-usable ad sets the state to loaded and calls repeatLoad instead of requesting.
        // Otherwise a request is made from idle (0) or from loaded (2), the latter meaning the
        // stored ad is gone or no longer enabled. A load in flight (1) is left alone.
        if (_ad != null && _ad.isAdEnable()) {
            // 已加载好广告
            _loadstate = 2;
            repeatLoad();
        } else if (_loadstate == 0 || _loadstate == 2) {
            _load();
        }
    }

    @Override
    public JSONObject getLoadedInfo() {
        return null;
    }

    /**
     * 播放视频
     *
     * @param info
     * wait 如果广告没有准备好是否加载
     */
    @Override
    public void showAd(JSONObject info) throws JSONException {
        Log.d(TAG, "showAd");

        // The request data is stored before any branch runs, so it is kept even when the show has
        // to wait for a load.
        _info = info;

        if (_ad != null && _ad.isAdEnable()) {
            // 已加载好广告
            _show();
        } else if (_loadstate == 1) {
            // 正在加载广告
            _waitplay = info.getBoolean("wait");
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_" + _id + "('loading')");
        } else if (_loadstate == 0 || _loadstate == 2) {
            // Idle, or the loaded ad has expired.
            _waitplay = true;
            _load();
        }
    }

    /**
     *  展示视频
     */
    @Override
    protected void _show() {
        Log.d(TAG, "_show");
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        _ad.setRewardAdInteractionListener(this);
        _ad.showRewardVideoAd(_context, videoPlayConfig);
        toShow();
    }

    @Override
    public void onRequestResult(int adNumber) {
        Log.i(TAG, "onRequestResult");
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
        Log.i(TAG, "onRewardedVideoAdLoaded");
        // A null or empty list leaves _ad as it was, and adLoadedAndReady is still called.
        if (adList == null || adList.size() <= 0) {
        } else {
            _ad = adList.get(0);
        }
        adLoadedAndReady();
    }

    @Override
    public void onError(int warrn, String msg) {
        Log.i(TAG, "onRewardedVideoAdFailed:" + msg);
        // Unlike the other two ad types, the SDK message is passed on as the detail field instead
        // of "0".
        if (_waitplay) {
            adShowFail("" + warrn, msg);
        } else {
            adLoadFail("" + warrn, msg);
        }
    }

    @Override
    public void onVideoPlayStart() {
        Log.i(TAG, "onRewardedVideoAdPlayStart");
        adStart(_id);
        // Package info is read after adStart, from the ad that is now playing.
        _adPkgInfo = ADInfoGetUtils.GetAdInfo(_ad);
    }

    @Override
    public void onVideoPlayEnd() {
        Log.i(TAG, "onRewardedVideoAdPlayEnd");
        adEnd();
    }

    @Override
    public void onVideoPlayError(int warrn, int extra) {
        Log.i(TAG, "onRewardedVideoAdPlayFailed");
        adShowFail("" + warrn, "" + extra);
    }

    @Override
    public void onPageDismiss() {
        Log.i(TAG, "onRewardedVideoAdClosed");
        // Clearing _ad makes the next loadAd or showAd take the request branch.
        _ad = null;
        adClose();
    }

    @Override
    public void onAdClicked() {
        Log.i(TAG, "onRewardedVideoAdPlayClicked");
        adClick();
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
    }

    @Override
    public void onRewardVerify() {
        Log.i(TAG, "onReward");
        adReward(_id);
    }
}
