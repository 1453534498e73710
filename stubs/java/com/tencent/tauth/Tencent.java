// Stand-in for the QQ SDK (com.tencent.tauth): plays the QQ app. Each share is recorded with
// what it sent and answered with success, later on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class Tencent {
    /** Every share sent, in order: "qq" or "qzone" and its parameters. */
    public static final List<Object[]> shared = new CopyOnWriteArrayList<>();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone", params, listener);
    }

    private void share(String target, Bundle params, final IUiListener listener) {
        shared.add(new Object[]{target, params});
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject()));
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Always false here; the SDK passes QQ's result to the listener.
        return false;
    }
}
