package eldetia.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * The forced update: reads the update config at the given address, and when this build's version
 * code is below the config's, offers the update. The callback hears 1 when it is offered, else 0.
 * Config: {versionCode, message, isShowClose ("0" hides the close button), downloadUrl,
 * packageName}.
 */
public class AutoUpdateAPK {
    private static final String TAG = "AutoUpdateAPK";
    /**
     * The last one built; set before the request, so getInstance answers even while the config is
     * loading.
     */
    private static AutoUpdateAPK instance;
    private final Context context;

    public AutoUpdateAPK(final Context context, String configUrl, final ValueCallback<Integer> callback) {
        this.context = context;
        instance = this;
        // No address means no update: 0 at once, before any request.
        if (configUrl == null || configUrl.isEmpty()) {
            callback.onReceiveValue(0);
            return;
        }
        // Every path below hears the callback exactly once.
        OkHttpUtils.get().url(configUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "update config: " + e);
                callback.onReceiveValue(0);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject config = new JSONObject(response);
                    // Only a strictly lower build offers the update: build 12 against config 13
                    // offers it, and 13 against 13 does not.
                    int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    if (versionCode < config.getInt("versionCode")) {
                        DialogHelper.showUpdateDlg(context, config.getString("message"), config.getString("isShowClose"),
                                config.getString("downloadUrl"), config.getString("packageName"));
                        callback.onReceiveValue(1);
                        // Returns so the 0 below is not sent after the 1.
                        return;
                    }
                } catch (Exception e) {
                    // Bad JSON, a missing key or an unknown package lands here and falls through
                    // to 0.
                    Log.e(TAG, "update config: " + e);
                }
                callback.onReceiveValue(0);
            }
        });
    }

    public static AutoUpdateAPK getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
