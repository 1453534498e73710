package com.talretia.game.mpsdk.thirdsdk.adapters.wx;

import android.app.Activity;
import android.os.Bundle;

import app.login.platform.Platform;
import app.login2.LoginManager;
import app.login.handler.LoginHandler;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this activity with its answer; an auth answer goes to the WX login handler.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Must be set before WeChat starts this activity; while it is null, the answer is dropped.
     */
    public static IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this);
        }
        // Finishes in every case; the activity only relays the answer.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only login answers are handled; share and other answers are ignored.
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        LoginHandler handler = LoginManager.getInstance().getHandler(Platform.WX);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                handler.onAuthCode(((SendAuth.Resp) resp).code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                handler.onCancel();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                handler.onDenied();
                break;
            default:
                // Any other code goes on as its number in text, with WeChat's message.
                handler.onError("" + resp.errCode, resp.errStr);
                break;
        }
    }
}
