package app.login;

import com.talretia.game.mpsdk.base.OnLoginListener;

import app.report.ResponseCallback;
import app.report.SdkLogger;

/**
 * Receives the server login reply. It keeps the risk-check data so the helper can use it while
 * handling the response.
 */
public class ServerLoginCallback implements ResponseCallback {
    public final String riskCheckData;
    public final OnLoginListener loginListener;
    public final WxLoginHelper loginHelper;

    public ServerLoginCallback(WxLoginHelper wxLoginHelper, String riskCheckData, OnLoginListener onLoginListener) {
        this.loginHelper = wxLoginHelper;
        this.riskCheckData = riskCheckData;
        this.loginListener = onLoginListener;
    }

    @Override
    public void onSuccess(String response) {
        // All parsing and listener calls happen in the helper; this class only forwards.
        WxLoginHelper.handleLoginResponse(this.loginHelper, response, this.riskCheckData, this.loginListener);
    }

    @Override
    public void onFailure(String error) {
        // Transport failures reach the listener as C400.
        this.loginListener.onError("C400", error);
        SdkLogger.info("login", "error--" + error);
    }
}
