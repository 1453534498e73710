/*
 * Static entry points that the game's script layer calls into the Android host. Each method takes
 * a string, usually JSON, and turns it into a call on SysMgr, ShareSDKMgr, AdChannelMgr,
 * MpsdkMgr/MpsdkApi, DownloadMgr or ViewMgr, using MainActivity.Inst as the Context, so the
 * activity must already exist. Work that touches views, dialogs or ad display is posted to
 * m_Handler, which is bound to the main looper, so it runs on the UI thread. The other methods run
 * on the caller's thread. Results come back either as a return string or later through
 * SysMgr.runJS, which calls named script functions. Some of those names carry a caller-supplied
 * index so each reply reaches the request that asked for it.
 */
package demo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talretia.game.mpsdk.base.AdTaskInfo;
import com.talretia.game.mpsdk.base.MpsdkApi;

import config.PackageConfig;

import demo.adchannel.AdChannelMgr;
import demo.adchannel.topon.TOPONRewardVideo;
import demo.adchannel.utils.ADDownloaderUtils;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.bean.OutGameBean;
import demo.bean.ShareInfoBean;
import demo.mob.ShareSDKMgr;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportDef;
import demo.mpsdk.ReportUtil;
import demo.sys.SysMgr;
import demo.utils.CustomToast;
import demo.utils.DownloadMgr;
import demo.view.ViewMgr;
import demo.view.activity.ProtocolActivity;
import demo.view.dialog.CaptchaDialog;
import demo.view.dialog.RealNameDialog;

import java.util.HashMap;
import java.util.Map;

import eldetia.autoupdateversion.AutoUpdateAPK;
import eldetia.autoupdateversion.DialogHelper;
import eldetia.autoupdateversion.view.UpdateProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    /**
     * Created lazily by downloadApk and kept for later calls, so retries and repeat updates reuse
     * the same progress dialog instead of stacking new ones.
     */
    private static UpdateProgressDialog updateProgressDialog;

    private static String TAG = "JSBridge";
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread, whichever
     * thread called the bridge method.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    private static HashMap existtagmap = new HashMap();

    /**
     * Sets the game-ready flag before running the client-ready callbacks, so the flag is already
     * set when those callbacks start.
     */
    public static void hw_jsbridge_clientready() {
        Log.d(TAG, "hw_jsbridge_clientready->");
        SysMgr.getInst().getCocosSetting().setGameReady(true);
        SysMgr.getInst().runClientReadyback();
    }
    /**
     * A null or empty message means "this app": the method then uses the host's own package name
     * and also attaches the MP config object. For any other package, packageConfig stays null, and
     * org.json's put with a null value leaves the key out. For example, "com.x.y" installed gives
     * {"packageName":"com.x.y","versionCode":..,"versionName":..}. If the package is not installed
     * or JSON building fails, the method returns "".
     */
    public static String hw_jsbridge_getPackInfo(String message) {
        Log.d(TAG, "hw_jsbridge_getPackInfo->" + message);

        JSONObject obj = new JSONObject();
        String param = "";
        String pkgname = message;
        JSONObject packageConfig = null;

        try {
            if (pkgname == null || pkgname.equals("")) {
                pkgname = MainActivity.Inst.getPackageName();
                packageConfig = MpsdkApi.getInstance().getMpConfigJsonObj();
            }
            PackageInfo packageInfo = MainActivity.Inst.getPackageManager().getPackageInfo(pkgname, 0);
            obj.put("packageName", packageInfo.packageName);
            obj.put("versionCode", packageInfo.versionCode);
            obj.put("versionName", packageInfo.versionName);
            obj.put("packageConfig", packageConfig);
            param = obj.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Runs on the caller's thread and returns ShareSDKMgr's answer directly. Unlike loginplatform,
     * it is not posted.
     */
    public static boolean hw_jsbridge_isauthvalid(String message) {
        Log.d(TAG, "isauthvalid->" + message);
        return ShareSDKMgr.getInst().isAuthValid(message);
    }

    /**
     * 登录平台
     *
     * @param message
     */
    public static void hw_jsbridge_loginplatform(final String message) {
        // The login is posted to the main thread, so this method returns before the platform login
        // has even started.
        Log.d(TAG, "loginPlatform->" + message);

        m_Handler.post(() -> ShareSDKMgr.getInst().loginPlatform(message));
    }

    /**
     * openid is optional: when present it becomes both the ad user id and the report open id, and
     * the game id is copied from PackageConfig. accountCreateTime is required. If it is missing,
     * getLong throws and the reports and ad initialisation below are skipped, although any openid
     * already applied stays set.
     */
    public static void hw_common_syncaccountinfo(String message) {
        try {
            JSONObject jo = new JSONObject(message);
            if (jo.has("openid")) {
                ADInfoGetUtils.USERID = ReportUtil.GameOpenid = jo.getString("openid");
                ADInfoGetUtils.GAMEID = PackageConfig.gameId;
            }
            long accountCreateTime = jo.getLong("accountCreateTime");
            // Stored before the transform and retention reports run, so those reports can read the
            // account creation time.
            MpsdkMgr.getInst().accountCreateTime = accountCreateTime;
            MpsdkMgr.getInst().reportTransformActive(2);
            MpsdkMgr.getInst().reportTransformNextDayRetention();
            AdChannelMgr.getInst().InitActive("login");
            AdChannelMgr.getInst().filterAdBySourceId();
        } catch (JSONException e) {
            Log.e(TAG, "hw_common_syncaccountinfo message error  " + e);
        }
    }

    /**
     * @param message 有回调版本的方法
     */
    public static void hw_jsbridge_callbridge(final String message) {
        // Dispatches on "cmd" on the main thread. "index" must be an integer; without it, getInt
        // throws and nothing runs. Only "hidelayalogo" answers, and only when a splash dialog
        // exists. For example, {"cmd":"hidelayalogo","index":3} ends with
        // runJS("hw_jsbridge_callbridgeback_3('ok')"). Unknown commands are ignored without a
        // reply.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jo = new JSONObject(message);
                    String cmd = jo.getString("cmd");
                    String index = String.valueOf(jo.getInt("index"));
                    if (cmd.equals("hidelayalogo")) {
                        if (null != ViewMgr.getInst().getSplashDialog()) {
                            ViewMgr.getInst().getSplashDialog().dismissSplash();
                            SysMgr.getInst().runJS("hw_jsbridge_callbridgeback_" + index + "('" + "ok" + "')");
                        }
                    } else if (cmd.equals("showwebview")) {
                        ViewMgr.getInst().showWebView(jo.getString("param"));
                    } else if (cmd.equals("hidewebview")) {
                        ViewMgr.getInst().closeWebView();
                    } else if (cmd.equals("realName")) {
                        // A missing "param" leaves the string empty, so jumping is allowed only
                        // when param is exactly "1".
                        String isCanJump = "";
                        if (jo.has("param")) {
                            isCanJump = jo.getString("param");
                        }
                        RealNameDialog.getInstance().setIsCanJump(isCanJump.equals("1")).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "hw_jsbridge_callbridge message error  " + e);
                }
            }
        });

    }

    /**
     * @param message 没有回调的方法
     */
    public static String hw_jsbridge_callbridgedirect(final String message) {
        // Runs on the caller's thread and returns the command name only for "cashverify".
        // "setcustomreward", unknown commands and parse errors all return "".
        Log.d(TAG, "callbridgedirect: " + message);
        try {
            JSONObject jo = new JSONObject(message);
            String cmd = jo.getString("cmd");
            if (cmd.equals("setcustomreward")) {
                // "param" must be a JSON object. A string or missing value throws here, and the
                // custom reward group is left unchanged.
                JSONObject obj = jo.getJSONObject("param");
                TOPONRewardVideo.setCustomGroupByJsonObj(obj);
            } else if (cmd.equals("cashverify")) {
                // The captcha dialog is built and shown on the main thread, while the caller gets
                // "cashverify" back at once, before the dialog appears.
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CaptchaDialog captchaDialog = new CaptchaDialog(MainActivity.Inst);
                        captchaDialog.show();
                    }
                });
                return cmd;
            }
        } catch (JSONException e) {
            Log.e(TAG, "hw_jsbridge_callbridge message error  " + e);
        }
        return "";
    }

    public static void hw_jsbridge_showtoast(final String message) {
        Log.d(TAG, "showToast message: " + message);
        // The toast is created on the main thread, because the caller may be on the game's script
        // thread.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.Inst, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 自定义toast
     *
     * @param message
     * @param tittle
     */
    public static void hw_jsbridge_showCustomtoast(final String message, final String tittle) {
        // Shows the toast at once, then keeps it on screen with a CountDownTimer of 7000 ms total
        // and a 3500 ms interval. The timer's ticks re-show it at about 0 s and 3.5 s, and
        // onFinish hides it at about 7 s. Each call starts its own timer.
        Log.d(TAG, "showCustomtoast message: " + message);
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                CustomToast.showToast(MainActivity.Inst, message, tittle);
                CountDownTimer timer = new CountDownTimer(7000, 3500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        CustomToast.showToast(MainActivity.Inst, message, tittle);
                    }

                    @Override
                    public void onFinish() {
                        CustomToast.hideToast(MainActivity.Inst);
                    }
                };
                timer.start();
            }
        });
    }

    public static void hw_jsbridge_exitgame(String message) {
        Log.d(TAG, "exitGame message: " + message);
        // Ends the process at once with status 0. The message is only logged.
        System.exit(0);
    }

    /**
     * @param type 1.短震 2.长震 其他值为一组不重复的振动
     */
    public static void hw_jsbridge_vibrate(String type) {
        // "1" vibrates for 300 ms and "2" for 1000 ms. Any other value plays the pattern {1000,
        // 1000, 1000}: 1 s off, 1 s on, then 1 s off, played once.
        Log.e(TAG, "vibrate:" + type);
        Vibrator vibrator = (Vibrator) MainActivity.Inst.getSystemService(Context.VIBRATOR_SERVICE);
        if (type.equals("1")) {
            vibrator.vibrate(300);
        } else if (type.equals("2")) {
            vibrator.vibrate(1000);
        } else {
            long[] patter = {1000, 1000, 1000};
            // 第二个参数为 -1 表示不重复
            vibrator.vibrate(patter, -1);
        }
    }

    /**
     * The script receives two callbacks per call: first 'success' or 'fail', then 'complete' from
     * the finally block, whatever happened.
     */
    public static void hw_jsbridge_setclipboarddata(String data) {
        try {
            ClipboardManager cm = (ClipboardManager) MainActivity.Inst.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", data);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            SysMgr.getInst().runJS("hw_jsbridge_clipback('success')");
        } catch (Exception e) {
            SysMgr.getInst().runJS("hw_jsbridge_clipback('fail')");
            e.printStackTrace();
        } finally {
            SysMgr.getInst().runJS("hw_jsbridge_clipback('complete')");
        }
    }


    /**
     * Empty input is logged and returns before any report is sent. Otherwise the JSON is mapped to
     * OutGameBean by Gson, and a start event is reported before the HTTPS download begins.
     */
    public static void hw_jsbridge_downloadgame(String gameInfo) {
        Log.d("downloadGame", "gameInfo: " + gameInfo);
        if (TextUtils.isEmpty(gameInfo)) {
            Log.e(TAG, "请传入游戏信息");
            return;
        }
        Gson gson = new Gson();
        OutGameBean outGameBean = gson.fromJson(gameInfo, OutGameBean.class);

        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_START, "other", outGameBean.getAppid());

        DownloadMgr.getInstance().downloadByHttps(MainActivity.Inst,
                outGameBean.getDownload_url(), outGameBean.getAppid(), outGameBean.getTitle(),
                new DownloadMgr.OnProgressListener() {
                    @Override
                    public void onProgress(float percent) {
                        // Each progress step sends {"appid":..,"percent":..}. If building the JSON
                        // fails, param stays "" and an empty string is passed to downloadprogress.
                        JSONObject obj = new JSONObject();
                        String param = "";
                        try {
                            obj.put("appid", outGameBean.getAppid());
                            obj.put("percent", percent);
                            param = obj.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The end event is reported only when percent equals exactly 1.0, so a
                        // download whose last step is reported as, say, 0.999 gets no end report.
                        if (percent == 1f) {
                            //下载完成
                            MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_END, "other", outGameBean.getAppid());
                        }

                        // Every step makes two script calls. For example, percent 0.5 for appid
                        // "g1" sends downloadpercent('0.5') and
                        // downloadprogress('{"appid":"g1","percent":0.5}').
                        SysMgr.getInst().runJS("hw_jsbridge_downloadpercent('" + percent + "')");
                        SysMgr.getInst().runJS("hw_jsbridge_downloadprogress('" + param + "')");
                    }

                    @Override
                    public void onFail() {
                        // The failure is sent to the script first and then reported, each tagged
                        // with the same appid.
                        SysMgr.getInst().runJS("hw_jsbridge_downloadfail('" + outGameBean.getAppid() + "')");

                        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_FAIL, "other", outGameBean.getAppid());
                    }
                });
    }

    /**
     * The argument is JSON parsed into OutGameBean, and its appid is used as the package to
     * launch. The launch intent is null when that package is not installed or has no launcher
     * activity. The script then gets jumpotherfail with the appid, instead of jumpothersuc.
     */
    public static void hw_jsbridge_jumpotherapp(String pkgName) {
        Log.d(TAG, "jumpOtherApp: " + pkgName);
        Gson gson = new Gson();
        OutGameBean outGameBean = gson.fromJson(pkgName, OutGameBean.class);
        Intent intent = MainActivity.Inst.getPackageManager().getLaunchIntentForPackage(outGameBean.getAppid());
        if (null != intent) {
            MainActivity.Inst.startActivity(intent);
            SysMgr.getInst().runJS("hw_jsbridge_jumpothersuc('" + outGameBean.getAppid() + "')");
        } else {
            Log.d(TAG, "jumpOtherApp " + pkgName + " error:  intent == null");
            SysMgr.getInst().runJS("hw_jsbridge_jumpotherfail('" + outGameBean.getAppid() + "')");
        }
    }

    /**
     * 判断app安装
     *
     * @param app
     */
    @Deprecated // 被hw_jsbridge_checkappinstall2取代
    public static void hw_jsbridge_checkappinstall(String app) {
        // Splits the comma list, probes each package name and maps it to true or false. Duplicate
        // names collapse into one map key. The reply goes to the unindexed
        // hw_jsbridge_checkappinstallcomplete, so concurrent callers cannot tell their replies
        // apart.
        Log.d(TAG, "checkappinstall" + app);
        String appList[] = app.split(",");
        Map<String, Boolean> booleanMap = new HashMap<String, Boolean>();
        for (String str : appList) {
            PackageInfo packageInfo = null;
            try {
                // A package that is not installed throws NameNotFoundException, which leaves
                // packageInfo null, so that name is recorded as false.
                packageInfo = MainActivity.Inst.getPackageManager().getPackageInfo(str, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.i(TAG, "hw_jsbridge_checkappinstall->未安装该包:" + str);
            }
            boolean isinstall = packageInfo != null;
            booleanMap.put(str, isinstall);
        }
        // String.split drops trailing empty strings, so input made only of commas, such as ",,",
        // gives an empty array and no callback at all.
        if (booleanMap.size() != 0) {
            Log.d(TAG, booleanMap.toString());
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, Boolean> entry : booleanMap.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            SysMgr.getInst().runJS("hw_jsbridge_checkappinstallcomplete('" + jsonObject.toString() + "')");
        }
    }

    /**
     * 判断app安装
     *
     * @param message
     */
    public static void hw_jsbridge_checkappinstall2(String message) {
        // Indexed form of the install check: the reply goes to
        // hw_jsbridge_checkappinstallcomplete_<index>. For example,
        // {"index":2,"pkgnamelist":"a,b"}, with only a installed, sends
        // ..._2('{"a":true,"b":false}'). Key order follows the HashMap, not the input order.
        Log.d(TAG, "checkappinstall2->" + message);
        try {
            JSONObject jo = new JSONObject(message);
            int index = jo.getInt("index");
            String pkgnamelist = jo.getString("pkgnamelist");
            // An index of -1 means the caller wants no reply, so the method returns before probing
            // any package.
            if (index == -1 || pkgnamelist == null) {
                return;
            }
            String appList[] = pkgnamelist.split(",");
            Map<String, Boolean> booleanMap = new HashMap<String, Boolean>();
            for (String str : appList) {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = MainActivity.Inst.getPackageManager().getPackageInfo(str, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.i(TAG, "hw_jsbridge_checkappinstall->未安装该包:" + str);
                }
                boolean isinstall = packageInfo != null;
                booleanMap.put(str, isinstall);
            }
            if (booleanMap.size() != 0) {
                Log.d(TAG, booleanMap.toString());
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, Boolean> entry : booleanMap.entrySet()) {
                    try {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                SysMgr.getInst().runJS("hw_jsbridge_checkappinstallcomplete_" + index + "('" + jsonObject.toString() + "')");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     *
     * @param message
     */
    public static void hw_jsbridge_share(String message) {
        // Runs on the caller's thread and picks the share target from "platform": "wx", "qq",
        // "qqkj" or "pyq". Any other platform value is ignored without a callback.
        Log.d(TAG, "share message: " + message);
        Gson gson = new Gson();
        ShareInfoBean shareInfoBean = gson.fromJson(message, ShareInfoBean.class);
        if (shareInfoBean.getPlatform().equals("wx")) // 微信
        {
            ShareSDKMgr.getInst().shareWX(shareInfoBean);
        } else if (shareInfoBean.getPlatform().equals("qq")) {
            ShareSDKMgr.getInst().shareQQ(shareInfoBean);
        } else if (shareInfoBean.getPlatform().equals("qqkj")) {// 分享空间
            ShareSDKMgr.getInst().shareQZone(shareInfoBean);
        } else if (shareInfoBean.getPlatform().equals("pyq")) {//分享到 朋友圈
            ShareSDKMgr.getInst().shareWXPYQ(shareInfoBean);
        }
    }

    /**
     * 分享 带二维码，目前仅支持微信
     *
     * @param message
     */
    public static void hw_jsbridge_sharewithqr(final String message) {
        // Only the "wx" platform is handled. The share is posted to the main thread, unlike
        // hw_jsbridge_share, which calls ShareSDKMgr directly.
        Log.d(TAG, "share message: " + message);
        Gson gson = new Gson();
        ShareInfoBean shareInfoBean = gson.fromJson(message, ShareInfoBean.class);
        Log.d(TAG, "share message: " + shareInfoBean.getQrcodeUrl());
        if (shareInfoBean.getPlatform().equals("wx")) // 微信
        {
            m_Handler.post(() -> ShareSDKMgr.getInst().shareWXWithQR(shareInfoBean));
        }
    }

    /**
     * All four keys, title, titleUrl, text and imageUrl, are required. If any one is missing,
     * getString throws, the error is logged and nothing is shared.
     */
    public static void hw_jsbridge_onekeyshare(final String message) {
        Log.d(TAG, "oneKeyShare message: " + message);
        try {
            JSONObject jo = new JSONObject(message);
            ShareSDKMgr.getInst().onekeyShare(
                    jo.getString("title"),
                    jo.getString("titleUrl"),
                    jo.getString("text"),
                    jo.getString("imageUrl")
            );
        } catch (JSONException e) {
            Log.e(TAG, "oneKeyShare message error  " + e);
        }
    }

    /**
     * Runs on the main thread. "id" and "channel" are both required, and a missing one only logs
     * an error.
     */
    public static void hw_jsbridge_loadbannerad(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "loadBannerAd" + message);
                try {
                    JSONObject jo = new JSONObject(message);
                    AdChannelMgr.getInst().loadBannerAd(jo.getString("id"), jo.getString("channel"));
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });

    }

    public static void hw_jsbridge_showbannerad(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showBannerAd");
                try {
                    JSONObject jo = new JSONObject(message);
                    // "top" must be an integer. The whole JSON object is passed on as well, so the
                    // ad layer can read further fields.
                    AdChannelMgr.getInst().showBannerAd(jo.getString("id"), jo.getString("channel"),
                            jo.getInt("top"), jo);
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });
    }

    public static void hw_jsbridge_closebannerad(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "closeBannerAd");
                try {
                    JSONObject jo = new JSONObject(message);
                    // isNull is true for an absent key as well as for JSON null. If either field
                    // is missing, closeBanner gets two empty strings instead of failing.
                    if (jo.isNull("id") || jo.isNull("channel")) {
                        AdChannelMgr.getInst().closeBanner("", "");
                    } else {
                        AdChannelMgr.getInst().closeBanner(jo.getString("id"), jo.getString("channel"));
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "hw_jsbridge_closebannerad message error  " + e);
                }
            }
        });
    }

    public static void hw_jsbridge_loadinterstitialad(final String message) {
        // The log line runs on the caller's thread; the parse and load run later on the main
        // thread.
        Log.d(TAG, "loadinterstitialad " + message);
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jo = new JSONObject(message);
                    AdChannelMgr.getInst().loadInterstitialAd(jo.getString("id"), jo.getString("channel"));
                } catch (JSONException e) {
                    Log.e(TAG, "loadExpressAd message error  " + e);
                }
            }
        });
    }

    public static void hw_jsbridge_showinterstitialad(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showinterstitialad: " + message);
                try {
                    JSONObject jo = new JSONObject(message);
                    // The whole request object is passed on, and reading its fields is left to
                    // AdChannelMgr.
                    AdChannelMgr.getInst().showInterstitialAd(jo);
                } catch (JSONException e) {
                    Log.e(TAG, "showinterstitialad message error  " + e);
                }
            }
        });
    }

    public static void hw_jsbridge_loadrewardvideoad(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "loadrewardvideoad:" + message);
                try {
                    JSONObject jo = new JSONObject(message);
                    // Same id and channel contract as the other load methods, run on the main
                    // thread.
                    AdChannelMgr.getInst().loadRewardVideoAd(jo.getString("id"), jo.getString("channel"));
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });
    }

    public static void hw_jsbridge_showrewardvideo(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showRewardVideo" + message);
                try {
                    JSONObject jo = new JSONObject(message);
                    // The whole JSON request goes to AdChannelMgr, which reads whatever fields it
                    // needs.
                    AdChannelMgr.getInst().showRewardedVideoAd(jo);
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });
    }

    public static void hw_jsbridge_showopenorinstallappdialog() {
        Log.d(TAG, "hw_jsbridge_showopenorinstallappdialog");
        // Not posted to m_Handler, so the dialog call runs on whichever thread calls the bridge.
        AdChannelMgr.getInst().showOpenOrInstallAppDialog();
    }

    public static void hw_jsbridge_installapkbypath(String path) {
        Log.d(TAG, "hw_jsbridge_installapkbypath: path: " + path);
        // A null path only logs and returns. No script callback follows on any branch of this
        // method.
        if(path == null)
        {
            Log.d(TAG, "hw_jsbridge_installapkbypath: path is null");
            return;
        }
        // If the APK at the path is reported as already installed, the method only logs and does
        // not start a new install.
        boolean isinstall = DownloadMgr.getInstance().checkIsInstall(MainActivity.Inst, path);
        if(isinstall){
            Log.d(TAG, "hw_jsbridge_installapkbypath: this apk already is installed");
        }
        else {
            DownloadMgr.installNormal(MainActivity.Inst, path);
        }
    }

    public  static String hw_jsbridge_getdownloadapkinfo(String begintime){
        Log.d(TAG, "hw_jsbridge_getdownloadapkinfo: begintime: " + begintime);
        // begintime must be a decimal integer. Otherwise Long.parseLong throws
        // NumberFormatException, which is not caught here and reaches the caller.
        JSONArray jsonlist = ADDownloaderUtils.getDownloadInfo(MainActivity.Inst, Long.parseLong(begintime));
        return jsonlist.toString();
    }

    public static String hw_jsbridge_getrewardloadedinfo(){
        Log.d(TAG, "hw_jsbridge_getrewardloadedinfo: ");
        // Returns the ad layer's JSON array serialised as text, so the script must parse it again.
        JSONArray jsonlist = AdChannelMgr.getInst().getRewardLoadedInfo();
        return jsonlist.toString();
    }

    public static String hw_jsbridge_getadtaskid(){
        // Returns the SDK's task id unchanged, on the caller's thread.
        String taskid = MpsdkApi.getInstance().getAdTaskId();
        Log.d(TAG, "hw_jsbridge_getadtaskid: " + taskid);
        return taskid;
    }

    public static String hw_jsbridge_queryadtaskinfo(String taskid){
        Log.d(TAG, "hw_jsbridge_queryadtaskinfo: " + taskid);
        // The synchronous form returns the info's toString() text to the caller.
        AdTaskInfo info = MpsdkApi.getInstance().queryAdTaskInfo(taskid);
        return info.toString();
    }

    /**
     * Posted form of queryadtaskinfo: the lookup runs on the main thread, and its text is passed
     * to hw_jsbridge_queryadtaskinfocomplete inside single quotes.
     */
    public static void hw_jsbridge_queryadtaskinfo_asyn(final String taskid){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "hw_jsbridge_queryadtaskinfo_asyn: " + taskid);
                AdTaskInfo info = MpsdkApi.getInstance().queryAdTaskInfo(taskid);
                SysMgr.getInst().runJS("hw_jsbridge_queryadtaskinfocomplete('" + info.toString() + "')");
            }
        });
    }


    public static void hw_jsbridge_loadfullscreenvideo(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "loadFullScreenVideo " + message);
                try {
                    JSONObject jo = new JSONObject(message);
                    // Same id and channel contract as the other load methods, run on the main
                    // thread.
                    AdChannelMgr.getInst().loadFullScreenVideo(jo.getString("id"), jo.getString("channel"));
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });

    }

    public static void hw_jsbridge_showfullscreenvideo(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showFullScreenVideo");
                try {
                    JSONObject jo = new JSONObject(message);
                    // The whole JSON request is passed on, as with the other show calls.
                    AdChannelMgr.getInst().showFullScreenVideo(jo);
                } catch (JSONException e) {
                    Log.e(TAG, "oneKeyShare message error  " + e);
                }
            }
        });
    }

    public static void hw_jsbridge_loadexpressad(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "loadExpressAd " + message);
                try {
                    JSONObject jo = new JSONObject(message);
                    // Same id and channel contract as the other load methods, run on the main
                    // thread.
                    AdChannelMgr.getInst().loadExpressAd(jo.getString("id"), jo.getString("channel"));
                } catch (JSONException e) {
                    Log.e(TAG, "loadExpressAd message error  " + e);
                }
            }
        });
    }

    public static void hw_jsbridge_showexpressad(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showexpressad: " + message);
                try {
                    JSONObject jo = new JSONObject(message);
                    // "extra" is optional and stays null when absent, while "top" is a required
                    // integer.
                    JSONObject extra = null;
                    if (jo.has("extra")) {
                        extra = jo.getJSONObject("extra");
                    }
                    AdChannelMgr.getInst().showExpressAd(jo.getString("id"), jo.getString("channel"),
                            jo.getInt("top"), extra);
                } catch (JSONException e) {
                    Log.e(TAG, "showExpressAd message error  " + e);
                }
            }
        });
    }

    public static void hw_jsbridge_closeexpressad(final String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "closeExpressAd");
                try {
                    JSONObject jo = new JSONObject(message);
                    // Missing or null id or channel closes with two empty strings, the same rule
                    // as closebannerad.
                    if (jo.isNull("id") || jo.isNull("channel")) {
                        AdChannelMgr.getInst().closeExpressAd("", "");
                    } else {
                        AdChannelMgr.getInst().closeExpressAd(jo.getString("id"), jo.getString("channel"));
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "closeExpressAd message error  " + e);
                }
                // Outside the try block, so the mislead button is hidden even when the message
                // fails to parse.
                ViewMgr.getInst().hideBtnMislead();
            }
        });
    }

    /**
     * 上报关卡行为
     *
     * @param scene
     */
    public static void hw_jsbridge_reporttransformlevel(final int scene) {
        // The integer scene is reported on the main thread, after this method has returned.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "reporttransformlevel:" + scene);
                ReportUtil.reportTransformLevel(scene);
            }
        });
    }

    public static void hw_jsbridge_openAgreement(final String scene) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "hw_jsbridge_openAgreement:" + scene);
                // The scene string is passed to ProtocolActivity as the "type" extra.
                MainActivity.Inst.startActivity(new Intent(MainActivity.Inst, ProtocolActivity.class)
                        .putExtra("type", scene));
            }
        });
    }

    public static void hw_jsbridge_getGamePreConfig() {
        // The SDK hands the config back through a callback, so the reply reaches the script later
        // via hw_jsbridge_getGamePreConfigBack.
        MpsdkApi.getInstance().getGamePreConfig(preConfigJson->{
            Log.d(TAG, "hw_jsbridge_getGamePreCOnfig:" + preConfigJson);
            // Backslashes are doubled before quotes are escaped, so the JSON survives inside the
            // single-quoted script literal. For example, it's becomes it\'s. Escaping quotes first
            // would double the backslash just added to each quote.
            SysMgr.getInst().runJS("hw_jsbridge_getGamePreConfigBack('"+preConfigJson.replace("\\", "\\\\").replace("'", "\\'")+"')");
        });
    }


    public static void hw_jsbridge_reportIAdDownloadEvent(String sourceGameId, String adid, String param1, String param2, String param3)
    {
        Log.d(TAG, "hw_jsbridge_reportIAdDownloadEvent sourceid:"+sourceGameId+",adid:"+adid);
        // Pure pass-through to the SDK on the caller's thread; the ids are only logged here.
        MpsdkApi.getInstance().reportIAdDownloadEvent(sourceGameId, adid, param1, param2, param3);
    }

    public static void hw_jsbridge_reportIAdClickEvent(String sourceGameId, String adid, String param1)
    {
        Log.d(TAG, "hw_jsbridge_reportIAdClickEvent sourceid:"+sourceGameId+",adid:"+adid);
        // Pass-through on the caller's thread, with one extra parameter.
        MpsdkApi.getInstance().reportIAdClickEvent(sourceGameId, adid, param1);
    }

    public static void hw_jsbridge_reportIAdShowEvent(String sourceGameId, String adid, String param1)
    {
        Log.d(TAG, "hw_jsbridge_reportIAdShowEvent sourceid:"+sourceGameId+",adid:"+adid);
        // Pass-through on the caller's thread, with one extra parameter.
        MpsdkApi.getInstance().reportIAdShowEvent(sourceGameId, adid, param1);
    }


    /**
     * 检查指定包名的应用是否安装
     *
     * @param pkgName
     * @return
     */
    public static boolean checkIsInstall(String pkgName) {
        // Returns true when PackageManager knows the package name. NameNotFoundException is
        // swallowed and turns into false.
        PackageManager packageManager = MainActivity.Inst.getPackageManager();
        try {
            packageManager.getPackageInfo(pkgName, 0);
            Log.d(TAG, "已安装与远程包同包名应用!");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * 更新APK
     *
     * @param downloadUrl
     * @param pkgName
     */
    public static void downloadApk(final String isShowClose, final String downloadUrl, final String pkgName) {
        // Hides the update prompt, then reuses or creates the progress dialog and resets it to 0.
        // The dialog cannot be dismissed by back or by touching outside. The download goes to a
        // fixed file name under pkgName.
        DialogHelper.hideUpdateDlg();
        if (null == updateProgressDialog) {
            updateProgressDialog = new UpdateProgressDialog(AutoUpdateAPK.getInstance().getContext());
        }
        updateProgressDialog.setProgress(0);
        updateProgressDialog.setCancelable(false);
        updateProgressDialog.setCanceledOnTouchOutside(false);
        updateProgressDialog.setIsShowClose(isShowClose);
        updateProgressDialog.show();
        DownloadMgr.getInstance().downloadByHttps(MainActivity.Inst,
                downloadUrl, pkgName, "xgaxc.apk", new DownloadMgr.OnProgressListener() {
                    @Override
                    public void onProgress(float fraction) {
                        // The fraction is scaled to a whole percent for the dialog. For example,
                        // 0.42 becomes 42.
                        updateProgressDialog.setProgress((int) (fraction * 100));
                        // Only a fraction above 1 ends the process with status 1. A fraction of
                        // exactly 1 just sets the bar to 100.
                        if (fraction > 1) {
                            System.exit(1);
                        }
                    }

                    @Override
                    public void onFail() {
                        Log.d(TAG, "下载失败，3秒后重新下载~");
                        // Each failure schedules a full new attempt 3000 ms later with the same
                        // arguments. That attempt resets the dialog to 0, so failures keep
                        // repeating every 3 s while the download fails.
                        m_Handler.postDelayed(() -> downloadApk(isShowClose, downloadUrl, pkgName), 3000);
                    }
                });
    }
}
