// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): plays the WeChat app. It records each
// request it is sent; an auth request is answered later, on the main thread, by starting the
// app's <package>.wxapi.WXEntryActivity with a fresh code naming this device's WeChat user (or
// the error a test chose).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXApiStandIn implements IWXAPI {
    /** Every request sent, in order. */
    public static final List<BaseReq> sent = new CopyOnWriteArrayList<>();
    /** The answer to the next auth requests: ERR_OK, or an error a test sets. */
    public static int authErrCode = BaseResp.ErrCode.ERR_OK;

    private final Context context;
    private String registeredAppId;

    WXApiStandIn(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.registeredAppId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true here; the SDK reports whether WeChat is actually installed.
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        // A fixed value here; the SDK reads it from the installed WeChat app.
        return 0x27000D00;
    }

    @Override
    public boolean sendReq(final BaseReq req) {
        sent.add(req);
        if (req instanceof SendAuth.Req) {
            final int errCode = authErrCode;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String pkg = context.getPackageName();
                    Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("wx_errCode", errCode)
                            .putExtra("wx_appId", registeredAppId)
                            .putExtra("wx_transaction", req.transaction)
                            .putExtra("wx_state", ((SendAuth.Req) req).state);
                    if (errCode == BaseResp.ErrCode.ERR_OK) {
                        intent.putExtra("wx_code", user() + "." + UUID.randomUUID());
                    }
                    context.startActivity(intent);
                }
            });
        }
        return true;
    }

    /** The WeChat user of this device, made once; a code names it before the dot. */
    private String user() {
        SharedPreferences prefs = context.getSharedPreferences("wx_stand_in", Context.MODE_PRIVATE);
        String user = prefs.getString("user", "");
        if (user.isEmpty()) {
            user = "wxuser" + UUID.randomUUID().toString().substring(0, 8);
            prefs.edit().putString("user", user).apply();
        }
        return user;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra("wx_errCode")) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra("wx_errCode", 0);
        resp.transaction = intent.getStringExtra("wx_transaction");
        resp.state = intent.getStringExtra("wx_state");
        resp.code = intent.getStringExtra("wx_code");
        handler.onResp(resp);
        return true;
    }
}
