/*
 * Runs the startup steps that depend on MpsdkApi. Init starts the SDK, and its completion callback
 * reports activation, starts the ad channel and arms the SysMgr startup check. checkSimCard
 * fetches the remote version config and moves to the main thread. There it applies the screenshot
 * flag and gates entry behind the protocol dialog before enterGame decides whether automatic login
 * is allowed. enterGame stores the config in _umsJson, and showSplashAd later reads it with two
 * timestamps to throttle splash ads. One lazily created instance holds this state, so every caller
 * of getInst shares the same config and stamps.
 */
package demo.mpsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.talretia.game.mpsdk.base.MpsdkApi;
import com.talretia.game.mpsdk.base.OnInitListener;
import com.talretia.game.mpsdk.base.OnVerControllerListener;
import com.talretia.game.mpsdk.base.VerConfig;

import config.PackageConfig;

import demo.MainActivity;
import demo.adchannel.AdChannelMgr;
import demo.sys.SysMgr;
import demo.view.dialog.UserProtocolDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class MpsdkMgr {
    private static final String TAG = "MpsdkMgr";
    private static final String UMSUrl = "https://auth.minigame.example/MiniGame/data/getIp.action";
    private static MpsdkMgr _inst = null;
    /**
     * Bound to the main Looper, so runnables posted here run on the UI thread, where the dialog
     * and the window flags below are touched.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    private SharedPreferences _sp;
    /**
     * Preference key that checkSimCard reads from the activity's private preferences; this class
     * only reads it, never writes it.
     */
    public static String _isAgreeKey="isAgreesp";

    private JSONObject _umsJson;
    private long _noSplashStamp = 0;//NoSplash:禁止广告标识,不显示开屏
    private long _lastSplashStamp = 0;//最后一次开屏广告时间
    private String _aliSecretSession = null;
    /**
     * Sent with both transform reports; as a long field it is 0 until something assigns it.
     */
    public long accountCreateTime;
    private String _gameid = null;
    private String _openid = null;
    private Boolean _isAgree=false;
    public static MpsdkMgr getInst() {
        if (_inst == null) {
            _inst = new MpsdkMgr();
        }
        return _inst;
    }

    //记录禁止开屏广告的时间
    public void setNoSplashStamp() {
        _noSplashStamp = System.currentTimeMillis();
    }

    public void setUMSConfig(JSONObject jo){
        this._umsJson = jo;
    }

    public  JSONObject getUMSConfig(){
        return _umsJson ;
    }

    /**
     * 初始化MPSDK，完成回调中上报激活并初始化广告渠道
     */
    public void Init() {
        //MPSDK日志输出开关
        MpsdkApi.getInstance().setEnableLog(true);
        // The completion callback runs its steps in order: the activation report for scene 1, the
        // ad channel start, the completion event, then the SysMgr ready stamp, which only the
        // first call records.
        MpsdkApi.getInstance().init(MainActivity.Inst, null, new OnInitListener() {
            @Override
            public void complete() {
                //mpsdk初始化完成的回调
                reportTransformActive(1);
                AdChannelMgr.getInst().InitActive("create");

                ReportUtil.reportEvent(ReportDef.REPORT_MPSDKCOMPLETE,MpsdkApi.getInstance().getLocalDeviceUUID(),ReportUtil.getOpenid());
                SysMgr.getInst().setAndroidReadyStamp();
            }
        });
    }

    public interface  CheckSimListener {
        void checkResult(boolean enterGame);
    }

    /**
     * The listener gets false only by way of enterGame; if the protocol dialog is shown and never
     * agreed to, the listener is not called at all.
     */
    public void checkSimCard(final CheckSimListener listener ){
        _sp= MainActivity.Inst.getPreferences(Context.MODE_PRIVATE);
        _isAgree=_sp.getBoolean(_isAgreeKey,false);
        // One dialog serves all three branches below, and each branch sets its own agree listener
        // before showing it.
        final UserProtocolDialog dlg=new UserProtocolDialog(MainActivity.Inst);
        //第1步：先获取ums控制参数
        MpsdkApi.getInstance().getVerConfig(new OnVerControllerListener() {
            @Override
            public void comlete(final VerConfig verConfig) {
                //第2步：切到主线程处理
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no config, a saved agreement enters the game at once; otherwise
                        // entry waits for agreement. In both cases enterGame is skipped, so no
                        // config is stored and no splash is shown.
                        if (verConfig == null) {
                            Log.d(TAG,"获取ums配置失败:");
                            if(!_isAgree){
                                dlg.setListener(new UserProtocolDialog.AgreeProtocolListener() {
                                    @Override
                                    public void agree() {
                                        listener.checkResult(true);
                                    }
                                });
                                dlg.show();
                            }else {
                                listener.checkResult(true);
                            }
                        } else {
                            Log.d(TAG,"获取ums配置成功:" + verConfig.toString());
                            try {
                                final JSONObject jo = new JSONObject(verConfig.getVerConfigJsonData());
                                //游戏自行在这里做截屏开关控制
                                if (jo != null && jo.has("screenshot") && TextUtils.equals(jo.getString("screenshot"), "1")) {
                                   MainActivity.Inst.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                                }
                                //隐私协议开关为0或已同意协议时直接进入游戏，否则先弹出协议
                                if (jo != null) {
                                    // && binds tighter than ||, so this reads (switch is "0") ||
                                    // _isAgree: either one skips the dialog, while a missing
                                    // switch with no saved agreement shows it.
                                    if (jo.has("privacy_loading_switch") && TextUtils.equals(jo.getString("privacy_loading_switch"), "0") ||_isAgree) {
                                        //如果ums里直接进入游戏，那么再判断免登配置。
                                        enterGame(jo,listener)   ;
                                    }
                                    else {
                                        dlg.setListener(new UserProtocolDialog.AgreeProtocolListener() {
                                            @Override
                                            public void agree() {
                                                enterGame(jo,listener);

                                            }
                                        });
                                        dlg.show();
                                    }
                                }
                            } catch (JSONException e) {
                                // A parse failure is handled like a missing config: the dialog
                                // appears unless the protocol was already agreed, then the result
                                // is true.
                                Log.d(TAG,"解析ums配置失败,确认gameid是否正确,后台是否配置!");
                                e.printStackTrace();
                                if(!_isAgree){
                                    dlg.setListener(new UserProtocolDialog.AgreeProtocolListener() {
                                        @Override
                                        public void agree() {
                                            listener.checkResult(true);
                                        }
                                    });
                                    dlg.show();
                                }else {
                                    listener.checkResult(true);
                                }
                            }
                        }
                    }
                });
            }
        });
    }





    /**
     * Reports false only when NoLoging is "0" and hasSimCard returns false; every other outcome, a
     * JSON error included, reports true.
     */
    public void enterGame(JSONObject jo,CheckSimListener listener)
    {
        //判断免登配置
        boolean hasSimCard = MpsdkApi.getInstance().hasSimCard(PackageConfig.gameId,MpsdkApi.getInstance().getLocalDeviceUUID());
        try {
            //检查ad配置
            getInst().setUMSConfig(jo);
            if(jo!=null && jo.has("open")){
               // From here on jo is the nested open object, so NoLoging below is read from it;
               // without an open key, NoLoging is read from the top level.
               jo=new JSONObject(jo.getString("open"));
               showSplashAd();
               // The order matters: stamped before the call, showSplashAd would return at its 10
               // second check; stamped after, it blocks a second splash, such as the one onResume
               // triggers, for the next 10 seconds.
               getInst().setNoSplashStamp();
            }

            if (jo != null && jo.has("NoLoging") && TextUtils.equals(jo.getString("NoLoging"), "0")&&!hasSimCard) {
                //配置为0且没有sim卡时不允许自动登录
                listener.checkResult(false);
            }else {
                listener.checkResult(true);
            }
        } catch ( JSONException e) {
            e.printStackTrace();
            listener.checkResult(true);
        }
    }

    /**
     * Does nothing until enterGame has stored a config. It checks, in order, the kaiping_control
     * switch, the 10 seconds after setNoSplashStamp and the interval since the last splash, then
     * shows the ad that splashads describes.
     */
    public void showSplashAd() {
        Log.i(TAG,"showSplashAd");
        if (_umsJson != null) {
            try {
                if ((_umsJson.has("kaiping_control") && _umsJson.getString("kaiping_control").equals("0"))) {
                    return;//开屏广告关闭控制
                }
                //从UMS配置里读取开屏间隔，单位秒，换成ms
                int interval = 15 * 1000;
                if(_umsJson.has("kaiping_time")&&_umsJson.getString("kaiping_time")!=null){
                    // A non-numeric kaiping_time ends in the handler below, as bad JSON does.
                    interval=Integer.parseInt( _umsJson.getString("kaiping_time"))*1000;
                }
                //获取当前的时间
                long nowtime = System.currentTimeMillis();
                //设置禁止开屏标识后的10秒内不显示
                if (nowtime - _noSplashStamp < 10 * 1000) return;

                //距最近一次开屏广告的毫秒数
                long pass = nowtime - _lastSplashStamp;
                // With kaiping_time "30" the interval is 30000 ms, so a call 20000 ms after the
                // last splash returns here and one at 31000 ms goes on. _lastSplashStamp starts at
                // 0, so a short interval does not hold back the first call.
                if (pass < interval) return;//未到开屏间隔

                if(_umsJson.has("splashads")){
                    Log.i(TAG,"showSplashAd4"+getInst().getUMSConfig().toString());
                    if(getInst().getUMSConfig().has("kaiping_time")){
                        Log.d(TAG,getInst().getUMSConfig().getString("kaiping_time"));
                    }
                    String splashads = _umsJson.getString("splashads");
                    // splashads holds a JSON object as a string; a missing channel or code makes
                    // getString throw, which ends in the catch below with no splash.
                    JSONObject splashad = new JSONObject(splashads);
                    String channel = splashad.getString("channel");
                    String code = splashad.getString("code");
                    if (channel != null && code != null) {
                        //播放开屏广告
                        AdChannelMgr.getInst().showSplashAd(code,channel);
                        // The stamp moves only when the ad is requested, so attempts that return
                        // early do not restart the interval.
                        _lastSplashStamp = nowtime;
                    }
                }

            } catch (JSONException | NumberFormatException e) {
                Log.i(TAG,"showSplashAd"+e.toString());
            }

        }
    }
    //上报
    public void reportEvent(String eventid) {
        ReportUtil.reportEvent(eventid);
    }
    public void reportEvent(String eventid, String param1) {
        ReportUtil.reportEvent(eventid, param1);
    }
    public void reportEvent(String eventid, String param1,String param2) {
        ReportUtil.reportEvent(eventid, param1, param2);
    }

    public void reportTransformActive(int scene)
    {

        String openid=_getOpenid();
        //上传转化类型激活数据
        MpsdkApi.getInstance().reportTransformActive(PackageConfig.gameId,openid,scene,accountCreateTime);

    }
    public void reportTransformNextDayRetention()
    {
        String openid=_getOpenid();
        //上传转化类型次日留存数据
        MpsdkApi.getInstance().reportTransformNextDayRetention(PackageConfig.gameId,openid,accountCreateTime);
    }
    /**
     * Prefers the game openid from ReportUtil and falls back to the local device UUID when that
     * openid is null or empty.
     */
    private String _getOpenid(){
        String openid=ReportUtil.GameOpenid;
        if(openid==null||openid.equals("")){
            openid=MpsdkApi.getInstance().getLocalDeviceUUID();
        }
        return  openid;
    }
}
