/*
 * Wraps one banner express-ad slot from the TTAdSdk. creator builds the slot and loader, loadAd
 * requests a banner, onNativeExpressAdLoad renders the first ad, and onRenderSuccess keeps the
 * rendered view. _loadstate is 0 when idle or failed, 1 once requested and 2 once rendered, and
 * _playstate is 1 after a show. _waitplay records a show asked for before any view existed, so
 * onRenderSuccess can finish it. Display goes through ViewMgr's shared banner container, which is
 * emptied before each add and on close or destroy.
 */
package demo.adchannel.csj;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import demo.MainActivity;
import demo.adchannel.interfaces.IBannerAD;
import demo.utils.Utils;
import demo.view.ViewMgr;

import java.util.List;

import org.json.JSONObject;

public class CSJBannerAd implements TTAdNative.NativeExpressAdListener,TTNativeExpressAd.ExpressAdInteractionListener , IBannerAD{
	private TTAdNative 				_mTTAdNative;
	private TTNativeExpressAd		_ad;
	private View					_adView;
	private String TAG;
	private boolean 				_waitplay;
	private int 					_loadstate;
	private int 					_playstate;
	private Activity 	   		 	_context;//游戏Activity 用来加载广告页面
	private AdSlot				    _adslot;
	private String 					_id;

	/**
	 * Builds a fresh instance with every state cleared. The slot asks for one ad as wide as the
	 * screen with height 0, and the native loader is bound to the given activity.
	 */
	public static CSJBannerAd creator(Activity ctx , String id){
		CSJBannerAd _this 	 = new CSJBannerAd();
		_this.TAG = "CSJBannerExpressAd("+id+"):";
		_this._context = ctx;
		_this._id = id;
		_this._loadstate = 0;
		_this._playstate = 0;
		_this._waitplay = false;
		float width = Utils.getScreenWidth();
		float height = 0;
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(id)
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(width,height)
				.setImageAcceptedSize(640,320)//模板广告需要设置期望个性化模板广告的大小,单位dp,代码位是否属于个性化模板广告，请在穿山甲平台查看
				.build();
		_this._adslot = adSlot;
		_this._mTTAdNative = TTAdSdk.getAdManager().createAdNative(ctx);
		return _this;
	}
	@Override
	public String getId(){
		return _id;
	}
	@Override
	public int getLoadState(){
		return _loadstate;
	}
	@Override
	public  int getPlayState(){
		return _playstate;
	}
	@Override
	public  boolean getWaitplay(){
		return _waitplay;
	}
	@Override
	public void destroyAd(){
		Log.d(TAG,"destroyAd");
		ViewMgr.getInst().getBannerContainer().removeAllViews();
	}
	@Override
	public void loadAd(){
		Log.d(TAG,"loadAd");
		// Only an idle or failed banner starts a request, so calls while a load is pending (state
		// 1) or after rendering (state 2) do nothing.
		if(_loadstate == 0 ) {
			_load();
		}

	}
	private void _load(){
		Log.d(TAG,"_load");
		_mTTAdNative.loadBannerExpressAd(_adslot,this);
		// Marked as requested right after the call; onError and onRenderFail reset it to 0, so a
		// later loadAd can retry.
		_loadstate = 1;
	}
	@Override
	public void showAd(JSONObject info){
		Log.d(TAG,"showAd");
		_show();
	}
	private void _show(){
		Log.d(TAG,"_show");
		// With a rendered view, the container is cleared and refilled so only one banner shows.
		// Without one, the show is parked in _waitplay and loadAd is called, which does nothing if
		// a load is already running.
		if( _adView!=null) {
			ViewMgr.getInst().getBannerContainer().removeAllViews();
			ViewMgr.getInst().getBannerContainer().addView(_adView);
			_waitplay = false;
			_playstate = 1;
		}else{
			_waitplay = true;
			_playstate = 0;
			loadAd();
		}
	}
	@Override
	public void closeAd() {
		_playstate = 0;
		_waitplay = false;
		//获取banner 容器
		ViewMgr.getInst().getBannerContainer().removeAllViews();
	}

	/**
	 * 获取banner广告展示的参数
	 * @return 广告展示的参数
	 */
	private FrameLayout.LayoutParams getADParams(){

		Point outSize= new Point();
		MainActivity.Inst.getWindowManager().getDefaultDisplay().getSize(outSize);

		// The height is the display width divided by 6.4 and rounded: a 1080-pixel-wide display
		// gives 1080/6.4 = 168.75, so 169 pixels.
		return new FrameLayout.LayoutParams(outSize.x,Math.round(outSize.x/6.4f));
	}
	@Override
	public void onError(int code, String message) {
		Log.d(TAG,"onError:" + message + "   code: " + code);
		_loadstate = 0;
		_playstate = 0;
		_waitplay = false;
	}

	@Override
	public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
		Log.d(TAG,"onNativeExpressAdLoad"+list + "   ads size: " + list.size());
		// An empty result returns with the state untouched, so _loadstate stays at 1 and loadAd
		// will not request again.
		if (list == null || list.size() == 0) {
			return;
		}
		_ad = list.get(0);
		//设置模板渲染的轮播广告间隔
		_ad.setSlideIntervalTime(30 * 1000);
		_ad.setExpressInteractionListener(this);
		_ad.render();
	}

	@Override
	public void onAdClicked(View view, int i) {
		Log.d(TAG,"onAdClicked:" );
	}

	@Override
	public void onAdShow(View view, int i) {
		Log.d(TAG,"onAdShow:" );
	}

	@Override
	public void onRenderFail(View view, String msg, int code) {
		Log.d(TAG,"onRenderFail:" );
		_loadstate = 0;
		_playstate = 0;
		_waitplay = false;
	}

	@Override
	public void onRenderSuccess(View view, float width, float height) {
		Log.d(TAG,"onRenderSuccess:" );
		_adView = view;
		// A show requested while loading is completed here, before the states are set to rendered
		// and shown.
		if(_waitplay){
			_show();
		}
		_loadstate = 2;
		_playstate = 1;
		_waitplay = false;
	}

}
