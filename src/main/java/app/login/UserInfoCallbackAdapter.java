/*
 * Adapts a ResultCallback to the listener's onGetUserInfo for an openId fixed at construction.
 * Success passes nickname, head image URL and raw JSON; an error passes the openId with three
 * nulls, so the error code and message are not forwarded.
 */
package app.login;

import app.callback.ResultCallback;

import com.talretia.game.mpsdk.base.OnLoginListener;

public class UserInfoCallbackAdapter implements ResultCallback {
    public final OnLoginListener listener;
    public final String openId;

    public UserInfoCallbackAdapter(WxLoginHelper wxLoginHelper, OnLoginListener onLoginListener, String openId) {
        this.listener = onLoginListener;
        this.openId = openId;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        this.listener.onGetUserInfo(this.openId, null, null, null);
    }

    @Override
    public void onSuccess(String nickname, String headImgUrl, String userInfoJson) {
        this.listener.onGetUserInfo(this.openId, nickname, headImgUrl, userInfoJson);
    }
}
