/*
 * Works like AuthLoginCallback, except that the auth code is sent to WxLoginHelper.loginWithWXCode
 * together with the shuzilmId given at construction. Cancel, denial and errors are forwarded
 * unchanged to the OnLoginListener.
 */
package app.login;

import com.talretia.game.mpsdk.base.OnLoginListener;

import app.login.callback.LoginCallback;

public class AuthLoginWithIdCallback implements LoginCallback {
    public final WxLoginHelper manager;
    /**
     * Passed unchanged as the third argument of loginWithWXCode, in the place where
     * AuthLoginCallback passes null.
     */
    public final String shuzilmId;
    public final OnLoginListener listener;

    public AuthLoginWithIdCallback(WxLoginHelper _wxm, String _shuzilmId, OnLoginListener _listener) {
        manager = _wxm;
        shuzilmId = _shuzilmId;
        listener = _listener;
    }

    @Override
    public void onAuthCode(String code) {
        // 使用授权code登录
        WxLoginHelper.loginWithWXCode(manager, code, shuzilmId, listener);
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
