/*
 * Bridges the authorization step to the login request. An auth code goes to
 * WxLoginHelper.loginWithWXCode with null as the third argument. Cancel, denial and errors pass
 * straight to the game's OnLoginListener unchanged.
 */
package app.login;

import com.talretia.game.mpsdk.base.OnLoginListener;

import app.login.callback.LoginCallback;

/**
 * 作用：授权登录回调
 *
 */
public class AuthLoginCallback implements LoginCallback {
    public final WxLoginHelper manager;
    public final OnLoginListener listener;

    public AuthLoginCallback(WxLoginHelper _wxm, OnLoginListener _listener) {
        manager = _wxm;
        listener = _listener;
    }

    @Override
    public void onAuthCode(String code) {
        // 使用授权code登录
        WxLoginHelper.loginWithWXCode(manager, code, null, listener);
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }

    @Override
    public void onDenied() {
        listener.onDenied();
    }

    @Override
    public void onError(String err, String errMsg) {
        listener.onError(err, errMsg);
    }
}
