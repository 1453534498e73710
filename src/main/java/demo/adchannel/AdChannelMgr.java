/*
 * Routes ad requests from the page layer to ad objects for each channel. Each load or show call
 * builds a key from the channel, an underscore and the ad id, then reuses the cached object for
 * that key or creates one through the matching channel's creator, and finally calls loadAd or
 * showAd on it. Six maps, one per ad format, hold these objects for the life of the instance, so
 * Init must run before the ad calls. When no object can be made, most load and show paths answer
 * the page through SysMgr.runJS with 'fail' or 'error'. The class also starts ATSDK and AppLog,
 * fetches ad source ids for ATSDK to filter, and forwards pause and resume to the last splash ad.
 */
package demo.adchannel;

import android.app.Application;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import config.PackageConfig;

import demo.MainActivity;
import demo.adchannel.csj.CSJBannerAd;
import demo.adchannel.csj.CSJExpressAd;
import demo.adchannel.csj.CSJFullVideo;
import demo.adchannel.csj.CSJInterstitialAd;
import demo.adchannel.csj.CSJRewardVideo;
import demo.adchannel.csj.CSJSplashAd;
import demo.adchannel.deeplink.DeepLinkExpressAd;
import demo.adchannel.def.ADChannelDef;
import demo.adchannel.gdt.GDTBannerAd;
import demo.adchannel.gdt.GDTExpressAd;
import demo.adchannel.gdt.GDTInterstitialAd;
import demo.adchannel.gdt.GDTRewardVideo;
import demo.adchannel.gdt.GDTSplashAd;
import demo.adchannel.hyad.HYADExpressAd;
import demo.adchannel.hyad.HYADInterstitialAd;
import demo.adchannel.hyad.HYADRewardVideo;
import demo.adchannel.interfaces.IBannerAD;
import demo.adchannel.interfaces.IExpressAD;
import demo.adchannel.interfaces.IFullScreenAD;
import demo.adchannel.interfaces.IInterstitialAD;
import demo.adchannel.interfaces.IRewardAD;
import demo.adchannel.interfaces.ISplashAD;
import demo.adchannel.ks.KSExpressAd;
import demo.adchannel.ks.KSFullVideo;
import demo.adchannel.ks.KSRewardVideo;
import demo.adchannel.qm.QMExpressAd;
import demo.adchannel.sigmob.SIGMOBRewardVideo;
import demo.adchannel.topon.TOPONBannerAd;
import demo.adchannel.topon.TOPONExpressAd;
import demo.adchannel.topon.TOPONFullVideo;
import demo.adchannel.topon.TOPONInterstitialAd;
import demo.adchannel.topon.TOPONRewardVideo;
import demo.adchannel.topon.TOPONSplashAd;
import demo.def.PlatformTypeDef;
import demo.mpsdk.ReportDef;
import demo.mpsdk.ReportUtil;
import demo.sys.SysMgr;
import demo.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy singleton reached through getInst. The constructor is public, so code that calls it
 * directly gets an instance whose maps stay null until its own Init runs.
 */
public class AdChannelMgr {
    private static AdChannelMgr _inst;
    private static String TAG = "AdChannelMgr";

    private Application _application;

    /**
     * Key of the most recent splash lookup. It is set on every lookup, even when creation then
     * fails, and onPause and onResume read it to find the splash ad to forward to.
     */
    private String _splashADkey;
    /**
     * Each map is keyed "channel_adid", so channel "X" with id "123" gives "X_123". No shown code
     * removes an entry, so each created ad object is reused for every later call with the same
     * pair.
     */
    private HashMap<String, ISplashAD> _splashADMap;
    private HashMap<String, IRewardAD> _rewardADMap;
    private HashMap<String, IFullScreenAD> _fullADMap;
    private HashMap<String, IBannerAD> _bannerADMap;
    private HashMap<String, IExpressAD> _expressADMap;
    private HashMap<String, IInterstitialAD> _intersitialADMap;

    public AdChannelMgr() {

    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static AdChannelMgr getInst() {
        if (_inst == null) {
            _inst = new AdChannelMgr();
        }
        return _inst;
    }

    /**
     * Keeps the application for AppLog and starts ATSDK with the configured app id and key, with
     * network debug logging on. The maps are only created here, so load, show, close and
     * getRewardLoadedInfo calls made before Init would dereference null.
     */
    public void Init(Application app) {
        _application = app;
        ATSDK.init(app, PackageConfig.TOPON_APP_ID, PackageConfig.TOPON_APP_KEY);
        ATSDK.setNetworkLogDebug(true);
        Log.i(TAG, "Topon version: " + ATSDK.getSDKVersionName());

        _splashADMap = new HashMap<>();
        _rewardADMap = new HashMap<>();
        _fullADMap = new HashMap<>();
        _bannerADMap = new HashMap<>();
        _expressADMap = new HashMap<>();
        _intersitialADMap = new HashMap<>();
    }

    /**
     * Starts conversion reporting only when the report type is "sdk", the platform is PF_TT and
     * position equals TT_ACTIVE_POSITION. Callers can call this at several points in the flow, and
     * only the configured position triggers the AppLog setup.
     */
    public void InitActive(String position){
        if(PackageConfig.actReportPFType.equals("sdk")) {
            if (PackageConfig.actReportPF.equals(PlatformTypeDef.PF_TT)) {
                if (PackageConfig.TT_ACTIVE_POSITION.equals(position)) {
                    initBytedanceApplog();
                }
            } else if (PackageConfig.actReportPF.equals(PlatformTypeDef.PF_KS)) {

            } else if (PackageConfig.actReportPF.equals(PlatformTypeDef.PF_GDT)) {

            }
        }
    }

    /**
     * Builds the AppLog config from the conversion aid and channel, with URI config 0, logging
     * sent to Logcat, and play, A/B and auto start turned on. It then starts AppLog with
     * _application, which is only set once Init has run.
     */
    private void initBytedanceApplog() {
        InitConfig config = new InitConfig(PackageConfig.TT_CONVERSION_AID, PackageConfig.TT_CONVERSION_CHANNEL);

        config.setUriConfig(0);
        //开启 Logger 可以看到更详细的日志
        config.setLogger((msg, t) -> Log.d(TAG, msg, t));
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);

        AppLog.init(_application, config);
        Log.d(TAG, "上报转化:" + PackageConfig.TT_ACTIVE_POSITION);
    }

    /**
     * Splash lookup, which differs from the other lookups by storing its key in the shared
     * _splashADkey field. Channels other than GDT, CSJ and TOPON leave ad null, so null is
     * returned and nothing is cached. Every creator receives MainActivity.Inst as its host.
     */
    private ISplashAD _getOrCreatorSplashAD(String adid, String channel) {
        _splashADkey = channel + "_" + adid;
        ISplashAD ad = _splashADMap.get(_splashADkey);
        if (ad == null) {
            if (channel.equals(ADChannelDef.GDT)) {
                ad = GDTSplashAd.creator(MainActivity.Inst, adid);
            } else if (channel.equals(ADChannelDef.CSJ)) {
                ad = CSJSplashAd.creator(MainActivity.Inst, adid);
            } else if(channel.equals(ADChannelDef.TOPON)) {
                ad = TOPONSplashAd.creator(MainActivity.Inst, adid);
            }

            // A failed creation is not cached, so the next call with the same pair tries creation
            // again.
            if (ad != null) {
                _splashADMap.put(_splashADkey, ad);
            }
        }

        return ad;
    }

    /**
     * Reward lookup covering six channels: GDT, CSJ, HYAD, SIGMOB, KS and TOPON. Any other channel
     * returns null.
     */
    private IRewardAD _getOrCreatorRewardAD(String adid, String channel) {
        String key = channel + "_" + adid;
        IRewardAD ad = _rewardADMap.get(key);
        if (ad == null) {
            if (channel.equals(ADChannelDef.GDT)) {
                ad = GDTRewardVideo.creator(MainActivity.Inst, adid);
            } else if (channel.equals(ADChannelDef.CSJ)) {
                ad = CSJRewardVideo.creator(MainActivity.Inst, adid);
            } else if (channel.equals(ADChannelDef.HYAD)) {
                ad = HYADRewardVideo.creator(MainActivity.Inst, adid);
            } else if (channel.equals(ADChannelDef.SIGMOB)) {
                ad = SIGMOBRewardVideo.creator(MainActivity.Inst, adid);
            } else if (channel.equals(ADChannelDef.KS)) {
                ad = KSRewardVideo.creator(MainActivity.Inst, adid);
            } else if(channel.equals(ADChannelDef.TOPON)) {
                ad = TOPONRewardVideo.creator(MainActivity.Inst, adid);
            }

            if (ad != null) {
                _rewardADMap.put(key, ad);
            }
        }

        return ad;
    }

    /**
     * Full-screen lookup covering only CSJ, KS and TOPON. Any other channel returns null and
     * leaves the map unchanged.
     */
    private IFullScreenAD _getOrCreatorFullAD(String adid, String channel) {
        String key = channel + "_" + adid;
        IFullScreenAD ad = _fullADMap.get(key);
        if (ad == null) {
            if (channel.equals(ADChannelDef.CSJ)) {
                ad = CSJFullVideo.creator(MainActivity.Inst, adid);
            } else if (channel.equals(ADChannelDef.KS)) {
                ad = KSFullVideo.creator(MainActivity.Inst, adid);
            } else if(channel.equals(ADChannelDef.TOPON)) {
                ad = TOPONFullVideo.creator(MainActivity.Inst, adid);
            }

            if (ad != null) {
                _fullADMap.put(key, ad);
            }
        }

        return ad;
    }

    /**
     * Banner lookup covering GDT, CSJ and TOPON. Any other channel returns null.
     */
    private IBannerAD _getOrCreatorBannerAD(String adid, String channel) {
        String key = channel + "_" + adid;
        IBannerAD ad = _bannerADMap.get(key);
        if (ad == null) {
            if (channel.equals(ADChannelDef.GDT)) {
                ad = GDTBannerAd.creator(MainActivity.Inst, adid);
            } else if (channel.equals(ADChannelDef.CSJ)) {
                ad = CSJBannerAd.creator(MainActivity.Inst, adid);
            } else if(channel.equals(ADChannelDef.TOPON)) {
                ad = TOPONBannerAd.creator(MainActivity.Inst, adid);
            }

            if (ad != null) {
                _bannerADMap.put(key, ad);
            }
        }

        return ad;
    }

    /**
     * Express lookup covering seven channels, DEEPLINK included. Any other channel returns null.
     */
    private IExpressAD _getOrCreatorExpressAD(String adid, String channel) {
        String key = channel + "_" + adid;
        IExpressAD ad = _expressADMap.get(key);
        if (ad == null) {
            if (channel.equals(ADChannelDef.GDT)) {
                ad = GDTExpressAd.creator(MainActivity.Inst, adid);
            } else if (channel.equals(ADChannelDef.CSJ)) {
                ad = CSJExpressAd.creator(MainActivity.Inst, adid);
            } else if (channel.equals(ADChannelDef.HYAD)) {
                ad = HYADExpressAd.creator(MainActivity.Inst, adid);
            } else if (channel.equals(ADChannelDef.QM)) {
                ad = QMExpressAd.creator(MainActivity.Inst, adid);
            } else if (channel.equals(ADChannelDef.KS)) {
                ad = KSExpressAd.creator(MainActivity.Inst, adid);
            } else if (channel.equals(ADChannelDef.DEEPLINK)) {
                ad = DeepLinkExpressAd.creator(MainActivity.Inst, adid);
            }else if(channel.equals(ADChannelDef.TOPON)) {
                ad = TOPONExpressAd.creator(MainActivity.Inst, adid);
            }

            if (ad != null) {
                _expressADMap.put(key, ad);
            }
        }

        return ad;
    }

    /**
     * Interstitial lookup covering GDT, CSJ, HYAD and TOPON. Any other channel returns null.
     */
    private IInterstitialAD _getOrCreatorInterstitialAD(String adid, String channel) {
        String key = channel + "_" + adid;
        IInterstitialAD ad = _intersitialADMap.get(key);
        if (ad == null) {
            if (channel.equals(ADChannelDef.GDT)) {
                ad = GDTInterstitialAd.creator(MainActivity.Inst, adid);
            } else if (channel.equals(ADChannelDef.CSJ)) {
                ad = CSJInterstitialAd.creator(MainActivity.Inst, adid);
            } else if (channel.equals(ADChannelDef.HYAD)) {
                ad = HYADInterstitialAd.creator(MainActivity.Inst, adid);
            } else if(channel.equals(ADChannelDef.TOPON)) {
                ad = TOPONInterstitialAd.creator(MainActivity.Inst, adid);
            }

            if (ad != null) {
                _intersitialADMap.put(key, ad);
            }
        }

        return ad;
    }

    /**
     * When creation fails, only a log line is written; no JavaScript callback is sent for banners.
     */
    public void loadBannerAd(String adid, String channel) {
        IBannerAD ad = _getOrCreatorBannerAD(adid, channel);
        if (ad == null) {
            Log.e(TAG, "showRewardedVideoAd->创建banner失败 channel:" + channel + " id:" + adid);
        } else {
            ad.loadAd();
        }
    }

    /**
     * Only extra reaches the banner's showAd; top is not passed on.
     */
    public void showBannerAd(String adid, String channel, int top, JSONObject extra) {
        IBannerAD ad = _getOrCreatorBannerAD(adid, channel);
        if (ad == null) {
            Log.e(TAG, "showBannerAd->创建banner失败 channel:" + channel + " id:" + adid);
        } else {
            ad.showAd(extra);
        }
    }

    /**
     * First closes the entry stored under the raw adid as its key, then closes every cached
     * banner. Every banner ends closed whatever adid and channel hold.
     */
    public void closeBanner(String adid, String channel) {
        if(adid != ""){
            IBannerAD banner = _bannerADMap.get(adid);
            if (banner != null) {
                _bannerADMap.get(adid).closeAd();
            }
        }

        // Goes over every cached banner, so a banner matched by the lookup above receives closeAd
        // a second time.
        for(String key:_bannerADMap.keySet()){
            IBannerAD banner = _bannerADMap.get(key);
            banner.closeAd();
        }
    }

    /**
     * The callback name carries the ad id, so id "123" runs
     * hw_jsbridge_loadinterstitialback_123('fail'), which lets the page match the answer to its
     * request.
     */
    public void loadInterstitialAd(String adid, String channel) {
        IInterstitialAD ad = _getOrCreatorInterstitialAD(adid, channel);
        if (ad == null) {
            Log.e(TAG, "loadInterstitialAd->加载Interstitial失败 channel:" + channel + " id:" + adid);
            SysMgr.getInst().runJS("hw_jsbridge_loadinterstitialback_" + adid + "('fail')");
        } else {
            ad.loadAd();
        }
    }

    /**
     * info must hold string fields id and channel, or getString throws JSONException to the caller
     * before any lookup. The whole info object is then passed to showAd.
     */
    public void showInterstitialAd(JSONObject info) throws JSONException {
        String adid = info.getString("id");
        String channel = info.getString("channel");
        IInterstitialAD ad = _getOrCreatorInterstitialAD(adid, channel);
        if (ad == null) {
            Log.e(TAG, "showInterstitialAd->创建Interstitial失败 channel:" + channel + " id:" + adid);
            SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_" + adid + "('error')");
        } else {
            ad.showAd(info);
        }
    }

    /**
     * A failed splash creation is only logged, with no callback to the page.
     */
    public void showSplashAd(String adid, String channel) {
        ISplashAD ad = _getOrCreatorSplashAD(adid, channel);
        if (ad == null) {
            Log.e(TAG, "showSplashAd->创建开屏失败 channel:" + channel + " id:" + adid);
        } else {
            ad.showAd();
        }
    }

    /**
     * A toast naming the id and channel appears before each load starts.
     */
    public void loadRewardVideoAd(String adid, String channel) {
        IRewardAD ad = _getOrCreatorRewardAD(adid, channel);
        if (ad == null) {
            Log.e(TAG, "loadRewardVideoAd->创建视频失败 channel:" + channel + " id:" + adid);
            SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_" + adid + "('fail')");
        } else {
            Utils.showToast("加载：" + adid + ", 渠道：" + channel);
            ad.loadAd();
        }
    }

    /**
     * Same contract as showInterstitialAd: id and channel are read from info, and a failure
     * answers the page with 'error' under the id-specific callback name.
     */
    public void showRewardedVideoAd(JSONObject info) throws JSONException {
        String adid = info.getString("id");
        String channel = info.getString("channel");
        IRewardAD ad = _getOrCreatorRewardAD(adid, channel);
        if (ad == null) {
            Log.e(TAG, "showRewardedVideoAd->创建视频失败 channel:" + channel + " id:" + adid);
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_" + adid + "('error')");
        } else {
            Utils.showToast("播放：" + adid + ", 渠道：" + channel);
            ad.showAd(info);
        }
    }

    /**
     * Collects getLoadedInfo from each cached reward ad and skips nulls. The order follows HashMap
     * iteration, and the array is empty when no reward ad is cached or none reports info.
     */
    public JSONArray getRewardLoadedInfo() {
        JSONArray list = new JSONArray();

        for(String key:_rewardADMap.keySet()) {
            IRewardAD rewardAD = _rewardADMap.get(key);
            JSONObject obj = rewardAD.getLoadedInfo();
            if(obj != null) {
                list.put(obj);
            }
        }

        return list;
    }

    /**
     * Requests this game's and open id's ad source ids from the server and hands them to ATSDK per
     * key. The response is expected as {"error":0,"data":{key:[ids]}}. For example, data
     * {"p1":["a","b"],"p2":[]} leads to setFilterAdSourceIdList("p1", [a, b]) only, because
     * non-array values and empty arrays are skipped.
     */
    public void filterAdBySourceId() {
        Log.i(TAG, "filterAdBySourceId: start");
        OkHttpUtils.get()
                .url("https://api.example/MiniUserRoi/data/getUserAdPositionBanInfo")
                .addParams("gameId", PackageConfig.gameId)
                .addParams("openId", ReportUtil.getOpenid())
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Log.d(TAG, "filterAdBySourceId:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        // Any parse or type failure is printed and swallowed, and the raw response
                        // is logged afterwards in every case.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int error = jsonObject.getInt("error");
                            if(error == 0) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                Iterator<String> keys = dataObject.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    Log.d(TAG, "filterAdBySourceId: filter->key: " + key);
                                    Object sourceObj = dataObject.has(key) ? dataObject.get(key) : null;
                                    if (sourceObj instanceof JSONArray) {
                                        JSONArray sourceArray = (JSONArray) sourceObj;
                                        List<String> list = new ArrayList<>();
                                        for (int i =0;i < sourceArray.length();i++) {
                                            String sourceid = sourceArray.getString(i);
                                            list.add(sourceid);
                                            Log.d(TAG, "filterAdBySourceId: filter->sourceid: " + sourceid);
                                        }
                                        // A key with an empty array makes no ATSDK call at all.
                                        if(list.size() > 0) {
                                            ATSDK.setFilterAdSourceIdList(key, list);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "filterAdBySourceId: response:" + response);
                    }
                });
    }

    /**
     * Asks GDTAdSdk to show its open-or-install dialog. A click reports the button type as a
     * string, and the returned result is always reported as the open event, even when it is 0.
     */
    public void showOpenOrInstallAppDialog() {
        Log.d(TAG, "showOpenOrInstallAppDialog");
        int result = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
            @Override
            public void onButtonClick(int buttonType) {
                ReportUtil.reportEvent(ReportDef.REPORT_INSTALLAPPDIALOG_CLICK, ADChannelDef.GDT, buttonType + "");
            }
        });
        // Zero is logged as having no app to install or activate.
        if (result == 0) {
            Log.d(TAG, "showOpenOrInstallAppDialog->没有可以安装或激活的应用");
        }
        ReportUtil.reportEvent(ReportDef.REPORT_INSTALLAPPDIALOG_OPEN, ADChannelDef.GDT, result + "");
    }

    /**
     * Applies the group type to each reward ad cached at call time; ads created later do not
     * receive it through this call.
     */
    public IRewardAD setCustomGroup(String type) {
        for(String key:_rewardADMap.keySet()) {
            IRewardAD rewardAD = _rewardADMap.get(key);
            rewardAD.setCustomGroup(type);
        }

        return null;
    }

    public void loadFullScreenVideo(String adid, String channel) {
        IFullScreenAD ad = _getOrCreatorFullAD(adid, channel);
        if (ad == null) {
            Log.e(TAG, "loadFullScreenVideo->创建全屏视频失败 channel:" + channel + " id:" + adid);
            SysMgr.getInst().runJS("hw_jsbridge_loadfullscreenvideoback_" + adid + "('fail')");
        } else {
            ad.loadAd();
        }
    }

    /**
     * Same contract as showInterstitialAd: id and channel are read from info, and failure answers
     * the page with 'error' under the id-specific callback name.
     */
    public void showFullScreenVideo(JSONObject info) throws JSONException {
        String adid = info.getString("id");
        String channel = info.getString("channel");
        IFullScreenAD ad = _getOrCreatorFullAD(adid, channel);
        if (ad == null) {
            Log.e(TAG, "showFullScreenVideo->创建全屏视频失败 channel:" + channel + " id:" + adid);
            SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_" + adid + "('error')");
        } else {
            ad.showAd(info);
        }
    }

    public void loadExpressAd(String adid, String channel) {
        IExpressAD ad = _getOrCreatorExpressAD(adid, channel);
        if (ad == null) {
            Log.e(TAG, "loadExpressAd->创建视频流失败 channel:" + channel + " id:" + adid);
            SysMgr.getInst().runJS("hw_jsbridge_loadexpressback_" + adid + "('fail')");
        } else {
            ad.loadAd();
        }
    }

    /**
     * Unlike banners, both top and extra are passed on to the express ad's showAd.
     */
    public void showExpressAd(String adid, String channel, int top, JSONObject extra) {
        IExpressAD ad = _getOrCreatorExpressAD(adid, channel);
        if (ad == null) {
            Log.e(TAG, "showExpressAd->创建视频流失败 channel:" + channel + " id:" + adid);
            SysMgr.getInst().runJS("hw_jsbridge_showexpressback_" + adid + "('error')");
        } else {
            ad.showAd(top, extra);
        }
    }

    /**
     * Works like closeBanner: it closes the entry keyed by the raw adid, then closes every cached
     * express ad, so every express ad ends closed.
     */
    public void closeExpressAd(String adid, String channeltype) {
        if(adid != ""){
            IExpressAD express = _expressADMap.get(adid);
            if (express != null) {
                _expressADMap.get(adid).closeAd();
            }
        }

        for(String key:_expressADMap.keySet()){
            IExpressAD express = _expressADMap.get(key);
            express.closeAd();
        }
    }

    /**
     * Forwards only to the splash ad of the last splash lookup. The null checks let this run
     * before Init or before any splash request.
     */
    public void onPause() {
        if (_splashADMap != null && _splashADkey != null) {
            ISplashAD ad = _splashADMap.get(_splashADkey);
            if (ad != null) {
                ad.onPause();
            }
        }
    }

    /**
     * Mirrors onPause, resuming that same splash ad when it exists.
     */
    public void onResume() {
        if (_splashADMap != null && _splashADkey != null) {
            ISplashAD ad = _splashADMap.get(_splashADkey);
            if (ad != null) {
                ad.onResume();
            }
        }
    }
}
