package com.talretia.game.mpsdk.base;

public interface OnAuthListener {
    void onSuccess(String openId, String accessToken, String refreshToken);

    /**
     * Errors come as a code string and a message, not an exception.
     */
    void onError(String code, String msg);

    void onDenied();

    void onCancel();
}
