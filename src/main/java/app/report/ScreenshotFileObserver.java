package app.report;

import android.os.FileObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watches the screenshot folders of ScreenshotObserver for new files whose path names a
 * screenshot, and keeps the last one.
 */
public class ScreenshotFileObserver {
    private final List<FileObserver> observers = new ArrayList<>();

    public ScreenshotFileObserver() {
        final ScreenshotObserver config = ScreenshotObserver.ScreenshotConfigHolder.INSTANCE.config;
        // There is one observer per folder, and the list is fixed here, so folders changed in
        // config later are not watched.
        for (final String dir : new String[]{config.rootDir, config.dcimDir, config.picturesDir}) {
            observers.add(new FileObserver(dir, FileObserver.CREATE | FileObserver.MOVED_TO) {
                @Override
                public void onEvent(int event, String path) {
                    if (path == null) {
                        return;
                    }
                    // The path given is relative to the watched folder and is joined with no
                    // separator, so it is a real path only when dir ends with a separator.
                    String fullPath = dir + path;
                    String lower = fullPath.toLowerCase(Locale.ROOT);
                    // Keywords are matched against the lower-cased path, so they must be lower
                    // case to match.
                    for (String keyword : config.keywords) {
                        if (lower.contains(keyword)) {
                            // Only the last match is kept; each new one overwrites it from the
                            // observer's thread.
                            config.lastScreenshotPath = fullPath;
                            return;
                        }
                    }
                }
            });
        }
    }

    public void startWatching() {
        for (FileObserver observer : observers) {
            observer.startWatching();
        }
    }

    public void stopWatching() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
    }
}
