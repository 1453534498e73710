/*
 * Adapts one AnyThink interstitial placement, used for full-screen video, to BaseFullVideo.
 * creator builds the ATInterstitial on an Activity, which _show later passes to show, and
 * registers this object as its listener. showAd follows the shared states (0 loads with a pending
 * show, 1 waits, 2 shows now) unless the caller passes more equal to 1. The interstitial callbacks
 * forward load, show, click, close and video events to the base class. closeAd and destroyAd only
 * call toClose; nothing is detached or released here.
 */
package demo.adchannel.topon;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

import demo.adchannel.BaseFullVideo;

import org.json.JSONException;
import org.json.JSONObject;

public class TOPONFullVideo extends BaseFullVideo implements ATInterstitialListener
{
    public static TOPONFullVideo creator(Activity ctx, String adid)
    {
        TOPONFullVideo ad = new TOPONFullVideo();

        ad.TAG = "TOPONFullVideo(" + adid + "):";
        ad._context = ctx;
        ad._id = adid;
        // The Activity is kept in _context because _show hands it to show.
        ad._ad = new ATInterstitial(ctx, adid);
        ad._ad.setAdListener(ad);

        ad._initState();
        return ad;
    }
    
    ///////////////////////////////////  
    //// 对外接口
    public void destroyAd()
    {
        Log.d(TAG, "destroyAd");
        closeAd();
    }

    @Override
    public void loadAd()
    {
        Log.d(TAG, "loadAd");
        if(_loadstate == 2) return;
        if(_loadstate == 0)
        {
            _load();
        }
        return;
    }

    @Override
    protected void _load()
    {
        Log.d(TAG, "_load");
        // 开始加载
        _ad.load();
        toLoad();
    }

    @Override
    public void showAd(JSONObject params) throws JSONException 
    {
        Log.d(TAG, "showAd");
        // With more equal to 1, the play and load checks are skipped and show is requested
        // whatever the state. getInt throws JSONException when the value is not numeric. A value
        // of 2 takes the normal path below.
        if(params.has("more") && params.getInt("more") == 1){
            _show();
            return;
        }
        if(_playstate == 1)
        {
            Log.e(TAG, "showAd:广告正在播放中");
            return;
        }
        if(_loadstate == 2)
        {
            _show();
        }
        else if(_loadstate == 1)
        {
            _waitplay = true;
        }
        else if(_loadstate == 0)
        {
            _waitplay = true;
            _load();
        }
    }

    @Override
    protected void _show()
    {
        Log.d(TAG, "_show");

        // 播放广告
        _ad.show(_context);
        // toShow runs right after show is requested, before onInterstitialAdShow confirms the
        // display.
        toShow();
    }

    public void closeAd()
    {
        Log.d(TAG, "closeAd");

        toClose();
        return;
    }

    //// 对外接口
    ///////////////////////////////////

    ///////////////////////////每个广告平台的广告接口
    @Override
    public void onInterstitialAdLoaded() {
        Log.i(TAG, "onInterstitialAdLoaded:");
        adLoadedAndReady();
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        Log.i(TAG, "onInterstitialAdLoadFail:" + adError.getDesc());
        if(_waitplay)
        {
            // Codes pass through as the SDK returns them, with the platform code second. The
            // banner and native adapters send "0" instead.
            adShowFail(adError.getCode(), adError.getPlatformCode());
        }
        else
        {
            adLoadFail(adError.getCode(), adError.getPlatformCode());
        }
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        Log.i(TAG, "onInterstitialAdClicked:");
        adClick();
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        Log.i(TAG, "onInterstitialAdShow:");
        adStart(atAdInfo.getNetworkPlacementId());
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        Log.i(TAG, "onInterstitialAdClose:");
        adClose();
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        // Video start is only logged; the impression is reported from onInterstitialAdShow.
        Log.i(TAG, "onInterstitialAdVideoStart:");
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        Log.i(TAG, "onInterstitialAdVideoEnd:");
        adEnd();
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        Log.i(TAG, "onInterstitialAdVideoError:" + adError.getDesc());
        // A playback error is routed like a load failure: it becomes a show failure if a show was
        // waiting, otherwise a load failure.
        if(_waitplay)
        {
            adShowFail(adError.getCode(), adError.getPlatformCode());
        }
        else
        {
            adLoadFail(adError.getCode(), adError.getPlatformCode());
        }
    }
    ///////////////////////////每个广告平台的广告接口

    private ATInterstitial _ad;
}
