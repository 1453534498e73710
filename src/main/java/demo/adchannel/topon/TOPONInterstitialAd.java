/*
 * Adapts one AnyThink interstitial placement to BaseInterstitialAd. It uses the same
 * ATInterstitial, listener and state flow as the full-screen video adapter in this package. The
 * difference lies in showAd: any more value of 1 or above asks the SDK directly whether an ad is
 * ready instead of relying on _loadstate, and starts a load with a pending show when it is not.
 * adStart is called from both onInterstitialAdShow and onInterstitialAdVideoStart.
 */
package demo.adchannel.topon;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

import demo.adchannel.BaseInterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

public class TOPONInterstitialAd extends BaseInterstitialAd implements ATInterstitialListener {
    public static TOPONInterstitialAd creator(Activity ctx, String adid)
    {
        TOPONInterstitialAd ad = new TOPONInterstitialAd();

        ad.TAG = "TOPONInterstitialAd(" + adid + "):";
        ad._context = ctx;
        ad._id = adid;
        ad._ad = new ATInterstitial(ctx, adid);
        // Registering the listener here routes every interstitial event below to this object.
        ad._ad.setAdListener(ad);

        ad._initState();
        return ad;
    }
    
    ///////////////////////////////////  
    //// 对外接口
    @Override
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

        // Example: more = 3 qualifies. If isAdReady returns false, _waitplay is set and a load
        // starts even when _loadstate is 1, and the play-state check below is never reached.
        if(params.has("more") && params.getInt("more") >= 1){
            if(_ad.isAdReady()){
                _show();
            }else{
                _waitplay = true;
                _load();
            }
            return;
        }
        // Without more, the stored states decide as in the other adapters.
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
        // toShow runs as soon as show is requested, before the SDK reports the display.
        toShow();
    }

    @Override
    public void closeAd()
    {
        Log.d(TAG, "closeAd");

        // Closing only updates state through toClose. No reload starts here, unlike the banner and
        // native adapters.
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
            // Error codes go to the base class as the SDK returns them, with the platform code
            // second.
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
        Log.i(TAG, "onInterstitialAdVideoStart:");
        // adStart is called here as well as from onInterstitialAdShow, each time with the network
        // placement id.
        adStart(atAdInfo.getNetworkPlacementId());
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        Log.i(TAG, "onInterstitialAdVideoEnd:");
        adEnd();
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        Log.i(TAG, "onInterstitialAdVideoError:" + adError.getDesc());
        if(_waitplay)
        {
            adShowFail(adError.getCode(), adError.getPlatformCode());
        }
        else
        {
            adLoadFail(adError.getCode(), adError.getPlatformCode());
        }
    }

    /**
     * The SDK interstitial bound to this placement id, used for loading, for the readiness check
     * and for showing.
     */
    private ATInterstitial _ad;
}
