/*
 * Adapts one AnyThink native placement, shown as an express card, to BaseExpressAd. creator builds
 * the ATNative loader with this object as its network listener, together with a 320 by 160 dp size
 * hint, a NativeRender and one reusable ATNativeAdView. loadAd and showAd use the same load states
 * as the banner adapter: 0 starts a load, 1 only marks a pending show, and 2 renders at once.
 * _show takes the loaded NativeAd, renders it into the shared express container and positions that
 * container with the int passed to showAd. Impressions, clicks and video events then arrive
 * through the ATNativeEventListener methods.
 */
package demo.adchannel.topon;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import demo.adchannel.BaseExpressAd;
import demo.adchannel.topon.weight.NativeRender;
import demo.utils.Utils;
import demo.view.ViewMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TOPONExpressAd extends BaseExpressAd implements ATNativeNetworkListener, ATNativeEventListener
{
    public static TOPONExpressAd creator(Context ctx, String adid)
    {
        TOPONExpressAd ad = new TOPONExpressAd();

        ad.TAG = "TOPONExpressAd(" + adid + "):";
        ad._context = ctx;
        ad._id = adid;
        // Passing this adapter as the third argument routes load success and failure to
        // onNativeAdLoaded and onNativeAdLoadFail.
        ad._ad = new ATNative(ctx, adid, ad);  

        Map<String, Object> localMap = new HashMap<>();
        // The SDK takes these sizes in pixels, so the dp values are converted against this
        // context.
        localMap.put("key_width", Utils.dp2px(ctx, 320));//代表广告view的宽，单位px
        localMap.put("key_height", Utils.dp2px(ctx, 160));//代表广告view的高，单位px
        ad._ad.setLocalExtra(localMap);
        ad._adRender = new NativeRender(ctx);
        // This single view is reused for every show; closeAd only detaches it from its parent.
        ad._adView = new ATNativeAdView(ctx);

        ad._initState();
        return ad;
    }
    
    ///////////////////////////////////  
    //// 对外接口
    @Override
    public String getId(){
        return _id;
    }

    @Override
    public int getLoadState(){
        return _loadstate;
    }

    @Override
    public int getPlayState(){
        return _playstate;
    }

    @Override
    public boolean getWaitplay(){
        return _waitplay;
    }

    @Override
    public void destroyAd()
    {
        Log.d(TAG, "destroyAd");
        // Destroying only closes the ad: the view is detached and a reload starts if the ad was
        // playing. The ATNative loader itself is kept.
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
        _ad.makeAdRequest();
        toLoad();
    }

    @Override
    public void showAd(int param,JSONObject cfg)
    {
        Log.d(TAG, "showAd");

        // _param is stored before the play check, so a refused call still changes the position
        // used by the next _show.
        _param = param;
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
        NativeAd nativeAd = _ad.getNativeAd();
        // getNativeAd may return null. In that case the container is still cleared, the empty view
        // is still attached and toShow still runs.
        ViewMgr.getInst().getExpressContainer().removeAllViews();
        ViewMgr.getInst().getExpressContainer().addView(_adView);
        if (nativeAd != null) {
            // The event listener is attached to each NativeAd before rendering. renderAdView fills
            // _adView through _adRender, and prepare then binds the ad to that filled view.
            nativeAd.setNativeEventListener(this);
            nativeAd.renderAdView(_adView, _adRender);
            nativeAd.prepare(_adView);
        }
        _adView.setVisibility(View.VISIBLE);
        // The whole express container is moved, not just the ad view, using the int stored by
        // showAd.
        Utils.setViewPoistion(ViewMgr.getInst().getExpressContainer(), getADParams());
        toShow();
    }

    @Override
    public void closeAd()
    {
        Log.d(TAG, "closeAd");
        if(_adView!=null)
        {
            Utils.removeSelf(_adView);
        }

        if(_playstate == 1)
        {
            _load();    // 关闭广告后自动加载下一个广告
        }

        toClose();
        return;
    }

    /**
     * Returns the raw showAd argument unchanged; no layout is computed here.
     */
    private int getADParams(){
       return _param;
    }

    //// 对外接口
    ///////////////////////////////////

    ///////////////////////////每个广告平台的广告接口
    @Override
    public void onNativeAdLoaded() {
        Log.i(TAG, "onNativeAdLoaded");
        adLoadedAndReady();
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        Log.i(TAG, "onNativeAdLoadFail, " + adError.getDesc());
        // As in the banner adapter, a pending show turns a load failure into a show failure. The
        // second code is always "0".
        if(_waitplay)
        {
            adShowFail(adError.getCode()+"", 0 + "");
        }
        else
        {
            adLoadFail(adError.getCode()+"", 0 + "");
        }
    }

    @Override
    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        Log.i(TAG, "onAdImpressed:" + atAdInfo.toString());
        // adStart receives the network placement id taken from the impression info.
        adStart(atAdInfo.getNetworkPlacementId());
    }

    @Override
    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        Log.i(TAG, "onAdClicked");
        adClick();
    }

    @Override
    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
        Log.i(TAG, "onAdVideoStart");
        // The play state is set to 0 directly here, without going through a base-class handler.
        _playstate = 0;
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
        Log.i(TAG, "onAdVideoEnd");
        adEnd();
    }

    @Override
    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
        // Progress updates are only logged.
        Log.i(TAG, "onAdVideoProgress");
    }
    ///////////////////////////每个广告平台的广告接口

    private ATNative _ad;
    private NativeRender _adRender;
    private ATNativeAdView _adView;
}
