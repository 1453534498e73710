package app.callback;

/**
 * Success carries three positional strings; errors carry a code and a message.
 */
public interface ResultCallback {
    void onSuccess(String data1, String data2, String data3);
    void onError(String code, String msg);
}
