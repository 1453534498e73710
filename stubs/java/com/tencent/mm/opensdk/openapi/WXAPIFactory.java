// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the members the app calls.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    /**
     * checkSignature is ignored here; the SDK uses it to verify the installed WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context, appId);
    }
}
