/*
 * Wraps one rewarded-video placement of the AnyThink (TopOn) SDK. creator builds the SDK object,
 * registers this instance as its listener and attaches user-verification extras; after that,
 * loadAd, showAd and the SDK callbacks move load, show and reward state through the base class
 * helpers. showAd plays at once when the SDK reports a ready ad; otherwise it starts or retries a
 * load and tells the JavaScript side 'loading'. setCustomGroup maps the cached ad's eCPM through a
 * configured table to a group type and pushes it, with other tags, as the placement's custom map,
 * while getLoadedInfo reports the cached ad's eCPM and package details as JSON.
 */
package demo.adchannel.topon;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import config.PackageConfig;

import demo.adchannel.AdChannelMgr;
import demo.adchannel.BaseRewardVideo;
import demo.adchannel.def.ADChannelDef;
import demo.adchannel.interfaces.IRewardAD;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportUtil;
import demo.sys.SysMgr;
import demo.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TOPONRewardVideo extends BaseRewardVideo implements ATRewardVideoListener, IRewardAD{

    /**
     * SDK ad object, created once in creator and reused for every load and show of this placement.
     */
    private ATRewardVideoAd _ad;
    /**
     * Counts showAd calls that found _loadstate at 1 with no ready ad; above 15 they force a
     * reload. Being private and only incremented here, it is never reset.
     */
    private int showFailCount = 0;
    /**
     * Epoch millis of the last _load; showAd reissues a load when more than 60 000 ms have passed
     * since it.
     */
    private long lastLoadTime = 0L;
    /**
     * Flips between 1 and 2 each time setCustomGroup reaches the tagging step, so consecutive
     * groupings alternate their twice tag.
     */
    private int twice = 1;

    /**
     * Reads the 'scene' string and passes it to the channel manager; a missing key only prints the
     * stack trace and sets nothing.
     */
    public static void setCustomGroupByJsonObj(JSONObject jsondata) {
        Log.d("TOPONRewardVideo", "setCustomGroup:");
        try {
            String scene = jsondata.getString("scene");
            AdChannelMgr.getInst().setCustomGroup(scene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is set before any load so every SDK callback reaches this instance; the first
     * verify extras carry an empty placement id and the creation time as stamp.
     */
    public static TOPONRewardVideo creator(Activity context, String adunitid){
        final TOPONRewardVideo ad = new TOPONRewardVideo();
        ad.TAG = "TOPONRewardVideo("+adunitid+"):";
        ad._context = context;
        ad._id = adunitid;
        ad._ad = new ATRewardVideoAd(context, adunitid);
        ad._ad.setAdListener(ad);
        ad._initState();
        ad.sendServerVerify("",System.currentTimeMillis());
        return ad;
    }

    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        // A cached ad makes no new request: the state is marked 2 and repeatLoad reports it.
        // Otherwise a load starts only from state 0, so repeated calls while a request is out do
        // not stack.
        if (_ad.isAdReady()){
            _loadstate = 2;    //已经LOAD成功了，直接回调
            repeatLoad();
        } else {
            if(_loadstate == 0) _load();
        }
    }

    @Override
    protected void _load(){
        Log.d(TAG, "_load");
        _ad.load();
        // Stamped after the request is issued; showAd compares against it to detect a load that
        // has run too long.
        lastLoadTime = System.currentTimeMillis();
        toLoad();
    }

    @Override
    public JSONObject getLoadedInfo(){
        JSONObject ret = null;
        // Returns null unless the state is 2 or the SDK has a ready ad, and also when the SDK
        // gives no status or no top ad info.
        if(_loadstate == 2 || _ad.isAdReady()) {
            ATAdStatusInfo info = this._ad.checkAdStatus();
            if (info != null) {
                ATAdInfo adInfo = info.getATTopAdInfo();
                if (adInfo != null) {

                    JSONObject pkgInfo = ADInfoGetUtils.GetAdInfo(adInfo);

                    ret = new JSONObject();
                    try {
                        ret.put("code", _id);
                        ret.put("channel", ADChannelDef.TOPON);
                        ret.put("ecpm", adInfo.getEcpm());
                        ret.put("placementid", adInfo.getNetworkPlacementId());
                        // Package fields are copied only when ADInfoGetUtils yields data; any
                        // getString other than appicon throws on a missing key, which skips the
                        // remaining puts but still returns ret with the fields already set.
                        if (pkgInfo != null) {
                            ret.put("packagename", pkgInfo.getString("packagename"));
                            ret.put("desc", pkgInfo.getString("desc"));
                            ret.put("appname", pkgInfo.getString("appname"));
                            if (pkgInfo.has("appicon")) {
                                ret.put("appicon", pkgInfo.getString("appicon"));
                            }
                            ret.put("platform", pkgInfo.getString("platform"));
                            ret.put("downloadurl", pkgInfo.getString("downloadurl"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "getLoadedInfo(error)->JSON解析失败");
                    }
                }
            }
        }

        return ret;
    }
    /**
     * 分组：
     * 根据当前广告的 ecpm 在配置 typesetting 中查找 type，
     * 连同账户创建日期 date、是否金币场景 gold、交替的 twice 以及渠道信息，
     * 设置为该广告位的自定义分组参数。
     */
    @Override
    public void setCustomGroup(String scene) {
        Log.d(TAG, "setCustomGroup:");
        ATAdInfo adInfo = null;
        ATAdStatusInfo dInfo = this._ad.checkAdStatus();
        if (dInfo != null) {
            adInfo = dInfo.getATTopAdInfo();
            if (adInfo != null) {
                Log.i(TAG, adInfo.toString());
                double ecpm = adInfo.getEcpm();
                int groupType = 3;
                try {
                    JSONArray jsonArray = null;
                    // typesetting is a JSON string holding an array: entry 0 is a one-element
                    // array with the default type, and each later entry is [min, max, type] with
                    // min inclusive and max exclusive. Without it the method returns and no custom
                    // map is set.
                    if (MpsdkMgr.getInst().getUMSConfig() != null && MpsdkMgr.getInst().getUMSConfig().has("typesetting")) {
                        String typesetting = MpsdkMgr.getInst().getUMSConfig().getString("typesetting");
                        jsonArray = new JSONArray(typesetting);
                    }
                    if (jsonArray == null) {
                        return;
                    }
                    // The first matching range wins. Example: [[3],[0,10,1],[10,50,2]] with eCPM
                    // 12 gives type 2, while eCPM 60 matches nothing and keeps the default 3 read
                    // from entry 0.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (i == 0) {
                            groupType = jsonArray.getJSONArray(0).getInt(0);
                            continue;
                        }
                        JSONArray typesettingJsonArray = jsonArray.getJSONArray(i);
                        int ecpmMin = typesettingJsonArray.getInt(0);
                        int ecpmMax = typesettingJsonArray.getInt(1);
                        int gt = typesettingJsonArray.getInt(2);
                        if (ecpm >= ecpmMin && ecpm < ecpmMax) {
                            groupType = gt;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }


                String date = Utils.getMMDD(MpsdkMgr.getInst().accountCreateTime);

                twice = (twice == 1) ? 2 : 1;//1和2交替

                int gold;
                if ("gold".equals(scene)) gold = 1;
                else gold = 0;

                String channel = adInfo.getAdNetworkType();
                String placementid = adInfo.getNetworkPlacementId();


                // Every value is sent as a string; channel and placementid come from the cached
                // ad's network info, not from this placement.
                Map<String, Object> serverExtras = new HashMap<>();
                serverExtras.put("type", "" + groupType);
                serverExtras.put("date", "" + date);
                serverExtras.put("gold", "" + gold);
                serverExtras.put("twice", "" + twice);
                serverExtras.put("channel", channel);
                serverExtras.put("placementid", placementid);

                // Stores the tags in the SDK under this placement's id.
                ATSDK.initPlacementCustomMap(_id, serverExtras);
                Log.i(TAG, "setCustomGroup: type: " + groupType + " ecpm: " + ecpm + " date: " + date + " gold: " + gold + " twice: " + twice + " channel: " + channel + " placementid: " + placementid);
            }

        }
    }

    @Override
    public void showAd(JSONObject info) throws JSONException {
        Log.d(TAG, "showAd:"+_loadstate);
        _info = info;
        // A ready ad plays at once. With _loadstate other than 1 a new load starts; in state 1 a
        // load is reissued only after more than 15 such calls or more than 60 s since the last
        // load. Both non-ready branches call the page's per-placement callback with 'loading'.
        if(_ad.isAdReady()) {
            _show();
        }else if(_loadstate != 1){
            _load();
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_" + _id +"('loading')");
        }else{
            showFailCount++;
            long currTime =System.currentTimeMillis();
            if(showFailCount > 15 || (currTime-lastLoadTime) > 60*1000){
                _load();
            }
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_" + _id +"('loading')");
        }
    }
    @Override
    protected void _show() {
        Log.d(TAG, "_show");
        _ad.show(_context);//展示广告
        toShow();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i(TAG, "onRewardedVideoAdLoaded");
        // The loaded callback can arrive without a ready ad; then another load is requested
        // instead of reporting success.
        if (_ad.isAdReady()) {
            adLoadedAndReady();
        } else {
            _load();
        }
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        Log.i(TAG, "onRewardedVideoAdFailed:"+adError.getDesc());
        // While a show is awaited (_waitplay) the failure is reported as a show failure, so the
        // waiting caller gets a result; otherwise it counts as a load failure.
        if (_waitplay) {
            adShowFail(adError.getCode(),adError.getPlatformCode());
        } else {
            adLoadFail(adError.getCode(),adError.getPlatformCode());
        }
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        Log.i(TAG, "onRewardedVideoAdPlayStart,sourceid:"+ atAdInfo.getAdsourceId());
        adStart(atAdInfo.getNetworkPlacementId());
        // Package info is kept for the log line that _saveAdLog builds.
        _adPkgInfo = ADInfoGetUtils.GetAdInfo(atAdInfo);
        // Refreshes the verification extras with the placement id and stamp held by the base class
        // for this play.
        sendServerVerify(_placementid,_verifyStamp);
    }

    /**
     * Sets the SDK local extras to user_id plus user_custom_data, a JSON string with game id, user
     * id, the placement id as param1, an empty param2 and the stamp as param3.
     */
    private void sendServerVerify(String placementid, long verfiyStamp){
        String uid  = ReportUtil.getOpenid();
        String gameid = PackageConfig.gameId;

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", uid);
        JSONObject extra = new JSONObject();
        try {
            extra.put("gameId", gameid);
            extra.put("userId", uid);
            extra.put("param1", placementid);//传placementid
            extra.put("param2", "");
            extra.put("param3", ""+verfiyStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("user_custom_data", extra.toString());
        this._ad.setLocalExtra(map);
        Log.i(TAG, "sendServerVerify: " + extra.toString());
    }

    /**
     * Rebuilds the log as the existing text plus one space-separated line for this ad, with a
     * header first when getlog returns empty; package keys missing from _adPkgInfo become empty
     * fields.
     */
    private void _saveAdLog(ATAdInfo atAdInfo)
    {
        try {
            String logDesc = getlog();
            if (logDesc.equals("")) {
                logDesc = "time getNetworkPlacementId getAdsourceIndex getEcpm getEcpmPrecision getEcpmLevel packagename appname platform desc";

            }
            logDesc = logDesc + "\n" + getTime() + " " + atAdInfo.getNetworkPlacementId() + " " + atAdInfo.getAdsourceIndex() + " " + atAdInfo.getEcpm() + " " + atAdInfo.getEcpmPrecision() + " " + atAdInfo.getEcpmLevel() + " " + (_adPkgInfo.has("packagename") ? _adPkgInfo.getString("packagename") : "") + " " + (_adPkgInfo.has("appname") ? _adPkgInfo.getString("appname") : "") + " " + (_adPkgInfo.has("platform") ? _adPkgInfo.getString("platform") : "") + " " + (_adPkgInfo.has("desc") ? _adPkgInfo.getString("desc") : "") + "";
            savelog(logDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取当前时间
    private String getTime(){
        long time=System.currentTimeMillis();
        // Date and time are joined by '#' so the timestamp stays one space-free field in the log
        // line.
        SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd#HH:mm:ss");
        return format.format(new Date(time));
    }

    //保存广告日志
    public boolean savelog(String msg){
        String pathlog= Environment.getExternalStorageDirectory() + "/lwllk.txt";
        try{
            FileOutputStream fos=new FileOutputStream(pathlog);
            fos.write(msg.getBytes());
            fos.flush();
            fos.close();
            return true;
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the whole file, re-adding a newline after each line; returns an empty string when the
     * file is absent or empty, or when reading throws.
     */
    public String getlog(){
        String pathlog= Environment.getExternalStorageDirectory() + "/lwllk.txt";
        Log.i(TAG, pathlog);
        try {
            File file= new File(pathlog);
            if(!file.exists()){
                return "";
            }
            FileInputStream iStream=new FileInputStream(pathlog);
            BufferedReader reader=new BufferedReader(new InputStreamReader(iStream));
            String log="";
            String line="";
            while ((line=reader.readLine())!=null){
                log+=line+"\n";
            }
            reader.close();
            if(TextUtils.isEmpty(log)){
                return "";
            }
            return log;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        Log.i(TAG, "onRewardedVideoAdPlayEnd");
        adEnd();
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        Log.i(TAG, "onRewardedVideoAdPlayFailed");
        adShowFail(adError.getCode(),adError.getPlatformCode());
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        Log.i(TAG, "onRewardedVideoAdClosed");
        adClose();
        AdChannelMgr.getInst().filterAdBySourceId();

    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        Log.i(TAG, "onRewardedVideoAdPlayClicked");
        adClick();
    }

    @Override
    public void onReward(ATAdInfo atAdInfo) {
        Log.i(TAG, "onReward");
        // The reward is reported with the network placement id of the ad that earned it.
        adReward(atAdInfo.getNetworkPlacementId());
    }
}
