package com.talretia.game.mpsdk.base;

public interface OnLoginListener {
    void onSuccess(Account account);

    void onError(String code, String msg);

    void onCancel();

    void onDenied();

    /**
     * Separate from onSuccess; the user info also arrives as raw JSON.
     */
    void onGetUserInfo(String openid, String nick, String avatarUrl, String userinfoJson);
}
