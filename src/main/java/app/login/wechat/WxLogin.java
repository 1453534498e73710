/*
 * Starts WeChat authorization through the WeChat open SDK and relays its outcome to a
 * LoginCallback. init creates and registers the IWXAPI, registers it again whenever the refresh
 * broadcast arrives, and hands the same api to WXEntryActivity through its static field. login
 * checks the api and the installed client, then sends a SendAuth request. The reply does not come
 * back through login; the forwarding methods pass it to the callback that login stored.
 */
package app.login.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.login.callback.LoginCallback;
import app.login.handler.LoginHandler;
import app.login.platform.Platform;

import com.talretia.game.mpsdk.thirdsdk.adapters.wx.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxLogin implements LoginHandler {
    public static String TAG = "SDK::" + WxLogin.class.getSimpleName();
    public static String appId;
    public LoginCallback callback;
    /**
     * Null until init runs; login reports C403 in that case.
     */
    public IWXAPI api;

    @Override
    public void init(Activity context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        WxLogin.appId = appId;

        // Each refresh broadcast repeats registerApp with the app id given to init.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //将该app注册到微信
                api.registerApp(appId);
            }
        },new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // 回调SDK所用的api
        WXEntryActivity.wxApi = api;
    }

    @Override
    public void onCancel() {
        Log.d(TAG,"login onCancel: platform: " + Platform.WX.code);
        callback.onCancel();
    }

    @Override
    public void onDenied() {
        Log.d(TAG,"login onDenied: platform: " + Platform.WX.code);
        callback.onDenied();
    }

    @Override
    public void onError(String code, String error) {
        callback.onError(code,error);
    }

    @Override
    public void login(LoginCallback callback) {
        this.callback = callback;
        // These errors reach the passed callback at once; a sent request's outcome arrives later
        // through the forwarding methods.
        if (null == this.api) {
            callback.onError("C403", "微信是初始化失败.");
        } else if (!this.api.isWXAppInstalled()) {
            this.callback.onError("C404", "微信客户端未安装.");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_test_state";
            req.transaction = "TYPE_LOGIN";
            api.sendReq(req);
        }
    }

    @Override
    public void onAuthCode(String code) {
        callback.onAuthCode(code);
    }
}
