// Stand-in for the Cocos2d-x engine's helper: one engine thread, without a Looper, runs what is
// handed to the GL thread; the writable path is the app's files folder.
package org.cocos2dx.lib;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxHelper {
    private static final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "GLThread"));
    private static Context context;

    public static void init(Context activity) {
        context = activity.getApplicationContext();
    }

    public static void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }

    public static String getWritablePath() {
        return context.getFilesDir().getAbsolutePath();
    }
}
