/*
 * Wraps a QMExpressADView as an express ad and forwards its callbacks to the hooks inherited from
 * BaseExpressAd. The creator builds the view with this object as its listener, so each view
 * callback comes back here. loadAd and showAd start a load by passing the stored _extra JSON to
 * the view. Its callbacks (loaded, render, exposure, click, no ad) then map onto the base-class
 * calls. Showing moves the view into the shared QMO container from ViewMgr, positioned by the int
 * that showAd received.
 */
package demo.adchannel.qm;

import android.content.Context;
import android.util.Log;

import demo.adchannel.BaseExpressAd;
import demo.adchannel.qm.interfaces.QMNativeExpressADListener;
import demo.adchannel.qm.view.QMExpressADView;
import demo.utils.Utils;
import demo.view.ViewMgr;

import org.json.JSONObject;

public class QMExpressAd extends BaseExpressAd implements QMNativeExpressADListener {

    private QMExpressADView _ad;
    /**
     * Set only in showAd. It stays null until the first showAd, so a loadAd before that passes
     * null to the view, which answers onNoAD, and that ends in adLoadFail because _waitplay is
     * false.
     */
    private JSONObject _extra;

    public static QMExpressAd creator(Context context, String adid ) {

        QMExpressAd ad = new QMExpressAd();
        ad.TAG = "QMExpressAd("+adid+"):";
        ad._context = context;
        ad._id = adid;
        // The view is built after _id is set because it takes the id, and it gets this object as
        // its listener.
        ad._ad = new QMExpressADView(context,adid,ad);
        ad._initState();
        return ad;
    }

    @Override
    public void destroyAd() {
        Log.d(TAG,"destroyAd");
        closeAd();
    }

    @Override
    public void loadAd() {
        Log.d(TAG,"loadAd");
        // State 2 returns without work and 0 starts a load; any other value is ignored.
        if(_loadstate == 2){
            // already loaded, nothing to do
        }else if(_loadstate == 0){
            _load();
        }
    }

    @Override
    protected void _load() {
        Log.d(TAG,"_load");
        // toLoad runs first because the view answers synchronously inside loadAD: onADLoaded,
        // render, onRenderSuccess and adLoadedAndReady all run before _load returns.
        toLoad();
        _ad.loadAD(_extra);
    }

    @Override
    public void showAd(int param,JSONObject extra) {
        Log.d(TAG,"showAd");
        _param = param;
        // Stored before the branches so that the _load in the state-0 branch hands this data to
        // the view.
        _extra = extra;
        if (_playstate == 1){
            Log.e(TAG,"showAd:广告正在播放中");
        }else if(_loadstate == 2) {
            _show();
        }else if(_loadstate == 1){
            _waitplay = true;
        }else if(_loadstate == 0){
            _waitplay = true;
            _load();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG,"_show");
        // Clearing the shared container first leaves only this ad's view in it before it is
        // positioned by _param.
        ViewMgr.getInst().getQMOContainer().removeAllViews();
        ViewMgr.getInst().getQMOContainer().addView(_ad);
        Utils.setViewPoistion(ViewMgr.getInst().getQMOContainer(), getADParams());
        toShow();
    }

    @Override
    public void closeAd() {
        Log.d(TAG,"closeAd");
        ViewMgr.getInst().getQMOContainer().removeView(_ad);
        if(_playstate == 1){
        }
        toClose();
    }

    private int getADParams(){
        return _param;
    }

    /**
     * 广告加载成功
     */
    @Override
    public void onADLoaded() {
        Log.i(TAG, "onADLoaded: ");
        _ad.render();
    }

    @Override
    public void onRenderFail() {
        Log.i(TAG, "onRenderFail");
        // _waitplay set by showAd makes a failure count as a show failure; otherwise it is a load
        // failure. Both report the fixed codes "0","0".
        if(_waitplay){
            adShowFail("0","0");
        }else{
            adLoadFail("0","0");
        }
    }

    /**
     * 广告渲染成功
     */
    @Override
    public void onRenderSuccess() {
        Log.i(TAG, "onRenderSuccess");
        adLoadedAndReady();
    }

    /**
     * 广告展现
     */
    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
        adStart(_id);
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
        adClick();
    }

    /**
     * 广告关闭回调
     */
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
        if(_waitplay){
            adShowFail("0","0");
        }else{
            adLoadFail("0","0");
        }
    }




}
