/*
 * Holds shared state for screenshot detection: keyword strings in several spellings (joined,
 * underscore, hyphen, space), the external storage root, DCIM and Pictures paths, the last
 * screenshot path recorded and a slot for a ScreenshotFileObserver. The constructor is private, so
 * the instance comes from ScreenshotConfigHolder.INSTANCE.
 */
package app.report;

import android.os.Environment;

import androidx.annotation.RestrictTo;

import java.io.File;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ScreenshotObserver {

    public ScreenshotFileObserver observer = null;
    public String[] keywords = new String[]{
            "screenshots", "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"
    };

    /**
     * Each path is computed once when the instance is built and ends with a separator, so a file
     * name can be appended directly.
     */
    public String rootDir = Environment.getExternalStorageDirectory() + File.separator;
    public String dcimDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
    public String picturesDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;

    /**
     * Holds an empty string, not null, until a path is recorded.
     */
    public String lastScreenshotPath = "";

    /**
     * The enum constant runs the private constructor once, on first access to the holder.
     */
    public enum ScreenshotConfigHolder {
        INSTANCE;
        public ScreenshotObserver config;
        ScreenshotConfigHolder() {
            config = new ScreenshotObserver();
        }
    }

    private ScreenshotObserver() {

    }
}
