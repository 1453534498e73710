package app.report;

/**
 * Answer of an HTTP request: the body, or what went wrong.
 */
public interface ResponseCallback {
    void onSuccess(String response);

    /**
     * The failure arrives as text, not as an exception.
     */
    void onFailure(String error);
}
