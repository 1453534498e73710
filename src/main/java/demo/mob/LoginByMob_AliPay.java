/*
 * Runs Alipay login in three steps: the SDK's OpenAuthTask returns an auth code, a game server
 * exchanges that code for a user id, and a user-info JSON built from the id is passed to the JS
 * bridge. Each failure calls the JS login-error hook and reports an error event whose detail names
 * the step that failed. Success calls the login-complete hook and reports the end event.
 */
package demo.mob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alipay.sdk.app.OpenAuthTask;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import config.PackageConfig;

import demo.MainActivity;
import demo.bean.UserInfoBean;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportDef;
import demo.mpsdk.ReportUtil;
import demo.sys.SysMgr;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝授权码登录
 */
public class LoginByMob_AliPay {
    private static String TAG = "LoginByMob_AliPay";
    /**
     * Server endpoint that trades an Alipay auth code for a user id, called by GET with gameId and
     * code.
     */
    private static String URL_GS_GETOPENID = "https://login.example/MiniLogin/data/getAliPayUserId.action";

    /**
     * User info built from the last successful login, static so other code can read it.
     */
    public static UserInfoBean userInfo;
    private String _openId;

    /**
     * 验证当前账号是否有效
     * @return
     */
    public boolean isAuthValid() {
        // Returns false in every case, so a login is always started anew.
        return false;
    }

    public String getOpenId() {
        return _openId;
    }

    /**
     * 登录支付宝平台
     */
    public void loginPlatform() {
        Log.i(TAG, "Login:");
        Map<String,String> map=new HashMap<String,String>();

        // Builds the authorization URL from the configured app id with the auth_user scope.
        map.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + PackageConfig.alipayAppId + "&scope=auth_user&state=init");
        // The weak reference lets the callback see whether the activity is still alive when the
        // result arrives.
        WeakReference<Activity> ctxRef = new WeakReference<Activity>(MainActivity.Inst);
        OpenAuthTask task = new OpenAuthTask(MainActivity.Inst);

        task.execute(
            "__qmosdk__",
            OpenAuthTask.BizType.AccountAuth,
            map,
            new OpenAuthTask.Callback() {
                @Override
                public void onResult(int resultCode, String memo, Bundle bundle) {
                    Context ref = ctxRef.get();
                    if (ref != null) {
                        Log.i(TAG, String.format("结果码: %s\n结果信息: %s\n结果数据: %s", resultCode, memo, bundleToString(bundle)));
                        // Only a success (9000) carries an auth code for the server.
                        String code = resultCode == 9000 && bundle != null ? bundle.getString("auth_code") : null;
                        // A code other than 9000, or a missing auth_code, is reported with the
                        // code appended as error_auth_ plus resultCode.
                        if (code != null) {
                            getAccessToken(code);
                        } else {
                            SysMgr.getInst().runJS("hw_jsbridge_loginerror('')");
                            //上报登录异常
                            MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR, "alipay","error_auth_" + resultCode);
                        }
                    } else {
                        // A collected activity is handled as a user cancel.
                        onCancel();
                    }
                }
            }, true);

        // 上报登录开始
        ReportUtil.reportEvent(ReportDef.REPORT_LOGINPLATFORM_START, "alipay");

        // 屏蔽后台切换
        MpsdkMgr.getInst().setNoSplashStamp();
    }

    /**
     * Formats each bundle entry as key=>value on its own line, for example auth_code=>abc; a null
     * bundle prints null.
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }

        return sb.toString();
    }

    /**
     * 获取用户登录
     * @param code
     */
    public void getAccessToken(String code) {
        Log.i(TAG, "getAccessToken->" + code);
        OkHttpUtils
            .get()
            .url(URL_GS_GETOPENID)
            .addParams("gameId", PackageConfig.gameId)
            .addParams("code", code)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "getAccessToken::onError->" + e.getMessage());
                    SysMgr.getInst().runJS("hw_jsbridge_loginerror('')");
                    //上报登录异常
                    MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR, "alipay","error_open_" + id);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG,"getAccessToken::onResponse" + id + ", response" + response);
                    JSONObject jsobj = null;
                    try {
                        jsobj = new JSONObject(response);
                        // A missing error or userId key throws JSONException and goes to the same
                        // error path; a nonzero error is reported as error_response_ plus its
                        // value.
                        int error = jsobj.getInt("error");
                        if(error == 0){
                            getUserInfo(jsobj.getString("userId"));
                        }else{
                            SysMgr.getInst().runJS("hw_jsbridge_loginerror('')");
                            //上报登录异常
                            MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR, "alipay","error_response_" + error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SysMgr.getInst().runJS("hw_jsbridge_loginerror('')");
                        //上报登录异常
                        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR, "alipay","error_response");
                    }
                }
            });
    }

    /**
     * 获取个人信息
     * @param openid
     */
    public void getUserInfo(String openid) {
        // The openid is logged under both labels.
        Log.d(TAG, "getUserInfo->access_token:" + openid + " openid:" + openid);
        _openId = openid;
        // Only openid is filled in; the other fields are fixed defaults. The id is inserted
        // unescaped, so it must contain no double quote for Gson to parse the result.
        String json = "{\"openid\":\"%s\",\"nickname\":\"\",\"sex\":1,\"language\":\"zh_CN\",\"city\":\"\",\"province\":\"\",\"country\":\"CN\",\"headimgurl\":\"\",\"privilege\":[],\"unionid\":\"\"}";
        json = String.format(json, openid);

        userInfo = new Gson().fromJson(json, UserInfoBean.class);
        onComplete(json);
    }

    public void onComplete(String response) {
        // 转义后再放入单引号包裹的JS字符串
        if (response != null) {
            // Same escaping as the WeChat flow, but this completion runs no certification check
            // afterwards.
            response = response.replace("\\", "\\\\").replace("'", "\\'");
        }
        String script = "hw_jsbridge_logincomplete('%s')";
        script = String.format(script, response);
        SysMgr.getInst().runJS(script);

        //上报登录成功
        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_END, "alipay");
    }

    public void onCancel() {
        // Cancel reports detail 1.
        Log.d(TAG, "login onCancel: platform: alipay");
        SysMgr.getInst().runJS("hw_jsbridge_logincancel('')");
        //上报登录异常
        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR, "alipay","1");
    }

    public void onDenied() {
        // Denial reports detail 2, kept apart from cancel's 1.
        Log.d(TAG, "login onDenied: platform: alipay");
        SysMgr.getInst().runJS("hw_jsbridge_loginerror('')");

        //上报登录异常
        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR, "alipay","2");
    }

}
