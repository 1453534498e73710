package app.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the screenshot folders while an activity of the app is in front.
 */
public class ScreenshotLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        ScreenshotObserver config = ScreenshotObserver.ScreenshotConfigHolder.INSTANCE.config;
        // The file observer is made on the first resume and reused for every activity after that.
        if (config.observer == null) {
            config.observer = new ScreenshotFileObserver();
        }
        // Resume starts watching and pause stops it, so watching runs only while an activity is in
        // front.
        config.observer.startWatching();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ScreenshotObserver config = ScreenshotObserver.ScreenshotConfigHolder.INSTANCE.config;
        // A pause before any resume finds no observer.
        if (config.observer != null) {
            config.observer.stopWatching();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
