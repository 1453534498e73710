package app.report;

import app.login.InitCallbackAdapter;

/**
 * Ends the wait for the init's permissions; only the first grant completes the init.
 */
public class PermissionCallback {
    public final InitCallbackAdapter initCallback;
    public boolean granted;

    public PermissionCallback(InitCallbackAdapter initCallback) {
        this.initCallback = initCallback;
    }

    public void onGranted() {
        // Repeat grants return here, so each instance posts complete() at most once.
        if (granted) {
            return;
        }
        granted = true;
        initCallback.complete();
    }
}
