package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.PlatformServer;

/** Runs the main looper until a condition holds, as answers come back from worker threads. */
public class Waits {
    public static void until(BooleanSupplier condition) {
        // After fifteen seconds of real time, the test fails as timed out.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives worker threads real time to post their answers.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more pass, so work posted along with the answer also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first request to the path, once the platform server has it. */
    public static PlatformServer.Request request(String path) {
        until(() -> !PlatformServer.requests(path).isEmpty());
        return PlatformServer.requests(path).get(0);
    }

    /** Lets pending answers arrive, for checks that nothing more was sent. */
    public static void settle() {
        // Always takes the full half second, even when nothing is pending.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
