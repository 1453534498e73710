package app.sdk.core.impl.report;

/**
 * Lazily made single instance: create() runs on the first get().
 */
public abstract class Singleton<T> {
    private T instance;

    public abstract T create();

    /**
     * Synchronized, so create() runs once even when threads race on the first call; a null result
     * is created again next time.
     */
    public final synchronized T get() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }
}
