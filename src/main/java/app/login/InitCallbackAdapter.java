package app.login;

import android.os.Handler;
import android.os.Looper;

import app.sdk.core.impl.base.login.SdkInitializer;

import com.talretia.game.mpsdk.base.OnInitListener;

/**
 * Ends the SDK's init: the listener hears complete() once, on the main thread.
 */
public class InitCallbackAdapter {
    public final SdkInitializer initializer;
    public final OnInitListener listener;

    public InitCallbackAdapter(SdkInitializer initializer, OnInitListener listener) {
        this.initializer = initializer;
        this.listener = listener;
    }

    public void complete() {
        // The post happens even on the main thread, so the flag and listener run after the caller
        // returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The flag is set first, so the listener already sees the SDK initialized.
                initializer.initialized = true;
                if (listener != null) {
                    listener.complete();
                }
            }
        });
    }
}
