package demo.adchannel.deeplink.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * The links of a deep-link ad: the one the installed app opens, and its web form.
 */
public class DeepLinkUtils {
    private static final String TAG = "DeepLinkUtils";

    /**
     * The link the installed app opens; null when the ad has none.
     */
    public static String getUrlByAPP(String appid, String jumpUrl) {
        // appid is not used, and an empty link counts as none.
        return jumpUrl == null || jumpUrl.isEmpty() ? null : jumpUrl;
    }

    /**
     * The link as an http(s) address a browser can open.
     */
    public static String getHttpLink(String jumpUrl) {
        // null and http(s) links are returned unchanged.
        if (jumpUrl == null || jumpUrl.startsWith("http://") || jumpUrl.startsWith("https://")) {
            return jumpUrl;
        }
        int scheme = jumpUrl.indexOf("://");
        return "https://" + (scheme < 0 ? jumpUrl : jumpUrl.substring(scheme + 3));
    }

    public static void openSystemWeb(Context context, String url) {
        try {
            // NEW_TASK lets a non-activity context start it. When no app can open the link, it is
            // only logged.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no browser for " + url);
        }
    }
}
