/*
 * Loads and shows a HyAdXOpenImageAd native image ad inside the view manager's express container.
 * creator sizes the ad from the screen, and loadAd and showAd branch on _loadstate and _playstate.
 * _show moves the SDK view into the container and positions it by the int param passed to showAd.
 * SDK callbacks feed the base-class reports, with _waitplay choosing between a show failure and a
 * load failure.
 */
package demo.adchannel.hyad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenImageAd;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;

import demo.adchannel.BaseExpressAd;
import demo.utils.Utils;
import demo.view.ViewMgr;

import org.json.JSONObject;

//
//海妖平台原生广告
//

public class HYADExpressAd extends BaseExpressAd implements HyAdXOpenListener {
    private HyAdXOpenImageAd _ad;
    private Context _context;

    public static HYADExpressAd creator(final Activity context, final String id) {
        HYADExpressAd ad = new HYADExpressAd();
        ad.TAG = "HYADExpressAd(" + id + "):";
        ad._context = context;
        ad._id = id;
        //获取屏幕的宽和高
        Display display = context.getWindowManager().getDefaultDisplay();
        Point whp = new Point();
        display.getSize(whp);
        // The sizes use integer division by 5 before multiplying. On a 1080×1920 screen, whp.x/5*4
        // is 864, whp.y/5*2 is 768 and whp.x/5*2 is 432.
        ad._ad = new HyAdXOpenImageAd(context,id,2,whp.x/5*4,whp.y/5*2,whp.x/5*4,whp.x/5*2, ad);
        ad._initState();
        return ad;
    }

    //销毁
    @Override
    public void destroyAd() {
        Log.d(TAG, "destroyAd:");
        closeAd();
    }

    //加载广告
    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        if(_loadstate == 0) {
            _load();
        }
    }

    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        _ad.load();
        toLoad();
    }

    //播放广告
    @Override
    public void showAd(int param,JSONObject info) {
        Log.d(TAG, "showAd");
        // _param is stored before any branch, so even a dropped or deferred request changes the
        // position that _show later uses.
        _param = param;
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
        //从广告中获取View，添加到布局中展现
        View view=_ad.getView();
        // With no view from the SDK, nothing is added or shown, but toShow() still runs.
        if (view!=null){
            // The container is cleared first, so only this ad's view sits in it.
            ViewMgr.getInst().getExpressContainer().removeAllViews();
            ViewMgr.getInst().getExpressContainer().addView(view);
            Utils.setViewPoistion(ViewMgr.getInst().getExpressContainer(),getADParams());
            _ad.show();
        }
        toShow();
    }

    //关闭广告
    @Override
    public void closeAd() {
        Log.d(TAG, "closeAd");
        View view=_ad.getView();
        if(view!=null)
            ViewMgr.getInst().getExpressContainer().removeView(_ad.getView());
        // A close during play starts a new SDK load before toClose() is reached.
        if(_playstate == 1) {
            _load();
        }
        toClose();
    }

    //通过参数决定广告展示位置
    private int getADParams(){
        return _param;
    }

    //
    //	HyAdXOpenListener
    //

    @Override
    public void onAdFill(int advertId, String plcId,View view) {
        Log.d(TAG, "onAdFill: ");
        adLoadedAndReady();
    }

    @Override
    public void onAdShow(int advertId, String plcId) {
        Log.d(TAG, "onAdShow: ");
        adStart(_id);
    }

    @Override
    public void onAdClick(int advertId, String plcId) {
        Log.d(TAG, "onAdClick: ");
        adClick();
    }

    @Override
    public void onAdClose(int advertId, String plcId) {
        Log.d(TAG, "onAdClose: ");
        // Here the SDK close is reported only as adEnd; adClose is not called.
        adEnd();
    }

    @Override
    public void onAdFailed(int advertId, String errMsg) {
        Log.d(TAG, "onAdFailed: " + advertId + " " + errMsg);
        // The SDK advert id, not an error code, is what gets reported as the failure code.
        if(_waitplay) {
            adShowFail(""+advertId, "0");
        } else {
            adLoadFail(""+advertId, "0");
        }
    }

    //广告视频相关回调
    @Override
    public void onVideoDownloadSuccess(int advertId, String plcId) {
        Log.d(TAG, "onVideoDownloadSuccess: ");
    }

    @Override
    public void onVideoDownloadFailed(int advertId, String plcId) {
        Log.d(TAG, "onVideoDownloadFailed: ");
    }

    @Override
    public void onVideoPlayStart(int advertId, String plcId) {
        Log.d(TAG, "onVideoPlayStart: ");
    }

    @Override
    public void onVideoPlayEnd(int advertId, String plcId) {
        Log.d(TAG, "onVideoPlayEnd: ");
    }
}
