/*
 * Turns the raw login HTTP response into a login result. The body goes to
 * WxLoginHelper.handleLoginResponse along with the listener. A transport failure reaches the
 * listener as error code "C400" with the failure text, and is logged.
 */
package app.login;

import com.talretia.game.mpsdk.base.OnLoginListener;

import app.report.ResponseCallback;
import app.report.SdkLogger;

/**
 * 作用：登录请求回调
 *
 */
public class LoginHttpCallback implements ResponseCallback {

    public final WxLoginHelper manager;
    public final OnLoginListener listener;

    public LoginHttpCallback(WxLoginHelper _wxm, OnLoginListener _listener) {
        manager = _wxm;
        listener = _listener;
    }

    @Override
    public void onSuccess(String response) {
        // Null means no risk check follows the login.
        WxLoginHelper.handleLoginResponse(manager, response, null, listener);
    }

    @Override
    public void onFailure(String err) {
        listener.onError("C400", err);
        SdkLogger.info("login", "error--" + err);
    }
}
