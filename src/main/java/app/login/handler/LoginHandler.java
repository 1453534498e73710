/*
 * Per-platform login contract: init with an activity and app id, then login; the remaining methods
 * relay outcomes.
 */
package app.login.handler;

import android.app.Activity;

import app.login.callback.LoginCallback;

public interface LoginHandler {
    void init(Activity ctx, String appId);
    void login(LoginCallback lc);
    void onAuthCode(String code);
    void onError(String code, String error);
    void onCancel();
    void onDenied();
}
