/*
 * Wraps a GDT UnifiedBannerView for the game's JavaScript layer and keeps its own load state (0
 * none, 1 loading, 2 loaded), play state and wait-to-play flag. showAd shows the banner at once
 * when it is loaded; otherwise it starts or joins a load and sets _waitplay so that onADReceive
 * shows it on arrival. Each SDK callback is forwarded through SysMgr.runJS to a JS function whose
 * name ends with this ad's id. Showing resets the load state to 0, so every later show needs a
 * fresh load.
 */
package demo.adchannel.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import config.PackageConfig;

import demo.adchannel.interfaces.IBannerAD;
import demo.sys.SysMgr;
import demo.view.ViewMgr;

import org.json.JSONObject;

public class GDTBannerAd implements UnifiedBannerADListener,IBannerAD {
    private String TAG;
    private String _id;
    private Context _context;

    private UnifiedBannerView _ad;

    private int _loadstate;//0:未加载，1:加载中，2:加载完成
    private int _playstate;//0:播放完成, 1:正在播放
    private boolean _waitplay;//是否加载后马上播放

    public static GDTBannerAd creator(Context context, String id) {
        GDTBannerAd ad = new GDTBannerAd();
        ad.TAG = "GDTBannerAd(" + id + "):";
        ad._context = context;
        ad._id = id;
        ad._loadstate = 0;
        ad._playstate = 0;
        ad._waitplay = false;
        // The context is cast to Activity here and in getADParams, so creator must be given an
        // Activity.
        ad._ad = new UnifiedBannerView((Activity) ad._context, PackageConfig.gdtAppId, id, ad);
        return ad;
    }

    @Override
    public String getId() {
        return _id;
    }

    @Override
    public int getLoadState() {
        return _loadstate;
    }

    @Override
    public int getPlayState() {
        return _playstate;
    }

    @Override
    public boolean getWaitplay() {
        return _waitplay;
    }

    @Override
    public void destroyAd() {
        Log.d(TAG, "销毁广点通banner" + _id);
        _ad.destroy();
    }

    @Override
    public void loadAd() {
        Log.d(TAG, "加载广点通banner" + _id);
        _load();
    }

    private void _load() {
        // Only state 0 starts a load, so repeated loadAd calls while loading or after loading are
        // ignored.
        if (_loadstate == 0) {
            Log.d(TAG, "开始加载广点通banner" + _id);
            _ad.loadAD();
            _loadstate = 1;
        }
    }

    @Override
    public void showAd(JSONObject info) {
        Log.d(TAG, "播放广点通banner" + _id);
        if (_playstate == 1) {
            Log.d(TAG, "error:正在播放banner" + _id);
            // For an id of b1 this runs hw_jsbridge_showbanneradback_b1('error').
            SysMgr.getInst().runJS("hw_jsbridge_showbanneradback_" + _id + "('error')");

        } else if (_loadstate == 2) {//已经加载好，直接播放
            _show();
        } else if (_loadstate == 0) {//没有加载,重载加载
            _load();
            _waitplay = true;
        } else if (_loadstate == 1) {//正在加载，重载记录状态，回调的时候判断
            _waitplay = true;
        }
    }

    private void _show() {
        Log.d(TAG, "开始播放广点通banner" + _id);

        ViewMgr.getInst().getBannerContainer().removeAllViews();
        ViewMgr.getInst().getBannerContainer().addView(_ad, getADParams());

        _waitplay = false;
        // Load state returns to 0 after showing, so the next showAd starts a new load rather than
        // reusing the banner already on screen.
        _loadstate = 0;
        _playstate = 1;

    }

    @Override
    public void closeAd() {
        // Closing resets play state and _waitplay but not _loadstate, so a banner that is still
        // loading stays in state 1.
        _playstate = 0;
        _waitplay = false;
        ViewMgr.getInst().getBannerContainer().removeView(_ad);
    }

    private FrameLayout.LayoutParams getADParams() {
        Point p = new Point();
        ((Activity)_context).getWindowManager().getDefaultDisplay().getSize(p);
        // The height is width divided by 6.4, keeping a 640:100 shape; for example, a
        // 1080-pixel-wide screen gives 168.75, rounded to 169.
        return new FrameLayout.LayoutParams(p.x, Math.round(p.x/6.4f));
    }

    /*********************
     * 广告的回调接口
     **********************/
    @Override
    public void onADReceive() {
        Log.d(TAG, "预加载完成");
        // State 2 is set before _show, which may run next and reset it to 0.
        _loadstate = 2;
        SysMgr.getInst().runJS("hw_jsbridge_loadbannerback_" + _id + "('success')");
        if (_waitplay) {
            _show();
        }
    }

    @Override
    public void onADExposure() {
        Log.d(TAG, "onADExpose");
        SysMgr.getInst().runJS("hw_jsbridge_showbanneradback_" + _id + "('start')");
    }

    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClick");
        SysMgr.getInst().runJS("hw_jsbridge_showbanneradback_" + _id + "('click')");
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }

    @Override
    public void onADClosed() {
        Log.d(TAG, "onADClose");
        SysMgr.getInst().runJS("hw_jsbridge_showbanneradback_" + _id + "('close')");
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d(TAG, "onError " + adError.getErrorMsg());
        // Returning to state 0 lets the next loadAd retry; _waitplay is left as it is, and the
        // failure goes to the show callback as 'error'.
        _loadstate = 0;
        SysMgr.getInst().runJS("hw_jsbridge_showbanneradback_" + _id + "('error')");
    }
}
