/*
 * Parses the server reply to an Alipay code lookup and reports the outcome to the auth listener. A
 * reply with a non-empty openid yields onSuccess with that id. A null or empty reply gives C405,
 * and a transport failure gives C400 with the error text.
 */
package app.login;

import com.talretia.game.mpsdk.base.OnAuthListener;

import java.util.Map;

import app.DeviceInfoUtils;
import app.report.ResponseCallback;
import app.report.SdkLogger;

public class AliPayTokenCallback implements ResponseCallback {
    public final OnAuthListener authListener;
    public final WxLoginHelper loginHelper;

    public AliPayTokenCallback(WxLoginHelper wxLoginHelper, OnAuthListener onAuthListener) {
        this.loginHelper = wxLoginHelper;
        this.authListener = onAuthListener;
    }

    @Override
    public void onSuccess(String response) {
        SdkLogger.info("login", "ali response--" + response);
        // A null reply and an empty string both take the C405 branch below.
        if (response != null && !response.isEmpty()) {
            Map map = DeviceInfoUtils.jsonToMap(response);
            // Success requires a non-empty openid; otherwise the server's error field is reported,
            // or C407 when the reply has none.
            if (map.get("openid") != null && !map.get("openid").toString().isEmpty()) {
                String openId = map.get("openid").toString();
                SdkLogger.info("login", "ali success, openId=" + openId + ", accessToken=, refreshToken=");
                // Only the openid is read from the reply, so both token arguments are passed as
                // empty strings, not null.
                authListener.onSuccess(openId, "", "");
            } else {
                authListener.onError(map.get("error") != null ? "S" + map.get("error") : "C407", "openid is null");
                SdkLogger.info("login", "ali fail, openid is null.");
            }
        } else {
            authListener.onError("C405", "response is null");
            SdkLogger.info("login", "ali fail, response is null.");
        }
    }

    @Override
    public void onFailure(String error) {
        this.authListener.onError("C400", error);
        SdkLogger.info("login", "error--" + error);
    }
}
