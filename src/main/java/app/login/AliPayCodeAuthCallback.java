/*
 * Turns an Alipay authorization code into a server lookup: onAuthCode builds a GET request
 * carrying the game id and the code, then hands the reply to AliPayTokenCallback with the same
 * helper and listener. Denial, cancellation and errors from the authorization step go straight to
 * the listener unchanged.
 */
package app.login;

import com.talretia.game.mpsdk.base.OnAuthListener;

import app.DeviceInfoUtils;
import app.login.callback.LoginCallback;
import app.report.GameConfig;
import app.report.SdkLogger;

public class AliPayCodeAuthCallback implements LoginCallback {
    public final OnAuthListener authListener;
    public final WxLoginHelper loginHelper;

    public AliPayCodeAuthCallback(WxLoginHelper wxLoginHelper, OnAuthListener onAuthListener) {
        this.loginHelper = wxLoginHelper;
        this.authListener = onAuthListener;
    }

    @Override
    public void onAuthCode(String code) {
        // A null or empty code ends the flow with only a log entry, so the listener hears nothing
        // in that case.
        if (code != null && !code.isEmpty()) {
            if (authListener == null) {
                SdkLogger.info("login", "onAuthListener未设置");
            } else {
                StringBuffer url = new StringBuffer("https://login.example");
                url.append("/MiniLogin/data/getAliPayUserId.action?");
                url.append("gameId=").append(GameConfig.getGameId()).append("&");
                url.append("code=").append(code);
                String requestUrl = url.toString();
                SdkLogger.info("login", "url--" + requestUrl);
                // The request runs through DeviceInfoUtils.httpGet, and the result arrives later
                // in AliPayTokenCallback, not in this method.
                DeviceInfoUtils.httpGet(requestUrl, new AliPayTokenCallback(loginHelper, authListener));
            }
        } else {
            SdkLogger.info("login", "authWithAliPayCode code is null");
        }
    }

    @Override
    public void onDenied() {
        this.authListener.onDenied();
    }

    @Override
    public void onCancel() {
        this.authListener.onCancel();
    }

    @Override
    public void onError(String errCode, String errInfo) {
        this.authListener.onError(errCode, errInfo);
    }
}
