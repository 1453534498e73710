package app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.report.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Context, HTTP and JSON helpers of the MPSDK. The context is the running Application, found
 * without any init call, since the config is read before the SDK starts.
 */
public class DeviceInfoUtils {

    /**
     * A cached pool starts a new worker whenever none is idle, so one slow request never holds up
     * another; idle workers are reused.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Every callback is posted here, so it runs on the main thread whichever thread sent the
     * request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        try {
            // Reflection on the framework's ActivityThread needs no init call; the cast means the
            // result is always the running Application.
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Callers such as the PrefsManager constructor fail with this when no application can
            // be found.
            throw new IllegalStateException("no application", e);
        }
    }

    /**
     * GET on a worker thread; the answer comes on the main thread: the body of a 2xx reply to
     * onSuccess, anything else to onFailure.
     */
    public static void httpGet(final String url, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send(url, null, callback);
            }
        });
    }

    /**
     * Sends on the calling thread: a POST of the JSON body, or a GET when it is null. Answers as
     * httpGet does.
     */
    public static void send(String url, String jsonBody, final ResponseCallback callback) {
        String body = null;
        String error;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 10000 ms, so a stalled server reaches onFailure after about 10 s to
            // connect plus 10 s per read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (jsonBody != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.getOutputStream().write(jsonBody.getBytes("utf-8"));
            }
            // Asking for the code sends the request, so the body must already be written above.
            int code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                body = read(conn.getInputStream());
                error = null;
            } else {
                // A non-2xx reply gives text such as "http 404"; its error body is not read.
                error = "http " + code;
            }
            conn.disconnect();
        } catch (Exception e) {
            // Any exception reaches onFailure as its toString, and body stays null.
            error = e.toString();
        }
        final String result = body;
        final String failure = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Success is only the absence of an error, so a 2xx with an empty body gives
                // onSuccess "".
                if (failure == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(failure);
                }
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The body is decoded as UTF-8 whatever charset the server declares.
        return out.toString("utf-8");
    }

    /**
     * JSON object text to a Map; nested objects become Maps and arrays Lists.
     */
    public static Map<String, Object> jsonToMap(String json) {
        // Top-level text that is not a JSON object fails here with ClassCastException.
        return (Map<String, Object>) parseJson(json);
    }

    public static Object parseJson(String json) {
        try {
            // Only the first value is read, and malformed text becomes IllegalArgumentException.
            return toJava(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        // JSON null becomes Java null, so map values and list items can be null; numbers and
        // booleans stay as org.json returns them.
        return value == JSONObject.NULL ? null : value;
    }

    public static String mapToJsonString(Map map) {
        return new JSONObject(map).toString();
    }

    public static int getVersionCode() {
        try {
            Context context = getContext();
            // Any failure, including having no context, yields 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Local midnight of today, in ms.
     */
    public static long getTodayStartMillis() {
        // Uses the device's default time zone, so midnight follows that zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
