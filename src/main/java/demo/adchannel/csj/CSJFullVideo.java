/*
 * Loads and plays a full-screen vertical video ad from the TTAdSdk, building on BaseFullVideo,
 * whose state fields and report helpers it drives. loadAd requests the video,
 * onFullScreenVideoAdLoad stores it and reports it ready, and showAd then plays it or defers
 * playback according to the load state. Playback callbacks map onto base-class reports: onAdShow
 * goes to adStart, completion to adEnd, skip to adSkip, close to adClose and a bar click to
 * adClick.
 */
package demo.adchannel.csj;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import demo.adchannel.BaseFullVideo;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class CSJFullVideo extends BaseFullVideo implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener,TTAdNative.FullScreenVideoAdListener {
	private TTAdNative 				_mTTAdNative;
	private TTFullScreenVideoAd  _ad;
	private AdSlot 				    _adslot;

	public static CSJFullVideo creator(Activity ctx , String id){
		CSJFullVideo _this 	 = new CSJFullVideo();
		_this.TAG  = "CSJFullVideo("+id+"):";
		_this._context = ctx;
		_this._id = id;
		// Requests a 1080x1920 image size, vertical playback and an empty user id.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(id) //广告位id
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
	@Override
	public void loadAd(){
		Log.d(TAG,"loadAd");
		if(_loadstate == 2 ){
		}else if(_loadstate == 0 ) {
			_load();
		}
	}
	@Override
	protected void  _load(){
		Log.d(TAG,"_load");
		_mTTAdNative.loadFullScreenVideoAd(_adslot,this);
		toLoad();
	}
	@Override
	public void showAd(JSONObject info) throws JSONException {
		Log.d(TAG,"showAd");
		if(_loadstate == 2 ){
			_show();
		}else if(_loadstate == 1 ) {
			// While a load is pending, the caller's "wait" flag decides whether playback follows
			// the load, and the script callback named with this ad's id is told it is loading.
			// info must hold a boolean "wait", or getBoolean throws JSONException.
			_waitplay = info.getBoolean("wait");
			SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('loading')");
		}else if(_loadstate == 0) {
			// An idle ad always waits, so the load started here is meant to end in playback.
			_waitplay = true;
			_load();
		}
	}
	@Override
	protected void _show(){
		Log.d(TAG,"_show" +_id);
		if(_ad!=null){
			// The listener is attached right before showing, so the playback callbacks below reach
			// this object.
			_ad.setFullScreenVideoAdInteractionListener(this);
			_ad.showFullScreenVideoAd(_context);
		}
		toShow();
	}
	@Override
	public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
		Log.i(TAG, "onRewardVideoAdLoad");
		_ad = ttFullScreenVideoAd;
		adLoadedAndReady();
	}

	@Override
	public void onFullScreenVideoCached() {
		Log.i(TAG,"onRewardVideoCached");
	}

	@Override
	public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

	}

	@Override
	public void onError(int code, String message) {
		Log.i(TAG,"onError:"+message);
		// With a pending show, the error is reported as a show failure; otherwise it is reported
		// as a load failure, with the code passed as a string.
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
	}

	@Override
	public void onVideoComplete() {
		Log.i(TAG,"onVideoComplete");
		adEnd();
	}

	@Override
	public void onSkippedVideo() {
		Log.d(TAG,"onSkippedVideo");
		adSkip();
	}

	@Override
	public void onAdClose() {
		Log.i(TAG,"onAdClose");
		adClose();
	}

	@Override
	public void onAdVideoBarClick() {
		Log.i(TAG,"onAdVideoBarClick");
		adClick();
	}
}
