/*
 * Runs a WeChat code login against the game's login server and turns the reply into an Account for
 * an OnLoginListener. loginWithWXCode sends the code with the game id and device identifiers, and
 * it hands the reply to ServerLoginCallback. handleLoginResponse parses such a JSON reply and
 * stores the account Base64-serialized in preferences. It then loads AccountManager, sends two
 * device reports, schedules two delayed tasks and runs accessibility and root checks. The listener
 * then gets its login result directly, or through RiskLevelCallback when risk-check data is given,
 * and fetchWxUserInfo also delivers the WeChat profile through UserInfoCallbackAdapter.
 */
package app.login;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import androidx.annotation.RestrictTo;

import app.DeviceInfoUtils;
import app.callback.ResultCallback;
import app.report.DeviceUtils;
import app.report.EventReporter;
import app.report.GameConfig;
import app.report.PrefsManager;
import app.report.ResponseCallback;
import app.report.SdkLogger;

import com.talretia.game.mpsdk.base.Account;
import com.talretia.game.mpsdk.base.OnLoginListener;
import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.util.Map;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class WxLoginHelper {
    // Bound to the main looper, so the delayed tasks posted after login run on the UI thread
    // whichever thread handleLoginResponse runs on.
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    // Returns the same enum-held instance on every call; the JVM creates it once, on first access
    // to the holder, so concurrent first calls see one object.
    public static WxLoginHelper getInstance() {
        return LoginHelperHolder.INSTANCE.helper;
    }

    public WxLoginHelper() {
    }

    public enum LoginHelperHolder {
        INSTANCE;
        public WxLoginHelper helper = new WxLoginHelper();
    }

    // A null or empty openId or token fails at once, on the calling thread, with code "" and
    // message Invalid parameters, and no request is sent.
    public final void fetchWxUserInfo(String openId, String accessToken, final ResultCallback resultCallback) {
        if (openId == null || openId.isEmpty() || accessToken == null || accessToken.isEmpty()) {
            resultCallback.onError("", "Invalid parameters");
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("https://api.weixin.qq.com/sns/userinfo");
        stringBuffer.append("?access_token=").append(accessToken).append("&");
        stringBuffer.append("openid=").append(openId);
        String url = stringBuffer.toString();
        // the access token is masked so that it does not end up in the log
        SdkLogger.info("login", "url--" + url.replace(accessToken, "***"));
        // Every run of either callback path ends in exactly one resultCallback call.
        DeviceInfoUtils.httpGet(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                String errorCode;
                String errorMessage;
                SdkLogger.info("login", "response--" + response);
                if (response == null || response.isEmpty()) {
                    resultCallback.onError("", "response is null");
                    SdkLogger.info("login", "fail, response is null.");
                    return;
                }
                Map map = DeviceInfoUtils.jsonToMap(response);
                // A reply counts as success only when it has a non-empty openid; nickname and
                // headimgurl are then read with toString, and the raw reply is passed as the third
                // argument.
                if (map.get("openid") != null && !map.get("openid").toString().isEmpty()) {
                    resultCallback.onSuccess(map.get("nickname").toString(), map.get("headimgurl").toString(), response);
                    return;
                }
                // Each field is read in its own try, so a missing errcode or errmsg, whose null
                // value throws on toString, becomes null without losing the other.
                try {
                    errorCode = map.get("errcode").toString();
                } catch (Exception unused) {
                    errorCode = null;
                }
                try {
                    errorMessage = map.get("errmsg").toString();
                } catch (Exception unused) {
                    errorMessage = null;
                }
                // Without an error code the message is dropped too: a reply of {"errmsg":"x"}
                // reaches onError as ("", "").
                if (errorCode == null || errorCode.isEmpty()) {
                    errorCode = "";
                    errorMessage = "";
                }
                resultCallback.onError(errorCode, errorMessage);
                SdkLogger.info("login", "fail, errorCode=" + errorCode + " ,errorMessage=" + errorMessage);
            }

            @Override
            public void onFailure(String error) {
                resultCallback.onError("", error);
                SdkLogger.info("login", "error--" + error);
            }
        });
    }

    // The helper must be passed in. With a null or empty code or a null listener, the method only
    // logs and returns, so the caller gets no callback at all.
    public static void loginWithWXCode(WxLoginHelper wxLoginHelper, String code, final String riskCheckData, final OnLoginListener onLoginListener) {
        if (code == null || code.isEmpty()) {
            SdkLogger.info("login", "loginWithWXCode code is null");
        } else if (onLoginListener == null) {
            SdkLogger.info("login", "onLoginListener未设置");
        } else {
            // The query carries the game id, the WeChat code, sourceType mpsdk, the device model,
            // IMEI, an empty sourceOpenId, Android id, phone number, the native OAID value and the
            // MAC address; only the model goes through URLEncoder.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("https://auth.example");
            stringBuffer.append("/MiniLogin/data/GetWxOPlatId2.action?");
            stringBuffer.append("gameId=").append(GameConfig.getGameId()).append("&");
            stringBuffer.append("code=").append(code).append("&");
            stringBuffer.append("sourceType=mpsdk").append("&");
            stringBuffer.append("").append("&");
            stringBuffer.append("model=").append(URLEncoder.encode(Build.MODEL)).append("&");
            stringBuffer.append("imei=").append(DeviceUtils.getImeiSafe()).append("&");
            stringBuffer.append("sourceOpenId=").append("&");
            stringBuffer.append("androidId=").append(DeviceUtils.getAndroidIdSafe()).append("&");
            stringBuffer.append("phoneNum=").append(DeviceUtils.getPhoneNumber()).append("&");
            stringBuffer.append("").append(MpsdkNativeUtils.oaid).append("&");
            stringBuffer.append("mac=").append(DeviceUtils.getMacAddressSafe());
            String url = stringBuffer.toString();
            // only the endpoint is logged; the query carries the login code and device identifiers
            SdkLogger.info("login", "url--" + url.substring(0, url.indexOf('?')));
            // The reply goes to ServerLoginCallback, which holds the helper, riskCheckData and
            // listener.
            DeviceInfoUtils.httpGet(url, new ServerLoginCallback(wxLoginHelper, riskCheckData, onLoginListener));
        }
    }

    // A null or empty reply ends in onError("", "response is null"), and a reply without a
    // non-empty openid ends in onError("", "openid is null"). Both happen before any state is
    // written.
    public static void handleLoginResponse(WxLoginHelper wxLoginHelper, String response, String riskCheckData, final OnLoginListener onLoginListener) {
        // the response carries access and refresh tokens, so only its size is logged
        SdkLogger.info("login", "response length--" + (response == null ? 0 : response.length()));
        if (response != null && !response.isEmpty()) {
            Map<String, Object> responseMap = DeviceInfoUtils.jsonToMap(response);
            if (responseMap.get("openid") == null || responseMap.get("openid").toString().isEmpty()) {
                onLoginListener.onError("", "openid is null");
                SdkLogger.info("login", "fail, openid is null.");
                return;
            }
            Account account = new Account();
            if (!responseMap.isEmpty()) {
                String openId = responseMap.get("openid").toString();
                String unionId = "";
                // unionid is optional: when it is missing, toString on the null value throws and
                // the catch keeps the empty default.
                try {
                    unionId = responseMap.get("unionid").toString();
                } catch (Exception unused) {
                }
                String sourceOpenId;
                if (responseMap.get("sourceOpenId") == null) {
                    sourceOpenId = "";
                } else {
                    sourceOpenId = responseMap.get("sourceOpenId").toString();
                }
                // The three time fields default to "0" and the other text fields to "", so none of
                // the setters below receives null.
                String createTime = responseMap.get("createTime") == null ? "0" : responseMap.get("createTime").toString();
                String shareTime = responseMap.get("shareTime") == null ? "0" : responseMap.get("shareTime").toString();
                String lastLoginTime = responseMap.get("lastLoginTime") == null ? "0" : responseMap.get("lastLoginTime").toString();
                String sourceType = responseMap.get("sourceType") == null ? "" : responseMap.get("sourceType").toString();
                String sourceId = responseMap.get("sourceId") == null ? "" : responseMap.get("sourceId").toString();
                String ip;
                if (responseMap.get("") == null) {
                    ip = "";
                } else {
                    ip = responseMap.get("").toString();
                }
                String userAttr = responseMap.get("userAttr") == null ? "" : responseMap.get("userAttr").toString();
                String adTag = responseMap.get("adTag") == null ? "" : responseMap.get("adTag").toString();
                // The text null, bare or wrapped in double quotes, is treated as empty for
                // unionId, sourceOpenId and ip only; other fields keep it as it is.
                if ("null".equals(unionId) || "\"null\"".equals(unionId)) {
                    unionId = "";
                }
                if ("null".equals(sourceOpenId) || "\"null\"".equals(sourceOpenId)) {
                    sourceOpenId = "";
                }
                if ("null".equals(ip) || "\"null\"".equals(ip)) {
                    ip = "";
                }
                account.setOpenId(openId);
                account.setCreateTime(createTime);
                account.setUnionId(unionId);
                account.setSourceOpenId(sourceOpenId);
                account.setLastLoginTime(lastLoginTime);
                account.setShareTime(shareTime);
                account.setSourceType(sourceType);
                account.setSourceId(sourceId);
                account.setIp(ip);
                account.setUserAttr(userAttr);
                account.setAdTag(adTag);
                // The account is written with Java serialization, Base64-encoded with line breaks
                // and committed under user_account. If writing throws, for example
                // NotSerializableException, the trace is printed, nothing is stored and login
                // carries on.
                PrefsManager prefsManager = PrefsManager.PrefsHolder.INSTANCE.manager;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = null;
                try {
                    objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                    objectOutputStream.writeObject(account);
                    prefsManager.editor.putString("user_account", new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)));
                    prefsManager.editor.commit();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing the byte stream has no effect; the object stream is null only when
                    // its constructor threw.
                    try {
                        byteArrayOutputStream.close();
                        if (objectOutputStream != null) {
                            objectOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                MpsdkNativeUtils.getNativeAppOpenId(openId);
            }
            // The callback is added before load() is called, and the reports below read openId and
            // createTime from AccountManager's account rather than from the local Account object.
            AccountManager accountManager = AccountManager.Holder.INSTANCE.instance;
            accountManager.addCallback(new AccountCallback(accountManager));
            AccountManager.Holder.INSTANCE.instance.load();

            ReportClient reportClient = ReportClient.ReportHolder.INSTANCE.reporter;
            // The first device report is sent only when both the game id and AccountManager's
            // openId are non-empty; any exception is logged and the login continues.
            try {
                String openId = AccountManager.Holder.INSTANCE.instance.getAccount().getOpenId();
                String gameId = GameConfig.getGameId();
                if (gameId != null && !gameId.isEmpty() && openId != null && !openId.isEmpty()) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("gameId=").append(GameConfig.getGameId()).append("&");
                    stringBuffer.append("openId=").append(AccountManager.Holder.INSTANCE.instance.getAccount().getOpenId()).append("&");
                    stringBuffer.append("imei=").append(DeviceUtils.getImeiSafe()).append("&");
                    stringBuffer.append("sourceOpenId=").append("&");
                    stringBuffer.append("androidId=").append(DeviceUtils.getAndroidIdSafe()).append("&");
                    stringBuffer.append("").append(MpsdkNativeUtils.oaid).append("&");
                    stringBuffer.append("mac=").append(DeviceUtils.getMacAddressSafe()).append("&");
                    stringBuffer.append("createTime=").append(AccountManager.Holder.INSTANCE.instance.getAccount().getCreateTime());
                    String reportData = stringBuffer.toString();
                    String url = "" + reportData;
                    SdkLogger.info("login", "上报设备信息");
                    DeviceInfoUtils.httpGet(url, new DeviceReportCallback(reportClient));
                } else {
                    SdkLogger.info("report", "上报设备信息失败.gameid|openid is null ");
                }
            } catch (Exception e) {
                SdkLogger.info("report", "上报设备信息失败.e= " + e);
            }

            // OpenStatusTask runs ten seconds and VerConfigTask fifteen seconds later on the main
            // thread. They are posted on every successful reply, so a repeated login queues
            // another pair.
            mainHandler.postDelayed(new OpenStatusTask(wxLoginHelper), 10000L);
            mainHandler.postDelayed(new VerConfigTask(wxLoginHelper), 15000L);

            // The second report sends game id, openId as userid, model, OS release, operator name
            // and phone number. Model, release and operator each fall back to an empty string if
            // reading them throws.
            try {
                String openId = AccountManager.Holder.INSTANCE.instance.getAccount().getOpenId();
                String gameId = GameConfig.getGameId();
                if (gameId == null || gameId.isEmpty() || openId == null || openId.isEmpty()) {
                    SdkLogger.info("report", "上报设备信息2事件失败.gameid|openid is null ");
                } else {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("gameid=").append(gameId).append("&");
                    stringBuffer.append("userid=").append(openId).append("&");
                    String model = "";
                    try {
                        model = Build.MODEL;
                    } catch (Exception unused) {
                    }
                    stringBuffer.append("phoneMode=").append(model).append("&");
                    String release = "";
                    try {
                        release = Build.VERSION.RELEASE;
                    } catch (Exception unused) {
                    }
                    stringBuffer.append("").append(release).append("&");
                    String operatorName = "";
                    try {
                        operatorName = DeviceUtils.getOperatorName(DeviceInfoUtils.getContext());
                    } catch (Exception unused) {
                    }
                    stringBuffer.append("moblieOperator=").append(operatorName).append("&");
                    stringBuffer.append("phoneNum=").append(DeviceUtils.getPhoneNumber()).append("&");
                    stringBuffer.append("wifi=").append(DeviceUtils.isWifiConnected() ? "" : "");
                    String reportData = stringBuffer.toString();
                    String url = "" + reportData;
                    SdkLogger.info("report", "上报设备信息2");
                    DeviceInfoUtils.httpGet(url, new ReportDataCallback(reportClient, reportData));
                }
            } catch (Exception e) {
                SdkLogger.info("report", "上报设备信息2失败.e= " + e);
            }

            // An exception in these checks is dropped without logging and does not affect the
            // login result.
            try {
                // an empty accessibility service list ends the check before the root report
                boolean checkRoot = true;
                // Either detector is enough to read the enabled_accessibility_services secure
                // setting; a non-empty value goes to RiskAccessibilityReport, which is handed to
                // fetchVerConfig.
                if (DeviceUtils.isAccessibilityActive() || DeviceUtils.isAccessibilityEnabledInSettings(DeviceInfoUtils.getContext())) {
                    Context context = DeviceInfoUtils.getContext();
                    String accessibilityServices = "";
                    try {
                        accessibilityServices = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
                    } catch (Exception unused) {
                    }
                    if (accessibilityServices != null && !accessibilityServices.isEmpty()) {
                        VerController verController = VerController.Holder.INSTANCE.controller;
                        verController.fetchVerConfig(new RiskAccessibilityReport(reportClient, accessibilityServices));
                    } else {
                        checkRoot = false;
                    }
                }
                // A rooted device is reported as user attribute "13" with two empty values.
                if (checkRoot && DeviceUtils.isDeviceRooted()) {
                    EventReporter.reportUserAttrOfCurrentUser("13", "", "");
                }
            } catch (Exception unused) {
            }

            SdkLogger.info("login", "success, account--" + account.toString());
            // With risk-check data, RiskLevelCallback decides the outcome after
            // checkUserRiskLevel; without it, onSuccess gets the account at once.
            if (riskCheckData != null && !riskCheckData.isEmpty()) {
                VerController.Holder.INSTANCE.controller.checkUserRiskLevel(GameConfig.getGameId(), account.getOpenId(), riskCheckData, new RiskLevelCallback(wxLoginHelper, account, onLoginListener));
            } else {
                onLoginListener.onSuccess(account);
            }
            // The profile fetch is issued on every reply that reaches this point, whatever the
            // risk check decides, so the listener also gets onGetUserInfo.
            String userOpenId = responseMap.get("openid").toString();
            // access_token is read before refresh_token, whose value is discarded, so a missing
            // refresh_token still leaves the token set. A missing access_token leaves it null, and
            // fetchWxUserInfo then fails with Invalid parameters, giving onGetUserInfo(openId,
            // null, null, null).
            String accessToken = null;
            try {
                accessToken = responseMap.get("access_token").toString();
                responseMap.get("refresh_token").toString();
            } catch (Exception unused) {
            }
            wxLoginHelper.fetchWxUserInfo(userOpenId, accessToken, new UserInfoCallbackAdapter(wxLoginHelper, onLoginListener, userOpenId));
        } else {
            onLoginListener.onError("", "response is null");
            SdkLogger.info("login", "fail, response is null.");
        }
    }
}
