/*
 * Parses the server reply to a WeChat code lookup and reports it to the auth listener. When the
 * reply holds a non-empty openid, the listener gets the openid, access token and refresh token.
 * The helper then fetches user info with a WxUserInfoCallback that shares the same listener, so
 * the listener can hear from both steps. A null or empty reply gives C405, and a transport failure
 * gives C400.
 */
package app.login;

import com.talretia.game.mpsdk.base.OnAuthListener;

import java.util.Map;

import app.DeviceInfoUtils;
import app.report.ResponseCallback;
import app.report.SdkLogger;

public class WxTokenCallback implements ResponseCallback {
    public final OnAuthListener authListener;
    public final WxLoginHelper loginHelper;

    public WxTokenCallback(WxLoginHelper wxLoginHelper, OnAuthListener onAuthListener) {
        this.loginHelper = wxLoginHelper;
        this.authListener = onAuthListener;
    }

    @Override
    public void onSuccess(String response) {
        // the response carries access and refresh tokens, so its body is not logged
        SdkLogger.info("login", "response received");
        if (response != null && !response.isEmpty()) {
            Map map = DeviceInfoUtils.jsonToMap(response);
            if (map.get("openid") != null && !map.get("openid").toString().isEmpty()) {
                String openId = map.get("openid").toString();
                String accessToken = map.get("access_token").toString();
                String refreshToken = map.get("refresh_token").toString();
                SdkLogger.info("login", "success, openId=" + openId);
                authListener.onSuccess(openId, accessToken, refreshToken);
                // This call runs only after onSuccess has been delivered, so the listener already
                // has the tokens before any user info arrives.
                loginHelper.fetchWxUserInfo(openId, accessToken, new WxUserInfoCallback(loginHelper, authListener));
            } else {
                // Error codes are "S" plus the server's error value, e.g. error 40029 gives
                // "S40029", or C407 when the reply has none.
                authListener.onError(map.get("error") != null ? "S" + map.get("error") : "C407", "openid is null");
                SdkLogger.info("login", "fail, openid is null.");
            }
        } else {
            authListener.onError("C405", "response is null");
            SdkLogger.info("login", "fail, response is null.");
        }
    }

    @Override
    public void onFailure(String error) {
        // Transport failures map to C400, and the raw error text is passed on as the message.
        this.authListener.onError("C400", error);
        SdkLogger.info("login", "error--" + error);
    }
}
