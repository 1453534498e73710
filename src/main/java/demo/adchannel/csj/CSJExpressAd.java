/*
 * Shows a template (express) ad from the TTAdSdk inside ViewMgr's express container, using
 * BaseExpressAd's state fields and its helpers toLoad, toShow, toClose and the ad-report calls. A
 * load runs loadNativeExpressAd, then onNativeExpressAdLoad renders the first ad, then
 * onRenderSuccess stores the view and reports it ready. showAd chooses by state: it ignores the
 * call while playing, shows at load state 2, defers through _waitplay at 1, and defers and loads
 * at 0. Failures count as show failures if a show was waiting, and as load failures otherwise.
 */
package demo.adchannel.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import demo.adchannel.BaseExpressAd;
import demo.utils.Utils;
import demo.view.ViewMgr;

import java.util.List;

import org.json.JSONObject;

public class CSJExpressAd extends BaseExpressAd implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {
	private TTAdNative 				_mTTAdNative;
	private TTNativeExpressAd		_ad;
	private View					_adView;
	private AdSlot					_adslot;

	/**
	 * The slot asks for one ad with the screen's width and height 0; _initState from the base
	 * class then sets the starting state.
	 */
	public static CSJExpressAd creator(Activity ctx , String id){
		CSJExpressAd _this 	 = new CSJExpressAd();
		_this.TAG =  "CSJExpressAd("+id+"):";
		_this._context = ctx;
		_this._id = id;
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
		_this._initState();
		return _this;
	}

	@Override
	public void destroyAd(){
		Log.d(TAG,"destroyAd");
		// closeAd runs first, detaching the view and possibly queuing a reload, before the SDK ad
		// object is destroyed.
		closeAd();
		// The ad is only set in the load callback.
		if (_ad != null) {
			_ad.destroy();
		}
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
		_mTTAdNative.loadNativeExpressAd(_adslot,this);
		toLoad();
	}
	@Override
	public void showAd(int param,JSONObject info){
		Log.d(TAG,"showAd");
		// The int is stored and later passed to Utils.setViewPoistion, through getADParams, when
		// the view is placed.
		_param = param;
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
		if( _adView!=null) {
			ViewMgr.getInst().getExpressContainer().removeAllViews();
			ViewMgr.getInst().getExpressContainer().addView(_adView);
			// The container is positioned only after the view is added, using the parameter from
			// the latest showAd.
			Utils.setViewPoistion(ViewMgr.getInst().getExpressContainer(),getADParams());
		}
		toShow();
	}
	@Override
	public void closeAd() {
		Log.d(TAG,"closeAd");
		if(_adView != null)
			Utils.removeSelf(_adView);
		// Closing an ad that is playing starts loading the next one before toClose, so a later
		// showAd can find a fresh ad.
		if( _playstate == 1) {
			_load();
		}
		toClose();
	}
	/**
	 * 获取模板广告展示的参数
	 * @return 广告展示的参数
	 */
	private int getADParams(){
		return _param;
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
		_ad.setExpressInteractionListener(this);
		_ad.render();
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
		if( _waitplay){
			adShowFail(code+"","0");
		}else {
			adLoadFail(code+"","0");
		}
	}

	@Override
	public void onRenderSuccess(View view, float width, float height) {
		Log.d(TAG,"onRenderSuccess:" );
		// If a show was waiting, the older view is detached from its parent before the new view
		// replaces it.
		if(_waitplay){
			if( _adView!=null) {
				Utils.removeSelf(_adView);
			}
		}
		_adView = view;
		adLoadedAndReady();

	}

}
