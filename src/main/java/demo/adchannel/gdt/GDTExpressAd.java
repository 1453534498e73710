/*
 * Wraps a GDT NativeExpressAD sized to the screen width with automatic height, using the load and
 * play state kept by BaseExpressAd. _load asks the SDK for one ad. onADLoaded renders the first
 * view and keeps it in _adView, destroying any earlier one, and onRenderSuccess reports readiness.
 * showAd places _adView in the express container positioned by param, or sets _waitplay until
 * loading finishes. Closing a playing ad removes and destroys its view and at once requests the
 * next one.
 */
package demo.adchannel.gdt;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import config.PackageConfig;

import demo.adchannel.BaseExpressAd;
import demo.utils.Utils;
import demo.view.ViewMgr;

import java.util.List;

import org.json.JSONObject;

public class GDTExpressAd extends BaseExpressAd implements NativeExpressAD.NativeExpressADListener {
    private NativeExpressAD _ad;
    private NativeExpressADView _adView;


    public static GDTExpressAd creator(Context context, String id) {
        GDTExpressAd ad = new GDTExpressAd();
        ad.TAG = "GDTExpressAd(" + id + "):";
        ad._context = context;
        ad._id = id;
        //屏幕宽度
        int expressViewWidth = (int) Utils.getScreenWidth();
        // With ADSize.AUTO_HEIGHT the width is fixed to the screen width and the height is left to
        // the SDK.
        ADSize adSize = new ADSize(expressViewWidth, ADSize.AUTO_HEIGHT);
        ad._ad = new NativeExpressAD(ad._context, adSize, PackageConfig.gdtAppId, id, ad);
        // Video ads auto-play only on Wi-Fi and start muted.
        ad._ad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true).build()); // 设置在WIFI网络条件下加载/播放视频，无声音。AutoPlayMuted表示自动播放时为无声模式。
        ad._ad.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO); // 声明本次拉回的视频广告为自动播放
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
        // Exactly one ad is requested, which is why onADLoaded uses only the first view of the
        // list.
        _ad.loadAD(1);
        toLoad();
    }

    @Override
    public void showAd(int param, JSONObject extra) {
        Log.d(TAG, "showAd");
        _param = param;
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
        // When no view is stored yet, nothing is added to the container, but toShow still runs.
        if (_adView != null) {
            ViewMgr.getInst().getExpressContainer().removeAllViews();
            ViewMgr.getInst().getExpressContainer().addView(_adView);
            Utils.setViewPoistion(ViewMgr.getInst().getExpressContainer(), getADParams());
        }

        toShow();
    }

    @Override
    public void closeAd() {
        Log.d(TAG, "closeAd");
        // Only a playing ad is torn down and reloaded; closing an ad that is not playing only
        // calls toClose.
        if (_playstate == PLAYSTATE_PLAYING) {
            if (_adView != null) {
                Utils.removeSelf(_adView);
                _adView.destroy();
                _adView = null;
            }
            // The reload starts before toClose, so loading is already under way while the play
            // state is being cleared.
            _load();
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
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
        // Takes the first view, since loadAD(1) asks for a single ad.
        NativeExpressADView view = adList.get(0);
        // The rendering result arrives later through onRenderSuccess or onRenderFail.
        view.render();
        // Any earlier view is detached and destroyed before being replaced, so at most one view is
        // held.
        if (_adView != null) {
            Utils.removeSelf(_adView);
            _adView.destroy();
        }
        _adView = view;
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onRenderFail");
        if (_waitplay) {
            adShowFail("0", "0");
        } else {
            adLoadFail("0", "0");
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        Log.d(TAG, "onRenderSuccess:");

        adLoadedAndReady();
    }


    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADExposure");
        adStart(_id);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADClicked");
        adClick();
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADClosed");
        adEnd();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADCloseOverlay");
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
        if (_waitplay) {
            // The SDK error code is turned into a string by concatenating it with an empty string.
            adShowFail("" + adError.getErrorCode(), "0");
        } else {
            adLoadFail("" + adError.getErrorCode(), "0");
        }
    }
}
