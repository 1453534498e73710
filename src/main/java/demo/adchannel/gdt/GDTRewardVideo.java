/*
 * Adapts a RewardVideoAD to the reward-video base class. loadAd and showAd branch on _loadstate.
 * Before a loaded ad plays, it is checked for having been shown and for expiry, and a stale one is
 * reloaded with _waitplay set. SDK callbacks map to base-class reports: the reward is granted from
 * onReward and the end is reported from onVideoComplete.
 */
package demo.adchannel.gdt;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import config.PackageConfig;

import demo.adchannel.BaseRewardVideo;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.sys.SysMgr;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//广点通视频广告
public class GDTRewardVideo extends BaseRewardVideo implements RewardVideoADListener {
	private RewardVideoAD _ad;

	//创建视频广告
	public static GDTRewardVideo creator(final Activity context, final String id) {
		GDTRewardVideo ad = new GDTRewardVideo();
		ad.TAG = "GDTRewardVideo(" + id + "):";
		ad._context = context;
		ad._id = id;
		ad._ad = new RewardVideoAD(ad._context, PackageConfig.gdtAppId, id, ad);

		ad._initState();
		return ad;
	}

	//加载广告
	@Override
	public void loadAd() {
		Log.d(TAG, "loadAd");

		// A call in state 2 goes to repeatLoad instead of a new SDK load; in state 1 the call does
		// nothing.
		if(_loadstate == 2) {
			repeatLoad();
		} else if(_loadstate == 0) {
			_load();
		}
	}

	@Override
	protected void _load() {
		Log.d(TAG, "_load");

		_ad.loadAD();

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

		if(_loadstate == 2) {
			if(!_ad.hasShown())
			{
				// The ad plays only while the current time is more than 1000 ms before its expiry.
				// With an expiry of 60000, a show at 58999 plays and one at 59000 reloads.
				long delta = 1000;
				//建议在播放激励视频的时候在 onADLoad(){...} 回调时间以后进行
				//此方法可以在将要播放激励视频前主动询问广告是否过期
				if (SystemClock.elapsedRealtime() < (_ad.getExpireTimestamp() - delta)){
					_show();
				}
				else{
					Log.d(TAG,"激励视频广告已过期，请再次请求广告后进行广告展示！");

					_waitplay = true;
					_load();
				}
			}
			else
			{
				Log.d(TAG,"此条广告已经展示过，请再次请求广告后进行广告展示！");

				_waitplay = true;
				_load();
			}
		} else if(_loadstate == 1) {
			// While loading, the caller's "wait" flag decides whether the ad should play once
			// loaded; org.json's getBoolean throws JSONException if the key is missing or not a
			// boolean. The script call tells the JS side, through the id-suffixed callback, that
			// the ad is still loading.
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

		_ad.showAD();

		toShow();
	}

	//
	//	RewardVideoADListener
	//

	@Override
	public void onADLoad() {
		Log.d(TAG, "onADLoad");

		adLoadedAndReady();
	}

	@Override
	public void onVideoCached() {
		Log.d(TAG, "onVideoCached");
	}

	@Override
	public void onADShow() {
		Log.d(TAG, "onADShow");

		adStart(_id);

		// _adPkgInfo is read from the SDK object once the ad is on screen.
		_adPkgInfo = ADInfoGetUtils.GetAdInfo(_ad);
	}

	@Override
	public void onADExpose() {
		Log.d(TAG, "onADExpose");
	}

	@Override
	public void onReward(Map<String, Object> map) {
		Log.d(TAG, "onReward id:");

		adReward(_id);
	}

	@Override
	public void onADClick() {
		Log.d(TAG, "onADClick");

		adClick();
	}

	@Override
	public void onVideoComplete() {
		Log.d(TAG, "onVideoComplete");

		adEnd();
	}

	@Override
	public void onADClose() {
		Log.d(TAG, "onADClose");

		adClose();
	}

	@Override
	public void onError(AdError adError) {
		Log.d(TAG, "onError " + adError.getErrorMsg());

		// A pending show turns the error into a show failure, otherwise it becomes a load failure.
		if(_waitplay) {
			adShowFail(""+adError.getErrorCode(), "0");
		} else {
			adLoadFail(""+adError.getErrorCode(), "0");
		}
	}

}
