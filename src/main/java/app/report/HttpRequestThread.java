package app.report;

import app.DeviceInfoUtils;

/**
 * POSTs a JSON body on its own thread.
 */
public class HttpRequestThread extends Thread {
    private final String url;
    private final String jsonBody;
    private final ResponseCallback callback;

    public HttpRequestThread(String url, String jsonBody, ResponseCallback callback) {
        this.url = url;
        this.jsonBody = jsonBody;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null body makes send issue a GET, and the callback still runs on the main thread.
        DeviceInfoUtils.send(url, jsonBody, callback);
    }
}
