package app.report;

/**
 * Answer of an OAID request: the OAID, "" when there is none.
 */
public interface ErrorListener {
    void onError(String oaid);
}
