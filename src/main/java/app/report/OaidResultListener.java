package app.report;

/**
 * Answer of an OAID request: the OAID, "" when there is none.
 */
public interface OaidResultListener {
    /**
     * Implementations should treat "" as no OAID, not expect null.
     */
    void onOaid(String oaid);
}
