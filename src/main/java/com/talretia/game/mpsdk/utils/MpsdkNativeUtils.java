package com.talretia.game.mpsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.core.MdidSdkHelper;

import java.util.UUID;

import app.oaid.OaidListener;
import app.report.ErrorListener;

/**
 * The SDK's device state: ids, the OAID, the current activity and game.
 */
public class MpsdkNativeUtils {
    public static Activity activity;
    public static String appId;
    public static String appOpenId;
    public static String oaid;

    /**
     * Stable for the install: made once and kept in the SDK's preferences.
     */
    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("yumo_mpsdknative_default_name", Context.MODE_PRIVATE);
        String uuid = prefs.getString("MPSDKDeviceUUID", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("MPSDKDeviceUUID", uuid).apply();
        }
        return uuid;
    }

    /**
     * Answers the OAID through the listener, "" when the device gives none; asks MSA once.
     */
    public static void requestOaid(Context context, ErrorListener listener) {
        if (oaid != null) {
            listener.onError(oaid);
            return;
        }
        OaidListener oaidListener = OaidListener.OaidListenerHolder.INSTANCE.manager;
        oaidListener.callback = new NativeOaidCallback(listener);
        MdidSdkHelper.InitSdk(context, true, oaidListener);
    }

    public static class NativeOaidCallback implements OaidListener.OaidCallback {
        private final ErrorListener listener;

        public NativeOaidCallback(ErrorListener listener) {
            this.listener = listener;
        }

        public void onOaidResult(boolean isSupport, String oaid, String vaid, String aaid, String code, String msg) {
            MpsdkNativeUtils.oaid = oaid;
            listener.onError(oaid);
        }
    }
}
