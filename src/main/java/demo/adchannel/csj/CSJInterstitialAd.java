/*
 * Presents an interstitial express ad from the TTAdSdk over the activity, using
 * BaseInterstitialAd's state and report helpers. loadInteractionExpressAd leads to
 * onNativeExpressAdLoad, which renders the first ad, and onRenderSuccess then reports it ready.
 * showAd shows the ad, defers through _waitplay, or loads first, depending on the state. Clicks
 * and displays are forwarded as adClick and adStart, and dismissal reports both the end and the
 * close.
 */
package demo.adchannel.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import demo.adchannel.BaseInterstitialAd;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CSJInterstitialAd extends BaseInterstitialAd implements  TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener  {
	private TTAdNative 				_mTTAdNative;
	private TTNativeExpressAd		_ad;
	private View					_adView;
	private AdSlot				    _adslot;

	public static CSJInterstitialAd creator(Activity ctx , String id){
		CSJInterstitialAd _this 	 = new CSJInterstitialAd();
		_this.TAG = "CSJInterstitialAd("+id+"):";
		_this._context = ctx;
		_this._id = id;

		// Requests one ad with a fixed 350x320 express size and a 640x320 image size.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(id)
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(350,320)
				.setImageAcceptedSize(640,320)
				.build();
		_this._adslot = adSlot;
		_this._mTTAdNative = TTAdSdk.getAdManager().createAdNative(ctx);
		_this._initState();
		return _this;
	}

	@Override
	public void destroyAd(){
		Log.d(TAG,"destroyAd");
		closeAd();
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
		_mTTAdNative.loadInteractionExpressAd(_adslot,this);
		toLoad();
	}
	@Override
	public void showAd(JSONObject info) throws JSONException {
		Log.d(TAG,"showAd");
		// A second show while one is on screen is logged and dropped, not restarted.
		if( _playstate == 1){//在播放中
			Log.e(TAG,"showAd:广告正在播放中");
		}else if(_loadstate == 2) {
			_show();
		}else if(_loadstate == 1) {
			_waitplay = true;
		}else if(_loadstate == 0 ){
			_waitplay = true;
			_load();
		}
	}
	@Override
	protected void _show(){
		Log.d(TAG,"_show");
		_ad.showInteractionExpressAd(_context);
		toShow();
	}
	@Override
	public void closeAd() {
		Log.d(TAG,"closeAd");
		toClose();
	}

	@Override
	public void onError(int code, String message) {
		Log.d(TAG,"onError:" + message + "   code: " + code);
		if( _waitplay){
			adShowFail(code+"","0");
		}else {
			adLoadFail(code+"","0");
		}
	}

	@Override
	public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
		Log.d(TAG,"onNativeExpressAdLoad"+list + "   ads size: " + list.size());
		if (list == null || list.size() == 0) {
			return;
		}
		_ad = list.get(0);
		//设置模板渲染的轮播广告间隔
		_ad.setSlideIntervalTime(30 * 1000);
		// The listener here is the AdInteractionListener form, so onAdDismiss also arrives on this
		// object.
		_ad.setExpressInteractionListener(this);
		_ad.render();
	}

	@Override
	public void onAdDismiss() {
		Log.d(TAG,"onAdDismiss:" );
		// Dismissal is the only end signal for an interstitial, so it reports adEnd and then
		// adClose, in that order.
		adEnd();
		adClose();
	}

	@Override
	public void onAdClicked(View view, int i) {
		Log.d(TAG,"onAdClicked:" );
		adClick();

	}

	@Override
	public void onAdShow(View view, int i) {
		Log.d(TAG,"onAdShow:" );
		adStart(_id);
	}

	@Override
	public void onRenderFail(View view, String msg, int code) {
		Log.d(TAG,"onRenderFail:" );
		// A render failure with a pending show is reported as a show failure; otherwise it is
		// reported as a load failure.
		if( _waitplay){
			adShowFail(code+"","0");
		}else {
			adLoadFail(code+"","0");
		}
	}

	@Override
	public void onRenderSuccess(View view, float width, float height) {
		Log.d(TAG,"onRenderSuccess:" );
		adLoadedAndReady();
	}

}
