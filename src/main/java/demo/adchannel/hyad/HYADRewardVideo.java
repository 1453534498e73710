/*
 * Adapts a HyAdXOpenMotivateVideoAd to the reward-video base class. loadAd and showAd first ask
 * the SDK through checkFill whether an ad is ready, and fall back to _loadstate only when it is
 * not. Playback callbacks drive the reports: the start at onVideoPlayStart, the reward and end
 * together at onVideoPlayEnd, and the close at onAdClose.
 */
package demo.adchannel.hyad;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenMotivateVideoAd;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;

import demo.adchannel.BaseRewardVideo;
import demo.sys.SysMgr;
import demo.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

//
//海妖平台视频广告
//

public class HYADRewardVideo extends BaseRewardVideo implements HyAdXOpenListener {
    private HyAdXOpenMotivateVideoAd _ad;

    public static HYADRewardVideo creator(final Activity context, final String id) {
        HYADRewardVideo ad = new HYADRewardVideo();
        ad.TAG = "HYADRewardVideo(" + id + "):";
        ad._context = context;
        ad._id = id;
        Utils.dp2px(context, 250.0F);
        Utils.dp2px(context, 170.0F);
        ad._ad = new HyAdXOpenMotivateVideoAd(context, id, ad);
        ad._initState();
        return ad;
    }

    //加载广告
    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        // A filled SDK ad forces _loadstate to 2, whatever it held before, and then calls
        // repeatLoad instead of loading again.
        if(_ad.checkFill()){
            _loadstate=2;
            repeatLoad();
        }else if(_loadstate == 0) {
            _load();
        }
    }

    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        _ad.load();
        toLoad();
    }

    @Override
    public JSONObject getLoadedInfo() {
        return null;
    }

    @Override
    public void setCustomGroup(String cg) {

    }

    //播放广告
    @Override
    public void showAd(JSONObject info) throws JSONException {
        Log.d(TAG, "showAd");
        _info = info;
        // checkFill takes precedence over _loadstate, so a ready ad plays at once even if the
        // state still reads 0 or 1.
        if(_ad.checkFill()){
            _show();
        } else if(_loadstate == 1) {
            // While loading, the caller's "wait" flag sets _waitplay, and the JS side is told
            // through the id-suffixed callback that the ad is loading. In state 2 without a fill,
            // nothing happens.
            _waitplay = info.getBoolean("wait");
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('loading')");
        } else if(_loadstate == 0) {
            _waitplay = true;
            _load();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show");
        _ad.show();
        toShow();
    }


    //
    //	HyAdXOpenListener
    //

    @Override
    public void onVideoDownloadSuccess(int advertId, String plcId) {
        Log.i(TAG, "onVideoDownloadSuccess");
    }

    @Override
    public void onAdFill(int advertId, String plcId, View adView) {
        Log.i(TAG, "onAdFill");
        adLoadedAndReady();
    }

    @Override
    public void onVideoDownloadFailed(int advertId, String plcId) {
        Log.i(TAG, "onVideoDownloadFailed:");
    }

    @Override
    public void onVideoPlayStart(int advertId, String plcId) {
        Log.i(TAG, "onVideoPlayStart");
        adStart(_id);
    }

    @Override
    public void onVideoPlayEnd(int advertId, String plcId) {
        Log.i(TAG, "onVideoPlayEnd");
        // The reward is granted as soon as playback ends, before adEnd; there is no separate
        // reward callback.
        adReward(_id);
        adEnd();
    }

    @Override
    public void onAdFailed(int advertId, String errMsg) {
        Log.i(TAG, "onAdFailed:" + errMsg);
        if(_waitplay) {
            // Both report arguments carry the advert id here, where the other adapters pass "0" as
            // the second.
            adShowFail(""+advertId, ""+advertId);
        } else {
            adLoadFail(""+advertId, ""+advertId);
        }
    }

    @Override
    public void onAdClose(int advertId, String plcId) {
        Log.i(TAG, "onAdClose");
        adClose();
    }

    @Override
    public void onAdClick(int advertId, String plcId) {
        Log.i(TAG, "onAdClick");
        adClick();
    }

    @Override
    public void onAdShow(int advertId, String plcId) {
        Log.i(TAG, "onAdShow");
    }

}
