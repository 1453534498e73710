package com.talretia.game.mpsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.core.MdidSdkHelper;

import java.util.UUID;

import app.oaid.OaidListener;
import app.report.OaidResultListener;
import app.report.ErrorMessageSetter;
import app.report.PermissionCallback;

/**
 * The SDK's device state: ids, the OAID, the current activity and game, and the wait for the
 * init's permissions.
 */
public class MpsdkNativeUtils {
    /**
     * Must be set before initNative, which asks for the OAID with it.
     */
    public static Activity activity;
    public static String appId;
    public static String appOpenId;
    /**
     * Null until MSA answers; after that, requestOaid answers from this field without asking
     * again.
     */
    public static String oaid;
    public static Object nativeCallback;
    public static ErrorMessageSetter errorMessageSetter;
    /**
     * Asked for at init, with request code 999.
     */
    public static String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static PermissionCallback permissionCallback;

    /**
     * Stable for the install: made once and kept in the SDK's preferences.
     */
    public static synchronized String getUuid(Context context) {
        // The file and key names must stay unchanged, or every install gets a new id.
        SharedPreferences prefs = context.getSharedPreferences("yumo_mpsdknative_default_name", Context.MODE_PRIVATE);
        String uuid = prefs.getString("MPSDKDeviceUUID", "");
        // An empty stored value counts as missing.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            // Synchronized, so two callers in this process cannot each make and store a different
            // id.
            prefs.edit().putString("MPSDKDeviceUUID", uuid).apply();
        }
        return uuid;
    }

    /**
     * Fetches the OAID early, so that the first reports have it.
     */
    public static void initNative() {
        // The answer is dropped here; the OAID is still kept in oaid.
        requestOaid(activity, new OaidResultListener() {
            @Override
            public void onOaid(String oaid) {
            }
        });
    }

    /**
     * The activity argument is not used.
     */
    public static void setErrorMessageSetter(Activity activity, ErrorMessageSetter setter) {
        errorMessageSetter = setter;
    }

    /**
     * The answer to the init's request (code 999), granted or not, ends the wait.
     */
    public static void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // With no callback waiting, the answer is ignored.
        if (requestCode == 999 && permissionCallback != null) {
            permissionCallback.onGranted();
        }
    }

    /**
     * Stores the id given, despite the name.
     */
    public static void getNativeAppOpenId(String openId) {
        appOpenId = openId;
    }

    /**
     * Answers the OAID through the listener, "" when the device gives none; asks MSA once.
     */
    public static void requestOaid(Context context, OaidResultListener listener) {
        // An empty OAID also counts as known; MSA is asked again only while oaid is null.
        if (oaid != null) {
            listener.onOaid(oaid);
            return;
        }
        OaidListener oaidListener = OaidListener.OaidListenerHolder.INSTANCE.manager;
        // The shared OaidListener holds a single callback. A second call before the answer
        // replaces the first listener, which then never hears back.
        oaidListener.callback = new NativeOaidCallback(listener);
        MdidSdkHelper.InitSdk(context, true, oaidListener);
    }

    public static class NativeOaidCallback implements OaidListener.OaidCallback {
        private final OaidResultListener listener;

        public NativeOaidCallback(OaidResultListener listener) {
            this.listener = listener;
        }

        public void onOaidResult(boolean isSupport, String oaid, String vaid, String aaid, String code, String msg) {
            // Stored even when null, in which case the next requestOaid asks MSA again.
            MpsdkNativeUtils.oaid = oaid;
            listener.onOaid(oaid);
        }
    }
}
