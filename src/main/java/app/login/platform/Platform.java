/*
 * Login platforms, each with a lowercase string code matched against caller input.
 */
package app.login.platform;

public enum Platform {
    WX("wx"),
    QMO("qmo"),
    ALIPAY("alipay");

    public final String code;

    Platform(String code) {
        this.code = code;
    }
}
