// Stand-in for the ShuMeng device-id SDK (cn.shuzilm.core): the query id is made once per
// install, kept in the stand-in's own preferences, and answered later on the main thread.
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Main {
    public static void init(Context context, String apiKey) {
    }

    public static void getQueryID(Context context, String channel, String message, int option, final Listener listener) {
        SharedPreferences prefs = context.getSharedPreferences("shuzilm_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("query_id", "");
        if (id.isEmpty()) {
            id = "D" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("query_id", id).apply();
        }
        final String queryId = id;
        new Handler(Looper.getMainLooper()).post(() -> listener.handler(queryId));
    }
}
