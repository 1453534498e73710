/*
 * Shows a full-screen splash ad in the view manager's splash container and tears it down again.
 * The SplashAD is built with this object as its listener, and showAd fetches and shows in one
 * call. onADPresent makes the game logo visible. Both dismissal and a no-ad error go through
 * closeAd, which hides the logo and empties the container. Unlike the other adapters, it keeps no
 * load or play state.
 */
package demo.adchannel.gdt;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import config.PackageConfig;

import demo.adchannel.interfaces.ISplashAD;
import demo.view.ViewMgr;

//平台启动界面，这里用来实现广点通开屏广告
public class GDTSplashAd implements SplashADListener, ISplashAD {
    private String TAG;
    private SplashAD _ad;
    private Activity _context;
    private String _id;

    public static GDTSplashAd creator(final Activity context, final String id) {
        GDTSplashAd ad = new GDTSplashAd();
        ad.TAG = "GDTSplashAd(" + id + "):";
        ad._context = context;
        ad._id = id;
        ad._ad = new SplashAD(ad._context, PackageConfig.gdtAppId, id, ad);
        return ad;
    }

    @Override
    public String getId() {
        return _id;
    }

    //启动开屏广告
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
        Log.d(TAG, "_show");

        // Fetching and showing happen in one SDK call, so there is no separate load step to wait
        // for.
        _ad.fetchAndShowIn(ViewMgr.getInst().getSplashContainer());
    }

    //关闭开屏广告
    public void closeAd() {
        Log.d(TAG, "closeAd");

        ViewMgr.getInst().getGameLogo().setVisibility(View.GONE);

        if(ViewMgr.getInst().getSplashContainer() != null) {
            ViewMgr.getInst().getSplashContainer().removeAllViews();
        }
    }

    //
    //	SplashADListener
    //

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.d(TAG, "onADTick");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        Log.d(TAG, "onADLoaded");
    }

    @Override
    public void onADPresent() {
        Log.d(TAG, "onADPresent");

        //显示组件启动图
        ViewMgr.getInst().getGameLogo().setVisibility(View.VISIBLE);
    }

    @Override
    public void onADExposure() {
        Log.d(TAG, "onADExposure");
    }

    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClicked");
    }

    @Override
    public void onADDismissed() {
        Log.d(TAG, "onADDismissed");

        closeAd();
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d(TAG, "onNoAD " + adError.getErrorMsg());

        // A failed fetch closes the same way as a dismissed ad, so the logo and the container are
        // cleared after an error as well.
        closeAd();
    }

}
