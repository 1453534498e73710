/*
 * Loads and plays a vertical rewarded video from the TTAdSdk, building on BaseRewardVideo and
 * reporting each stage through its helpers. loadAd requests the video, or calls repeatLoad if one
 * is already loaded. onRewardVideoAdLoad stores the video and reports it ready, and showAd keeps
 * the request info, then plays, defers or loads according to the state. A reward is reported only
 * when onRewardVerify says it was verified, and video errors become show failures with code "-1".
 */
package demo.adchannel.csj;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import demo.adchannel.BaseRewardVideo;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字节激励视频
 */
public class CSJRewardVideo extends BaseRewardVideo implements TTRewardVideoAd.RewardAdInteractionListener , TTAdNative.RewardVideoAdListener {
	private TTAdNative 				_mTTAdNative;
	private TTRewardVideoAd 		_ad;
	private AdSlot				    _adslot;


	public static CSJRewardVideo creator(Activity ctx , String id){
		CSJRewardVideo _this 	 = new CSJRewardVideo();
		_this.TAG = "CSJRewardVideo("+id+"):";
		_this._context = ctx;
		_this._id = id;
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(id) // 广告位id
				.setSupportDeepLink(true)
				.setImageAcceptedSize(1080, 1920)
				.setUserID("") //用户id
				.setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向：竖屏
				.build();
		_this._adslot = adSlot;
		_this._mTTAdNative = TTAdSdk.getAdManager().createAdNative(ctx);
		_this._initState();
		return _this;
	}

	/**
	 * 加载广告
	 * 这个方法只用来加载广告，或者重新加载广告
	 * 不可以用来播放广告，广告播放的逻辑是在loaded 之后执行的
	 *
	 */
	@Override
	public void loadAd(){
		Log.d(TAG,"loadAd");
		if(_loadstate== 2  ){
			// An ad that is already loaded goes to repeatLoad instead of a new request; a pending
			// load (state 1) is left alone.
			repeatLoad();
		}else if(_loadstate== 0 ){
			_load();
		}
	}
	@Override
	protected void _load(){
		Log.d(TAG,"_load");
		// Here the state is advanced before the SDK request is made, not after as in the other ad
		// classes.
		toLoad();
		_mTTAdNative.loadRewardVideoAd(_adslot,this);
	}

	@Override
	public JSONObject getLoadedInfo(){
		return null;
	}

	@Override
	public void setCustomGroup(String group){
	}

	@Override
	public void showAd(JSONObject info) throws JSONException {

		Log.d(TAG,"showAd");
		// The info is saved before any branch, so it is kept even when playback is deferred.
		_info = info;
		if(_loadstate== 2  ){
			_show();
		}else if(_loadstate== 1  ) {
			// A pending load defers playback only when info's "wait" is true, and the script
			// callback for this id is told it is loading; a missing "wait" key throws
			// JSONException.
			_waitplay = info.getBoolean("wait");
			SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('loading')");
		}else if(_loadstate== 0 ) {
			_waitplay = true;
			_load();
		}
	}
	@Override
	protected void _show(){
		Log.d(TAG,"_show" +_id);
		if(_ad!=null) {//补空判断
			_ad.setRewardAdInteractionListener(this);
			_ad.showRewardVideoAd(_context);
		}
		toShow();

	}
	// 加载广告的回调
	@Override
	public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
		Log.i(TAG,"onRewardVideoAdLoad");
		_ad = ad;
		adLoadedAndReady();
	}

	@Override
	public void onRewardVideoCached() {
		Log.i(TAG,"onRewardVideoCached");
	}

	@Override
	public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

	}

	@Override
	public void onError(int code, String message) {
		Log.i(TAG,"onError:"+message);
		if( _waitplay){
			adShowFail(code+"","0");
		}else {
			adLoadFail(code+"","0");
		}
	}

	@Override
	public void onAdShow() {
		Log.i(TAG,"onAdShow");
		adStart(_id);
		// Ad details are read from the stored ad after adStart, once the video is on screen.
		_adPkgInfo =  ADInfoGetUtils.GetAdInfo(_ad);
	}
	// 看完视频广告的回调
	@Override
	public void onVideoComplete() {
		Log.i(TAG,"onVideoComplete");
		adEnd();
	}

	@Override
	public void onVideoError() {
		Log.i(TAG,"onVideoError");
		adShowFail("-1","0");
	}

	@Override
	public void onSkippedVideo() {
		Log.d(TAG,"onSkippedVideo");
	}

	@Override
	public void onAdClose() {
		Log.i(TAG,"onAdClose");
		adClose();
	}

	@Override
	public void onAdVideoBarClick() {
		Log.i(TAG,"onAdVideoBarClick");
	}
	@Override
	public void onRewardVerify(boolean rewardVerified, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
		Log.i(TAG,"onReward");
		// The reward is reported with this ad's id only when verified; the amount, name and error
		// fields are not used.
		if(rewardVerified){
			adReward(_id);
		}
	}
}
