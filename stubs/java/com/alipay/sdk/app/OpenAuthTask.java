// Stand-in for the Alipay SDK's OpenAuthTask: plays the Alipay app. The answer comes later, on the
// main thread: 9000 with a fresh auth_code, or the result code a test chose.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

public class OpenAuthTask {
    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bizContent);
    }

    /** The answer to the next auth requests: 9000, or a failure code a test sets. */
    public static int resultCode = 9000;

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> bizParams, final Callback callback, boolean isShowLoading) {
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                if (code == 9000) {
                    data.putString("auth_code", "alicode-" + UUID.randomUUID());
                }
                callback.onResult(code, code == 9000 ? "success" : "failed", data);
            }
        });
    }
}
