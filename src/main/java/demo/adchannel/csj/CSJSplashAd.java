/*
 * Loads a vertical splash ad through TTAdSdk and puts its view into the shared splash container
 * from ViewMgr. When no ad is held, showAd asks the SDK to load one. onSplashAdLoad then stores
 * the ad and calls _show again, which this time attaches the view and registers this object for
 * interaction callbacks. The time-over, timeout and skip callbacks all end in closeAd, which hides
 * the game logo and clears the container; onAdShow makes that logo visible.
 */
package demo.adchannel.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import demo.adchannel.interfaces.ISplashAD;
import demo.view.ViewMgr;

public class CSJSplashAd implements TTSplashAd.AdInteractionListener, TTAdNative.SplashAdListener, ISplashAD {
    private String TAG;
    private String _id;
    private Activity _context;
    private AdSlot _adslot;
    private TTAdNative _mTTAdNative;
    private TTSplashAd _ad;

    public static CSJSplashAd creator(Activity context, String id) {
        CSJSplashAd ad = new CSJSplashAd();
        ad.TAG = "CSJSplashAd(" + id + "):";
        ad._context = context;
        ad._id = id;
        // The slot uses the ad id as its code id, asks for 1080x1920 images in vertical
        // orientation, and allows deep links.
        ad._adslot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        ad._mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        return ad;
    }

    @Override
    public String getId() {
        return _id;
    }

    @Override
    public void showAd() {
        Log.d(TAG, "showAd");
        _show();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    private void _show() {
        Log.d(TAG, "_show"+_id);
        // _ad is never reset here, so once an ad has loaded, later showAd calls reattach that same
        // splash view instead of loading again.
        if (_ad != null) {
            View view = _ad.getSplashView();
            ViewMgr.getInst().getSplashContainer().removeAllViews();
            ViewMgr.getInst().getSplashContainer().addView(view);
            _ad.setSplashInteractionListener(this);
        } else {
            // The result comes back to onSplashAdLoad or onError; onError only logs, so nothing is
            // shown and the container is left unchanged.
            _mTTAdNative.loadSplashAd(_adslot, this);
        }
    }

    public void closeAd() {
        Log.d(TAG, "closeAd");
        ViewMgr.getInst().getGameLogo().setVisibility(View.GONE);
        if (ViewMgr.getInst().getSplashContainer() != null) {
            ViewMgr.getInst().getSplashContainer().removeAllViews();
        }

    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        Log.i(TAG, "onSplashAdLoad");
        this._ad = ad;
        _show();
    }

    @Override
    public void onError(int code, String message) {
        Log.i(TAG, "onError:" + message);
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.i(TAG, "onAdShow");
        ViewMgr.getInst().getGameLogo().setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdTimeOver() {
        Log.i(TAG, "onAdTimeOver");
        closeAd();

    }

    @Override
    public void onTimeout() {
        Log.i(TAG, "onTimeout");
        closeAd();
    }

    @Override
    public void onAdSkip() {
        Log.d(TAG, "onAdSkip");
        closeAd();
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.i(TAG, "onAdClicked");
    }
}
