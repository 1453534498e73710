package app.login;

import app.callback.ResultCallback;
import app.report.SdkLogger;

import com.talretia.game.mpsdk.base.OnAuthListener;

/**
 * The auth listener has had its tokens already; the user info fetched after them is only logged.
 */
public class WxUserInfoCallback implements ResultCallback {
    /**
     * Neither argument is kept, so the auth listener hears nothing from this step.
     */
    public WxUserInfoCallback(WxLoginHelper wxLoginHelper, OnAuthListener onAuthListener) {
    }

    @Override
    public void onSuccess(String nickname, String headImgUrl, String userInfoJson) {
        SdkLogger.info("login", "user info, nickname=" + nickname);
    }

    @Override
    public void onError(String code, String msg) {
        // Errors are only logged, and nothing from the earlier login is undone.
        SdkLogger.info("login", "user info error--" + code + " " + msg);
    }
}
