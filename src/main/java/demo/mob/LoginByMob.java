/*
 * Runs WeChat login through the Mpsdk API, forwards each outcome to the game's JavaScript bridge
 * and reports it as an analytics event, then checks real-name certification. loginPlatform starts
 * the SDK login and registers the listener; onGetUserInfo builds a combined account and user-info
 * JSON and hands it to onComplete, which escapes it, calls the JS login-complete hook, reports the
 * end event and runs checkIsAdult. checkIsAdult reads remote config to decide whether this app
 * version needs certification, then uses a stored flag or a server check to decide whether to show
 * the real-name dialogs.
 */
package demo.mob;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.talretia.game.mpsdk.base.Account;
import com.talretia.game.mpsdk.base.MpsdkApi;
import com.talretia.game.mpsdk.base.OnLoginListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import config.PackageConfig;

import demo.JSBridge;
import demo.MainActivity;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.bean.AdultConfigBean;
import demo.bean.UserInfoBean;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportDef;
import demo.mpsdk.ReportUtil;
import demo.sys.SysMgr;
import demo.utils.Utils;
import demo.view.dialog.RealNameDialog;
import demo.view.dialog.RealNameTipDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权码登录
 */
public class LoginByMob {
    private static String TAG = "LoginByMob";

    /**
     * Last parsed user info, static so other code can read it; each successful login overwrites
     * it.
     */
    public static UserInfoBean userInfo;
    // 微信api管理对象
    private IWXAPI _api;
    /**
     * Set only by checkIsAdult, so it stays null until a login has completed.
     */
    private String _openId;

    /**
     * 初始化微信授权码登录，需要wx api管理对象
     * @param api
     */
    public LoginByMob(IWXAPI api) {
        _api = api;
    }

    /**
     * 验证当前账号是否有效
     * @return
     */
    public boolean isAuthValid(String platformtype) {
        // Returns false for every platform, so callers always go through a fresh login.
        return false;
    }

    public String getOpenId() {
        return _openId;
    }

    /**
     * 登录微信平台
     */
    public void loginPlatform(String platformtype) {
        // The login always goes through WeChat, whatever platformtype is passed; the start report
        // and splash stamp below run right after the request is issued, before any callback.
        MpsdkApi.getInstance().loginWX(MainActivity.Inst, PackageConfig.shuzilmId, new OnLoginListener() {
            @Override
            public void onSuccess(Account account) {
                // Success only records the openid in two shared statics; the completion path runs
                // from onGetUserInfo.
                ADInfoGetUtils.USERID = ReportUtil.GameOpenid = account.getOpenId();
            }

            @Override
            public void onError(String code, String message) {
                // For C404 a non-cancelable dialog is shown whose only button ends the process;
                // the JS error hook and the error report still run for every error code.
                if("C404".equals(code)) {
                    Toast.makeText(MainActivity.Inst,"请先安装微信客户端",Toast.LENGTH_LONG).show();
                    AlertDialog.Builder dlg = new AlertDialog.Builder(MainActivity.Inst);
                    dlg.setCancelable(false);
                    dlg.setMessage("请先安装微信客户端");
                    dlg.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            System.exit(1);
                        }
                    });
                    dlg.show();
                }
                SysMgr.getInst().runJS("hw_jsbridge_loginerror('')");

                //上报登录异常
                MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR, "wx",code + "_" + message);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "login onCancel: platform: wx");
                // Cancel is reported with detail 1 and denial with detail 2, so the two outcomes
                // stay apart in the reports.
                SysMgr.getInst().runJS("hw_jsbridge_logincancel('')");
                //上报登录异常
                MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR, "wx", "1");
            }

            @Override
            public void onDenied() {
                Log.d(TAG, "login onDenied: platform: wx");
                SysMgr.getInst().runJS("hw_jsbridge_loginerror('')");

                //上报登录异常
                MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR, "wx","2");
            }

            @Override
            public void onGetUserInfo(String openid, String nickName, String avatarUrl, String userinfo) {
                Log.d(TAG,"onGetUserInfo::onResponse" + openid + ", response" + userinfo);
                // The SDK's current account is embedded next to the raw userinfo string, so
                // userinfo must already be valid JSON, giving {"account":{...},"userinfo":{...}}.
                Account account = MpsdkApi.getInstance().getAccount();
                // Gson throws on malformed userinfo, which would stop the completion below.
                userInfo = new Gson().fromJson(userinfo, UserInfoBean.class);
                String logininfo = "{\"account\":"+account.toJsonString()+",\"userinfo\":"+userinfo+"}";
                // This openid overwrites the one set in onSuccess.
                ReportUtil.GameOpenid = openid;
                // The outer instance is named explicitly because the call is made from inside the
                // anonymous listener.
                LoginByMob.this.onComplete(logininfo);
            }
        });

        //上报登录开始
        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_START, "wx");

        //屏蔽后台切换
        MpsdkMgr.getInst().setNoSplashStamp();
    }

    /**
     * Returns early without any check when the remote config is absent or lacks either the
     * certification or the certify_version key.
     */
    private void checkIsAdult(String openid){

        Log.d(TAG, "checkIsAdult->: openid:" + openid);
        _openId = openid;
        try {
            if(MpsdkMgr.getInst().getUMSConfig() == null){
                Log.d(TAG, "checkIsAdult->pass5:" + PackageConfig.gameId + ":" + openid);
                return;
            }
            if(!MpsdkMgr.getInst().getUMSConfig().has("certification") || !MpsdkMgr.getInst().getUMSConfig().has("certify_version")){
                Log.d(TAG, "checkIsAdult->pass5:" + PackageConfig.gameId + ":" + openid);
                return;
            }
            String adultConfig = MpsdkMgr.getInst().getUMSConfig().getString("certification");
            // The version list is a JSON array text turned into plain comma-separated values:
            // ["1.0.2","1.0.3"] becomes 1.0.2,1.0.3 and splits into two entries; a space after a
            // comma would stay and fail the equality test.
            String config = MpsdkMgr.getInst().getUMSConfig().getString("certify_version")
                    .replace("[", "")
                    .replace("]", "")
                    .replace("\"", "");
            String[] strArray = config.split(",");
            String versionName = Utils.getVersionName();
            Log.d(TAG, "checkIsAdult->:" + " config" + config + ", versionName " + versionName);

            boolean needCheckAdultByConfig = false;
            // The flag only ever moves from false to true, so any one matching entry is enough.
            for (int i =0;i<strArray.length;i++){
                if(strArray[i].equals(versionName)){
                    needCheckAdultByConfig = true;
                }
            }

            AdultConfigBean adultConfigBean = new Gson().fromJson(adultConfig, AdultConfigBean.class);
            Log.d(TAG, "checkIsAdult->:" + adultConfigBean.toString() + "," + needCheckAdultByConfig);
            // Only app versions listed in certify_version are checked; every other version passes
            // straight through.
            if(needCheckAdultByConfig){//审核版本

                SharedPreferences sp = MainActivity.Inst.getPreferences(Context.MODE_PRIVATE);
                // Preferences of the activity hold the pass flag; nothing in this file writes it,
                // so here it is only read.
                boolean pass = sp.getBoolean("sp_check_adult", false);
                Log.d(TAG, "checkIsAdult->:" + PackageConfig.gameId + ":" + openid);
                if(pass){
                    Log.d(TAG, "checkIsAdult->pass1:" + PackageConfig.gameId + ":" + openid);
                }else{
                    // The server check runs asynchronously; this method returns before the result
                    // arrives.
                    OkHttpUtils
                            .post()
                            .url(RealNameDialog.CheckUrl)
                            .addParams("gameId", PackageConfig.gameId)
                            .addParams("openId", openid)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    JSBridge.hw_jsbridge_showtoast("网络连接失败,请检查您的网络!");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        Log.d(TAG, "检查结果:" + jsonObject.toString());
                                        // Only error 0 leads to any action, and any other value
                                        // does nothing; with it, checkResult and canPlayGame both
                                        // true passes, checkResult true with canPlayGame false
                                        // shows the ban tip, and checkResult false opens the
                                        // real-name dialog.
                                        int error = jsonObject.getInt("error");
                                        if(error == 0){
                                            boolean checkResult = jsonObject.getBoolean("checkResult");
                                            boolean canPlayGame = jsonObject.getBoolean("canPlayGame");
                                            if(checkResult && canPlayGame){
                                                Log.d(TAG, "checkIsAdult->pass2:" + PackageConfig.gameId + ":" + openid);
                                            }else if(checkResult && !canPlayGame){
                                                RealNameTipDialog.getInstance().setBan(true).show();
                                            }else{
                                                RealNameDialog.getInstance().setPassListener(new RealNameDialog.PassListener() {
                                                    @Override
                                                    public void onCheckAdultInfo(boolean isPass) {
                                                        if(isPass){
                                                            Log.d(TAG, "checkIsAdult->pass3:" + PackageConfig.gameId + ":" + openid);
                                                        }else{
                                                            JSBridge.hw_jsbridge_showtoast("验证失败,无法进入游戏!");
                                                        }
                                                    }
                                                }).show();
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                }

            }else{//非审核版本不需要
                Log.d(TAG, "checkIsAdult->pass4:" + PackageConfig.gameId + ":" + openid);
            }
        }catch (JSONException | RuntimeException e){
            // A certification value that is not a JSON object also lands here.
            e.printStackTrace();
            // Any config or parse failure is logged as a pass, so the player is not blocked.
            Log.d(TAG, "checkIsAdult->pass6:" + PackageConfig.gameId + ":" + openid);
        }
    }

    public void onComplete(String response) {
        // 转义后再放入单引号包裹的JS字符串
        if (response != null) {
            // Backslashes are doubled before quotes are escaped, because escaping quotes first
            // would have their new backslashes doubled again; for example it's becomes it\'s, and
            // a null response is formatted as null.
            response = response.replace("\\", "\\\\").replace("'", "\\'");
        }
        String script = "hw_jsbridge_logincomplete('%s')";
        script = String.format(script, response);
        SysMgr.getInst().runJS(script);

        //上报登录成功
        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_END, "wx");
        // Certification runs only after the JS side has been told the login completed.
        checkIsAdult(ReportUtil.getOpenid());
    }

}
