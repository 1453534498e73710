/*
 * Shows a TopOn splash ad in the view manager's splash container. showAd creates and loads a fresh
 * ATSplashAd, onAdLoaded displays it, and a no-fill or a dismiss hides the game logo and clears
 * the container. The logo becomes visible only once an ad shows. Pause and click flags let
 * onResume close a clicked splash from network firm 22 after the user comes back.
 */
package demo.adchannel.topon;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;

import demo.adchannel.interfaces.ISplashAD;
import demo.view.ViewMgr;

public class TOPONSplashAd implements ATSplashAdListener, ISplashAD {


    private String TAG;

    private String _id;
    private Activity _context;
    private ATSplashAd _ad;

    /**
     * Set from the clicked ad's network firm; stays false until a click happens.
     */
    private boolean isBaiduSplashAd = false;
    private boolean baiduSplashAdClicked = false;
    /**
     * Set on every pause and never cleared in this class, so a pause that came before the click
     * also satisfies onResume.
     */
    private boolean onPaused = false;

    public static TOPONSplashAd creator(Activity context, String adunitid){
        TOPONSplashAd ad = new TOPONSplashAd();
        ad.TAG = "TOPONSplashAd("+adunitid+"):";
        ad._context = context;
        ad._id = adunitid;
        return ad;
    }

    @Override
    public String getId(){
        return _id;
    }
    @Override
    public void showAd() {
        Log.d(TAG, "showAd");
        _show();
    }

    private void _show(){
        Log.d(TAG, "_show");
        // Each show builds a new SDK object with this instance as listener, so every showAd issues
        // a fresh request.
        _ad = new ATSplashAd(_context, _id, this);
        _ad.loadAd();
    }

    public void closeAd(){
        Log.d(TAG, "closeAd");
        // The container is only cleared when present, so repeated closes after the first just hide
        // the logo again.
        ViewMgr.getInst().getGameLogo().setVisibility(View.GONE);
        if(ViewMgr.getInst().getSplashContainer() != null){
            ViewMgr.getInst().getSplashContainer().removeAllViews();
        }
    }

    @Override
    public void onPause(){
        onPaused = true;
    }

    @Override
    public void onResume(){
        // A clicked Baidu splash stays after the player leaves the app, so it is closed on return.
        if(isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
            closeAd();
        }
    }

    @Override
    public void onAdLoaded() {
        Log.i(TAG, "onAdLoaded");
        // _ad is null only if this callback arrives before _show has created it.
        if(_ad != null){
            _ad.show(_context, ViewMgr.getInst().getSplashContainer());
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.i(TAG, "onNoAdError:"+adError.getDesc());
        closeAd();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        Log.i(TAG, "onAdShow");
        ViewMgr.getInst().getGameLogo().setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        Log.i(TAG, "onAdClick");
        // 22 is Baidu's network firm id in TopOn.
        isBaiduSplashAd = atAdInfo.getNetworkFirmId() == 22;
        baiduSplashAdClicked = true;
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
        Log.i(TAG, "onAdDismiss");
        closeAd();
    }
}
