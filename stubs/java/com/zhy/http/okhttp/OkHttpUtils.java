// Stand-in for okhttputils (com.zhy.http.okhttp) over the real okhttp3: GET and form POST
// requests whose callbacks run on the main thread; a reply outside 2xx is an error.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static Request get() {
        return new Request(false);
    }

    public static Request post() {
        return new Request(true);
    }

    public static void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static class Request {
        private final boolean post;
        private final Map<String, String> params = new LinkedHashMap<>();
        private String url;

        Request(boolean post) {
            this.post = post;
        }

        public Request url(String url) {
            this.url = url;
            return this;
        }

        public Request addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Request build() {
            return this;
        }

        /**
         * Each callback gets id 0 here; the library passes the id set on the request.
         */
        public <T> void execute(final Callback<T> callback) {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            try {
                if (post) {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                    }
                    builder.url(url).post(form.build());
                } else {
                    HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        query.addQueryParameter(param.getKey(), param.getValue());
                    }
                    builder.url(query.build());
                }
            } catch (final IllegalArgumentException e) {
                runOnMain(() -> callback.onError(null, e, 0));
                return;
            }
            client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    runOnMain(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + r.code());
                        }
                        final T result = callback.parseNetworkResponse(r, 0);
                        runOnMain(() -> callback.onResponse(result, 0));
                    } catch (final Exception e) {
                        runOnMain(() -> callback.onError(call, e, 0));
                    }
                }
            });
        }
    }
}
