/*
 * Adapts Sigmob's shared rewarded-video instance to BaseRewardVideo. The creator registers this
 * object as listener on the shared instance and builds one request for the placement id, reused by
 * each load and show. loadAd and showAd check _ad.isReady(_id) before _loadstate, so an ad the SDK
 * holds ready is used directly. Sigmob callbacks for load, play, close and click map onto the
 * base-class hooks. _waitplay decides whether a load error is reported as a show failure.
 */
package demo.adchannel.sigmob;

import android.app.Activity;
import android.util.Log;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import demo.adchannel.BaseRewardVideo;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class SIGMOBRewardVideo extends BaseRewardVideo  implements WindRewardedVideoAdListener {

    private WindRewardedVideoAd _ad;
    private WindRewardAdRequest _request;
    public static SIGMOBRewardVideo creator(Activity context, String adid) {

        SIGMOBRewardVideo ad = new SIGMOBRewardVideo();
        ad.TAG = "SIGMOBRewardVideo("+adid+"):";
        ad._context = context;
        ad._id = adid;
        // sharedInstance returns the SDK's single instance, and the listener set on it routes its
        // callbacks to this object.
        ad._ad = WindRewardedVideoAd.sharedInstance();
        ad._ad.setWindRewardedVideoAdListener(ad);
        // The placement id plus two null arguments; this one request serves every load and show.
        ad._request = new WindRewardAdRequest(adid,null,null);
        ad._initState();
        return ad;
    }

    @Override
    public void loadAd() {
        Log.d(TAG,"loadAd");
        // A ready ad forces state 2 and calls repeatLoad instead of loading. Without one, state 0
        // or 2 loads again and state 1 is ignored.
        if(_ad.isReady(_id)){
            _loadstate = 2;
            repeatLoad();
        }else if(_loadstate == 0 || _loadstate == 2){
            _load();
        }
    }

    @Override
    protected void _load() {
        Log.d(TAG,"_load");
        _ad.loadAd(_context,_request);
        toLoad();
    }

    @Override
    public JSONObject getLoadedInfo() {
        return null;
    }

    @Override
    public void setCustomGroup(String groupid) {

    }

    @Override
    public void showAd(JSONObject extra) throws JSONException {
        Log.d(TAG,"showAd");
        _info = extra;
        if(_ad.isReady(_id)){
            _show();
        }else if(_loadstate == 1){
            // getBoolean throws JSONException when "wait" is missing, which leaves through
            // showAd's throws clause. The JS callback name ends with the id: for id "abc" it calls
            // hw_jsbridge_showrewardvideoback_abc('loading').
            _waitplay = extra.getBoolean("wait");
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('loading')");
        }else if(_loadstate == 0 || _loadstate == 2){
            // Idle, or the loaded ad has expired: start a load and play as soon as it arrives.
            _waitplay = true;
            _load();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG,"_show");
        _ad.show(_context,_request);
        toShow();
    }

    @Override
    public void onVideoAdPreLoadSuccess(String placementId) {
        Log.i(TAG,"onVideoAdPreLoadSuccess->"+"激励视频广告数据返回成功");
    }

    @Override
    public void onVideoAdPreLoadFail(String placementId) {
        Log.i(TAG,"onVideoAdPreLoadSuccess->"+"激励视频广告数据返回失败");
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {
        Log.i(TAG, "onRewardedVideoAdLoaded");
        adLoadedAndReady();
    }

    @Override
    public void onVideoAdLoadError(WindAdError error, String placementId) {
        Log.i(TAG,"onRewardedVideoAdFailed:"+error.getMessage());
        if(_waitplay){
            // The numeric code becomes a string by concatenation and name() gives the error's
            // name. _waitplay chooses show failure over load failure.
            adShowFail(""+error.getErrorCode(),error.name());
        }else{
            adLoadFail(""+error.getErrorCode(),error.name());
        }
    }

    @Override
    public void onVideoAdPlayStart(String placementId) {
        Log.i(TAG, "onRewardedVideoAdPlayStart");
        adStart(_id);
    }

    @Override
    public void onVideoAdPlayEnd(String placementId) {
        Log.i(TAG, "onRewardedVideoAdPlayEnd");
        adEnd();
    }

    @Override
    public void onVideoAdPlayError(WindAdError error, String placementId) {
        Log.i(TAG, "onRewardedVideoAdPlayFailed");
        // A play error is always a show failure, whatever _waitplay holds.
        adShowFail(""+error.getErrorCode(),error.name());
    }

    /**
     * 视频广告关闭监听
     */
    @Override
    public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId){
        Log.i(TAG,"onRewardedVideoAdClosed");
        // Reward is granted, before adClose, only for a video watched to the end.
        if (windRewardInfo.isComplete()) {
            // isComplete on the SDK's reward info decides the reward; a skipped video goes
            // straight to adClose.
            adReward(_id);
        }
        adClose();
    }
    /**
     * 视频点击监听
     */
    @Override
    public void onVideoAdClicked(String placementId) {
        Log.i(TAG,"onRewardedVideoAdPlayClicked");
        adClick();
    }
}
