/*
 * Adapts a UnifiedInterstitialAD to the interstitial base class. creator builds the SDK object
 * with this instance as its listener. loadAd and showAd choose between loading, waiting and
 * showing by _loadstate and _playstate, and the SDK callbacks turn events into base-class reports.
 * _waitplay, set when a show is asked for before the ad is ready, decides whether an SDK failure
 * is reported as a show failure or as a load failure.
 */
package demo.adchannel.gdt;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import config.PackageConfig;

import demo.adchannel.BaseInterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

//广点通插屏
public class GDTInterstitialAd extends BaseInterstitialAd implements UnifiedInterstitialADListener {
    private UnifiedInterstitialAD _ad;

    //创建广告
    public static GDTInterstitialAd creator(final Activity context, final String id) {
        // The object passes itself as the SDK listener, so every event from _ad arrives in the
        // callback methods of this class.
        GDTInterstitialAd ad = new GDTInterstitialAd();
        ad.TAG = "GDTInterstitialAd(" + id + "):";
        ad._context = context;
        ad._id = id;
        ad._ad = new UnifiedInterstitialAD(ad._context, PackageConfig.gdtAppId, id, ad);

        ad._initState();
        return ad;
    }

    //销毁
    @Override
    public void destroyAd() {
        Log.d(TAG, "destroyAd");

        // closeAd runs before destroy because it calls _ad.close() on the still-live SDK object.
        closeAd();
        _ad.destroy();
    }

    //加载广告
    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");

        // Only state 0 starts a load; in states 1 and 2 a repeat call does nothing, so a load in
        // progress or a ready ad is not requested twice.
        if(_loadstate == 0) {
            _load();
        }
    }

    @Override
    protected void _load() {
        Log.d(TAG, "_load");

        _ad.loadAD();

        toLoad();
    }

    //播放广告
    @Override
    public void showAd(JSONObject info) throws JSONException {
        Log.d(TAG, "showAd");

        // A show request while playing is dropped with an error log. Otherwise state 2 shows at
        // once, state 1 only marks _waitplay, and state 0 marks _waitplay and starts a load.
        if(_playstate == 1) {
            Log.e(TAG, "showAd:广告正在播放中");
        } else if(_loadstate == 2) {
            _show();
        } else if(_loadstate == 1) {
            _waitplay = true;
        } else if(_loadstate == 0) {
            _waitplay = true;
            _load();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show");

        _ad.show();

        toShow();
    }

    //关闭广告
    @Override
    public void closeAd() {
        Log.d(TAG, "closeAd");

        if(_ad != null) {
            _ad.close();
        }

        toClose();
    }

    //
    //	UnifiedInterstitialADListener
    //

    @Override
    public void onADReceive() {
        Log.d(TAG, "onADReceive");

        adLoadedAndReady();
    }

    @Override
    public void onVideoCached() {
        Log.d(TAG, "onVideoCached");
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d(TAG, "onNoAD");

        // With a show pending, the failure goes out as a show failure, otherwise as a load
        // failure. The error code is turned into a string, and the second argument is always "0".
        if(_waitplay) {
            adShowFail(""+adError.getErrorCode(), "0");
        } else {
            adLoadFail(""+adError.getErrorCode(), "0");
        }
    }

    @Override
    public void onADOpened() {
        Log.d(TAG, "onADOpened");

        adStart(_id);
    }

    @Override
    public void onADExposure() {
        Log.d(TAG, "onADExposure");
    }

    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClicked");

        adClick();
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

    @Override
    public void onADLeftApplication() {
        Log.d(TAG, "onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Log.d(TAG, "onADClosed");

        // A close reports both the end of the ad and its close, in that order.
        adEnd();
        adClose();
    }
}
