/*
 * Login outcome receiver: auth code, coded error, cancellation or denial.
 */
package app.login.callback;

public interface LoginCallback {
    void onAuthCode(String code);
    void onError(String code, String error);
    void onCancel();
    void onDenied();
}
