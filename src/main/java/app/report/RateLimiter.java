package app.report;

public class RateLimiter {

    /**
     * This field is static, so every RateLimiter, including the singleton's, shares one window.
     */
    public static long lastCheckTime;
    /**
     * The ad task whose query is running, null when none is.
     */
    public String queryingTaskId;
    /**
     * The ad task made last.
     */
    public String taskId = null;

    public RateLimiter() {
    }

    /**
     * Passes at most once per 5000 ms. The first call passes because lastCheckTime starts at 0.
     */
    public final boolean canProceed() {
        boolean canProceed;
        long currentTime = System.currentTimeMillis();
        long timeWindow = 5000;

        if (currentTime - lastCheckTime >= timeWindow) {
            canProceed = true;
            lastCheckTime = currentTime;
        } else {
            canProceed = false;
        }

        return canProceed;
    }

    public enum Singleton {
        INSTANCE;
        public RateLimiter limiter = new RateLimiter();
    }

}
