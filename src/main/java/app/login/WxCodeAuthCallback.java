/*
 * Exchanges a WeChat authorization code for an open id: onAuthCode builds a GET request carrying
 * the game id, the code, fixed source fields and device identifiers, then hands the reply to
 * WxTokenCallback along with the same helper and listener. Denial, cancellation and errors from
 * the authorization step pass straight to the listener.
 */
package app.login;

import android.os.Build;

import com.talretia.game.mpsdk.base.OnAuthListener;
import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;

import java.net.URLEncoder;

import app.DeviceInfoUtils;
import app.login.callback.LoginCallback;
import app.report.DeviceUtils;
import app.report.GameConfig;
import app.report.SdkLogger;

public class WxCodeAuthCallback implements LoginCallback {
    public final OnAuthListener authListener;
    public final WxLoginHelper loginHelper;

    public WxCodeAuthCallback(WxLoginHelper wxLoginHelper, OnAuthListener onAuthListener) {
        this.loginHelper = wxLoginHelper;
        this.authListener = onAuthListener;
    }

    @Override
    public void onAuthCode(String code) {
        // A null or empty code stops here with only a log entry, and the listener is not called.
        if (code != null && !code.isEmpty()) {
            if (authListener == null) {
                SdkLogger.info("login", "onAuthListener未设置");
            } else {
                StringBuffer url = new StringBuffer("https://login.example");
                url.append("/MiniLogin/data/GetWxOPlatId.action?");
                url.append("gameId=").append(GameConfig.getGameId()).append("&");
                url.append("code=").append(code).append("&");
                url.append("sourceType=mpsdk").append("&");
                url.append("sourceId=mpsdk").append("&");
                // The model string is URL-encoded because device names may contain spaces or
                // reserved characters; for example, a space becomes a plus sign.
                url.append("model=").append(URLEncoder.encode(Build.MODEL)).append("&");
                url.append("imei=").append(DeviceUtils.getImeiSafe()).append("&");
                url.append("sourceOpenId=").append("&");
                url.append("androidId=").append(DeviceUtils.getAndroidIdSafe()).append("&");
                url.append("oaId=").append(MpsdkNativeUtils.oaid).append("&");
                // The last parameter has no trailing ampersand, so the query string ends without
                // an empty field.
                url.append("mac=").append(DeviceUtils.getMacAddressSafe());
                String requestUrl = url.toString();
                SdkLogger.info("login", "url--" + requestUrl);
                // The reply is handled asynchronously by WxTokenCallback, which reports to the
                // same listener.
                DeviceInfoUtils.httpGet(requestUrl, new WxTokenCallback(loginHelper, authListener));
            }
        } else {
            SdkLogger.info("login", "authWithWXCode code is null");
        }
    }

    @Override
    public void onDenied() {
        this.authListener.onDenied();
    }

    @Override
    public void onCancel() {
        this.authListener.onCancel();
    }

    @Override
    public void onError(String errCode, String errInfo) {
        this.authListener.onError(errCode, errInfo);
    }
}
