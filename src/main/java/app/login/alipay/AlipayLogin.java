/*
 * Runs Alipay account authorization through the Alipay SDK's OpenAuthTask and turns its result
 * code into calls on a LoginCallback. init must run first to store the activity and app id. login
 * then stores the callback, builds an auth URL with that app id and starts the task. The task's
 * result either forwards the auth code through onAuthCode or maps the failure code to one of the
 * errors C408 to C411. onCancel, onDenied, onError and onAuthCode all forward to the callback
 * saved by the last login call.
 */
package app.login.alipay;

import android.app.Activity;
import android.os.Bundle;

import app.login.callback.LoginCallback;
import app.login.handler.LoginHandler;
import app.login.platform.Platform;
import app.report.SdkLogger;

import com.alipay.sdk.app.OpenAuthTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AlipayLogin implements LoginHandler {
    public static String TAG = "SDK::" + AlipayLogin.class.getSimpleName();
    public Activity activity;
    public WeakReference<Activity> activityRef;
    /**
     * Set by login and null before it, so the forwarding methods need a prior login call.
     */
    public LoginCallback callback;
    /**
     * Static, so every instance shares the app id from the most recent init call.
     */
    public static String appId;

    @Override
    public void init(Activity context, String appId) {
        this.activity = context;
        this.activityRef = new WeakReference<Activity>(activity);
        this.appId = appId;
    }

    @Override
    public void onCancel() {
        SdkLogger.debug(TAG,"login onCancel: platform: " + Platform.ALIPAY.code);

        callback.onCancel();
    }

    @Override
    public void onDenied() {
        SdkLogger.debug(TAG,"login onDenied: platform: " + Platform.ALIPAY.code);

        callback.onDenied();
    }

    @Override
    public void onError(String code, String error) {
        callback.onError(code, error);
    }

    @Override
    public void login(LoginCallback callback) {
        this.callback = callback;
        SdkLogger.error(TAG,"Login:"+appId );
        final Map<String, String> bizParamsMap = new HashMap<String, String>();
        // The app id is put into the auth URL query string as is, without encoding.
        bizParamsMap.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + appId + "&scope=auth_user&state=init");

        new OpenAuthTask(activityRef.get()).execute("__qmosdk__", OpenAuthTask.BizType.AccountAuth,
                bizParamsMap, new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int retCode, String retMsg, Bundle resultData) {
                        // The bundle is printed key by key, with auth_code masked, so the auth
                        // code never reaches the log.
                        SdkLogger.error(TAG,String.format("结果码: %s\n结果信息: %s\n结果数据: %s", retCode, retMsg
                                , resultData == null ? "null" : getAlipayCallBackStr(resultData)));
                        // Only 9000 counts as success and reads auth_code from the bundle. Each
                        // listed failure code gets its own error; for example, 5000 gives C409.
                        // Any unlisted code gives C411.
                        if (retCode == 9000) {
                            onAuthCode(resultData.getString("auth_code"));
                        } else if (retCode == 4001) {
                            AlipayLogin.this.callback.onError("C408", "支付宝客户端未安装.");
                        } else if (retCode == 5000) {
                            AlipayLogin.this.callback.onError("C409", "3 s 内快速发起了多次支付 / 授权调用。稍后重试即可。");
                        } else if (retCode == 4000) {
                            AlipayLogin.this.callback.onError("C410", "其它错误，如参数传递错误");
                        } else {
                            AlipayLogin.this.callback.onError("C411", "支付宝拉起授权失败.");
                        }
                    }

                    private String getAlipayCallBackStr(Bundle resultData) {
                        StringBuilder builder = new StringBuilder();
                        for (String key : resultData.keySet()) {
                            // 授权码不写入日志
                            Object value = "auth_code".equals(key) ? "***" : resultData.get(key);
                            builder.append(key).append("=>").append(value).append("\n");
                        }
                        return builder.toString();
                    }
                }, true);
    }

    @Override
    public void onAuthCode(String code) {
        callback.onAuthCode(code);
    }
}
