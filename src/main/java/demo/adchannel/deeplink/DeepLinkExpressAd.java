/*
 * Drives an express ad whose content is a JSON object supplied by the caller, not fetched by an ad
 * SDK. showAd records the position param and the JSON extra, then shows at once, marks _waitplay,
 * or starts _load. _load hands the extra to DeepLinkExpressADView, which calls back here in order:
 * onADLoaded, then render, then onRenderSuccess and onADExposure. Failures are reported as show
 * failures when a show was waiting, otherwise as load failures. Load and play state come from
 * BaseExpressAd and are moved by toLoad, toShow and toClose.
 */
package demo.adchannel.deeplink;

import android.content.Context;
import android.util.Log;

import demo.adchannel.BaseExpressAd;
import demo.adchannel.deeplink.interfaces.DeepLinkExpressADListener;
import demo.adchannel.deeplink.view.DeepLinkExpressADView;
import demo.utils.Utils;
import demo.view.ViewMgr;

import org.json.JSONObject;

public class DeepLinkExpressAd extends BaseExpressAd implements DeepLinkExpressADListener {
    private DeepLinkExpressADView _ad;
    private JSONObject _extra;

    /**
     * The view is built with this object as its listener, and _initState is called last, after the
     * view exists.
     */
    public static DeepLinkExpressAd creator(Context context, String id) {
        DeepLinkExpressAd ad = new DeepLinkExpressAd();
        ad.TAG = "DeepLinkExpressAd(" + id + "):";
        ad._context = context;
        ad._id = id;
        ad._ad = new DeepLinkExpressADView(context, id, ad);
        ad._initState();
        return ad;
    }

    @Override
    public void destroyAd() {
        Log.d(TAG, "destroyAd");
        closeAd();
    }

    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        if (_loadstate == LOADSTATE_LOADED) {
            //已经加载好，无需处理

        } else if (_loadstate == LOADSTATE_NOLOAD) {
            _load();
        } else if (_loadstate == LOADSTATE_LOADING) {
            //正在加载中

        }
    }

    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        // toLoad runs before loadAD because the view calls back synchronously, so the loading
        // state is already set when onADLoaded or onNoAD arrives.
        toLoad();
        _ad.loadAD(_extra);


    }

    @Override
    public void showAd(int param, JSONObject extra) {
        Log.d(TAG, "showAd");
        _param = param;
        // The extra is stored before any _load so a load triggered by this call uses this data;
        // when the ad is already loaded, the new extra is kept but the view still holds the
        // earlier banner.
        _extra = extra;
        if (_playstate == PLAYSTATE_PLAYING) {//正在播放无法继续播放
            Log.e(TAG, "showAd:广告正在播放中");
        } else if (_loadstate == LOADSTATE_LOADED) {//已经加载好，直接播放
            _show();
        } else if (_loadstate == LOADSTATE_LOADING) {//正在加载，重载记录状态，回调的时候判断
            _waitplay = true;
        } else if (_loadstate == LOADSTATE_NOLOAD) {//没有加载,重载加载
            _waitplay = true;
            _load();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show");
        ViewMgr.getInst().getQMOContainer().removeAllViews();
        ViewMgr.getInst().getQMOContainer().addView(_ad);
        // The stored param is passed to Utils.setViewPoistion to place the container.
        Utils.setViewPoistion(ViewMgr.getInst().getQMOContainer(), getADParams());

        toShow();
    }

    @Override
    public void closeAd() {
        Log.d(TAG, "closeAd");
        ViewMgr.getInst().getQMOContainer().removeView(_ad);
        if (_playstate == PLAYSTATE_PLAYING) {

        }

        toClose();
    }

    private int getADParams() {
        return _param;
    }

    /******************
     * 广告的回调接口
     ******************/


    @Override
    public void onADLoaded() {
        Log.i(TAG, "onADLoaded: ");
        // render here synchronously triggers onRenderSuccess and then onADExposure.
        _ad.render();
    }

    @Override
    public void onRenderFail() {
        Log.i(TAG, "onRenderFail");
        if (_waitplay) {
            adShowFail("0", "0");
        } else {
            adLoadFail("0", "0");
        }
    }

    @Override
    public void onRenderSuccess() {
        Log.i(TAG, "onRenderSuccess");
        adLoadedAndReady();
    }


    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
        adStart(_id);
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
        adClick();
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
        adEnd();
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }

    @Override
    public void onNoAD() {
        Log.i(TAG, "onNoAD");
        if (_waitplay) {
            // Code "1" marks the no-data case, while render failure above reports "0".
            adShowFail("1", "0");
        } else {
            adLoadFail("1", "0");
        }
    }
}
