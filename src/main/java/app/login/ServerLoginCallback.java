package app.login;

import com.talretia.game.mpsdk.base.OnLoginListener;

import app.report.ResponseCallback;
import app.report.SdkLogger;

/**
 * Receives the server login reply. It keeps the original code so the helper can use it while
 * handling the response.
 */
public class ServerLoginCallback implements ResponseCallback {
    public final String code;
    public final OnLoginListener loginListener;
    public final WxLoginHelper handler;

    public ServerLoginCallback(WxLoginHelper wxLoginHelper, String code, OnLoginListener onLoginListener) {
        this.handler = wxLoginHelper;
        this.code = code;
        this.loginListener = onLoginListener;
    }

    @Override // app.report.ResponseCallback
    public void onSuccess(String response) {
        // All parsing and listener calls happen in the helper; this class only forwards.
        WxLoginHelper.handleLoginResponse(this.handler, response, this.code, this.loginListener);
    }

    @Override // app.report.ResponseCallback
    public void onFailure(String error) {
        // Transport failures reach the listener as C400.
        this.loginListener.onError("C400", error);
        SdkLogger.info("login", "error--" + error);
    }
}
