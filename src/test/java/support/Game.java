package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import demo.JSBridge;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game's side: calls into JSBridge on the engine thread, and reads what comes back. */
public class Game {

    /** The app started after an earlier agreement, and the game reported ready. */
    public static void start() throws Exception {
        // Comes first: it clears the singletons and recorded JS that an earlier test left.
        Host.newProcess();
        startApp();
    }

    /** The app started after an earlier agreement in this process, and the game reported ready. */
    public static void startApp() {
        Host.grantPermissions();
        // commit finishes writing before it returns, so the launch reads the agreement.
        RuntimeEnvironment.getApplication().getSharedPreferences("demo.MainActivity", Context.MODE_PRIVATE)
                .edit().putBoolean("isAgreesp", true).commit();
        Host.launch();
        call(JSBridge::hw_jsbridge_clientready);
        // Runs the main looper until clientready is answered, and fails after 15 seconds.
        Waits.until(() -> sent("hw_jsbridge_clientreadyback") != null);
    }

    public static void call(Runnable call) {
        Cocos2dxHelper.runOnGLThread(call);
    }

    /** A call whose answer the game reads, on the engine thread. */
    public static <T> T ask(java.util.concurrent.Callable<T> call) throws Exception {
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(call);
        Cocos2dxHelper.runOnGLThread(task);
        // Blocks until the call has run; anything the call throws comes back wrapped in an
        // ExecutionException.
        return task.get();
    }

    /** The first JS sent that starts with the text, or null. */
    public static String sent(String prefix) {
        for (String js : Cocos2dxJavascriptJavaBridge.evaluated) {
            if (js.startsWith(prefix)) {
                return js;
            }
        }
        return null;
    }

    /**
     * Every match, or an empty list, never null.
     */
    public static List<String> all(String prefix) {
        List<String> found = new ArrayList<>();
        for (String js : Cocos2dxJavascriptJavaBridge.evaluated) {
            if (js.startsWith(prefix)) {
                found.add(js);
            }
        }
        return found;
    }

    public static void awaitSent(String js) {
        Waits.until(() -> Cocos2dxJavascriptJavaBridge.evaluated.contains(js));
    }

    /** Lets the main looper's clock run on, as an ad plays. */
    public static void play(long ms) {
        // Advances the clock without real waiting, so posts delayed by up to ms run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Waits.settle();
    }
}
