/*
 * Adapts one AnyThink banner placement to the app's BaseBannerAd lifecycle. creator builds the
 * ATBannerView, makes this object its listener and sets the starting state. loadAd and showAd then
 * act on the shared _loadstate, _playstate and _waitplay fields: a load state of 0 starts a load,
 * 1 marks a load in flight, and 2 means a banner is ready. The SDK reports back through the
 * onBanner callbacks, which forward to base-class handlers. Showing places the banner view in the
 * banner container held by ViewMgr, and closing removes it again.
 */
package demo.adchannel.topon;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import demo.MainActivity;
import demo.adchannel.BaseBannerAd;
import demo.utils.Utils;
import demo.view.ViewMgr;

import org.json.JSONObject;

public class TOPONBannerAd extends BaseBannerAd implements ATBannerListener
{
    /**
     * The listener is set before _initState and before any load, because load results, clicks and
     * refreshes reach the adapter only through this object.
     */
    public static TOPONBannerAd creator(Context ctx, String adid)
    {
        TOPONBannerAd ad = new TOPONBannerAd();

        ad.TAG = "TOPONBannerAd(" + adid + "):";
        ad._context = ctx;
        ad._id = adid;
        ad._ad = new ATBannerView(ctx);       
        ad._ad.setPlacementId(adid);
        ad._ad.setBannerAdListener(ad);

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
        ViewMgr.getInst().getBannerContainer().removeAllViews();
        _ad.destroy();
    }

    @Override
    public void loadAd()
    {
        Log.d(TAG, "loadAd");
        // A ready banner is kept rather than reloaded. A load state of 1 passes through with
        // nothing done, so a load already running is not started twice.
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
        _ad.loadAd();
        // The SDK request goes out first and toLoad records the loading state afterwards. The
        // result arrives later in onBannerLoaded or onBannerFailed.
        toLoad();
    }

    @Override
    public void showAd(JSONObject params)
    {
        Log.d(TAG, "showAd");

        // The parameters are stored even when the call is then refused because a banner is already
        // playing.
        _param = params;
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
            // With a load already running, only _waitplay is set. That flag also makes a later
            // load failure be reported as a show failure.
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
        ViewMgr.getInst().getBannerContainer().removeAllViews();
        // The container is emptied first so only this banner is attached. The banner fills the
        // container width and has a fixed height of 80 dp, converted to pixels.
        ViewMgr.getInst().getBannerContainer().addView(_ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(_context, 80)));
        toShow();
    }

    @Override
    public void closeAd()
    {
        Log.d(TAG, "closeAd");

        if(_ad!=null)
        {
            Utils.removeSelf(_ad);
        }

        // A banner that was on screen starts a fresh load at once. The play state is read before
        // toClose runs.
        if(_playstate == 1)
        {
            _load();    // 关闭广告后自动加载下一个广告
        }

        toClose();
        return;
    }

    private FrameLayout.LayoutParams getADParams(){
        // 广告按屏幕宽度、宽高比6.4:1显示
        Point point = new Point();
        MainActivity.Inst.getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = Math.round(point.x / 6.4f);
        return new FrameLayout.LayoutParams(width, height);
    }

    //// 对外接口
    ///////////////////////////////////

    ///////////////////////////每个广告平台的广告接口
    @Override
    public void onBannerLoaded() {
        Log.i(TAG, "onBannerLoaded");
        adLoadedAndReady();
    }

    @Override
    public void onBannerFailed(AdError adError) {
        // Example: a failure with code 3 while a show is waiting becomes adShowFail("3", "0"). The
        // second argument is always "0" in this adapter.
        Log.i(TAG, "onBannerFailed" + adError.getCode() + ":" + adError.getPlatformMSG());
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
    public void onBannerClicked(ATAdInfo atAdInfo) {
        Log.i(TAG, "onBannerClicked");
        adClick();
    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        Log.i(TAG, "onBannerShow:");
        // adStart receives the network placement id from the impression info, not this adapter's
        // own id.
        adStart(atAdInfo.getNetworkPlacementId());
    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
        Log.i(TAG, "onBannerClose");
        adClose();
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
        Log.i(TAG, "onBannerAutoRefreshed:" + atAdInfo.getAdsourceId());
        adRefresh();
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        Log.i(TAG, "onBannerAutoRefreshFail:" + adError.getPlatformMSG());
        adRefreshfail();
    }
    ///////////////////////////每个广告平台的广告接口


    private ATBannerView _ad;
}
