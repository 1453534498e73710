package demo.sys.setting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import demo.MainActivity;

/**
 * Whether the device is on a network.
 */
public class NetworkSetting {
    private final static String TAG = "NetworkSetting";

    public void Init() {
        Log.i(TAG, "network open: " + isOpenNetwork());
    }

    public boolean isOpenNetwork() {
        // Needs MainActivity.Inst set; no active network counts as offline.
        ConnectivityManager cm = (ConnectivityManager) MainActivity.Inst.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
