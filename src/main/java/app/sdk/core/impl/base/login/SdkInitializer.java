package app.sdk.core.impl.base.login;

/**
 * The SDK's init state: set once init has completed.
 */
public class SdkInitializer {
    private static final SdkInitializer instance = new SdkInitializer();

    /**
     * Starts false; this class never sets it.
     */
    public boolean initialized;

    public static SdkInitializer getInstance() {
        return instance;
    }
}
