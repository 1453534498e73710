/*
 * Wraps the Ks SDK full-screen video ad. _load starts a request, and the SDK reports back on
 * onFullScreenVideoAdLoad or onError. Playback events then flow through the interaction callbacks
 * to the matching base-class hooks for start, end, skip, failure, click and close. Readiness is
 * judged from the ad object itself through isAdEnable. onPageDismiss drops that object, so after a
 * dismissal a new request is needed before the next show.
 */
package demo.adchannel.ks;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import demo.adchannel.BaseFullVideo;
import demo.sys.SysMgr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KSFullVideo extends BaseFullVideo implements KsLoadManager.FullScreenVideoAdListener, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public static KSFullVideo creator(Activity activity, String id)
    {
        KSFullVideo ad = new KSFullVideo();
        ad.TAG = "KSFullVideo(" + id + "):";
        ad._context = activity;
        ad._id = id;
        ad._adScene = new KsScene.Builder(Long.parseLong(id)).build();
        ad._initState();
        return ad;
    }

    private KsFullScreenVideoAd _ad;
    private KsScene _adScene;

    @Override
    protected void _load()
    {
        Log.d(TAG, "_load");
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(_adScene, this);
        toLoad();
    }

    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        // A still-usable ad only sets the state to loaded (2), with no new request. Otherwise a
        // request starts only from idle (0), so a load in flight is not repeated.
        if (_ad != null && _ad.isAdEnable()) {
            // 已加载好广告
            _loadstate = 2;
        } else if (_loadstate == 0) {
            _load();
        }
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
        // Order of checks: a usable ad plays at once; while loading (1), the caller's "wait" flag
        // decides whether the finished load should play, and the page is told through the bridge
        // that the ad is loading. From idle (0) the show always waits on a new request. Any other
        // combination does nothing.
        if (_ad != null && _ad.isAdEnable()) {
            // 已加载好广告
            _show();
        } else if (_loadstate == 1) {
            // 正在加载广告
            _waitplay = info.getBoolean("wait");
            SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_" + _id + "('loading')");
        } else if (_loadstate == 0) {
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
        // Playback is portrait; the listener is set before showing so the playback callbacks reach
        // this object.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        _ad.setFullScreenVideoAdInteractionListener(this);
        _ad.showFullScreenVideoAd(_context, videoPlayConfig);
        toShow();
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
        Log.i(TAG, "onRewardedVideoAdLoaded");
        // A null or empty list leaves _ad unchanged, possibly null, yet adLoadedAndReady is still
        // called.
        if (adList == null || adList.size() <= 0) {
        } else {
            _ad = adList.get(0);
        }
        adLoadedAndReady();
    }

    @Override
    public void onError(int warrn, String msg) {
        Log.i(TAG, "onRewardedVideoAdFailed:" + msg);
        // With a show pending the error counts as a show failure, otherwise as a load failure; the
        // detail field is always "0".
        if (_waitplay) {
            adShowFail("" + warrn, "0");
        } else {
            adLoadFail("" + warrn, "0");
        }
    }

    @Override
    public void onVideoPlayStart() {
        Log.i(TAG, "onRewardedVideoAdPlayStart");
        adStart(_id);
    }

    @Override
    public void onVideoPlayEnd() {
        Log.i(TAG, "onRewardedVideoAdPlayEnd");
        adEnd();
    }

    @Override
    public void onSkippedVideo() {
        Log.i(TAG, "onSkippedVideo");
        adSkip();
    }

    @Override
    public void onVideoPlayError(int warrn, int extra) {
        Log.i(TAG, "onRewardedVideoAdPlayFailed");
        // Unlike onError, the SDK's extra code is passed on as the detail field.
        adShowFail("" + warrn, "" + extra);
    }

    @Override
    public void onPageDismiss() {
        Log.i(TAG, "onRewardedVideoAdClosed");
        // Clearing _ad makes the next loadAd or showAd take its request branch.
        _ad = null;
        adClose();
    }

    @Override
    public void onAdClicked() {
        Log.i(TAG, "onRewardedVideoAdPlayClicked");
        adClick();
    }

    @Override
    public void onRequestResult(int adNumber) {
        Log.i(TAG, "onRequestResult");
    }
}
