package demo.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Whether the device shows a navigation bar on screen.
 */
public class AndroidWorkaround {
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // An id of 0 means the platform has no such resource, and the answer is then false.
        return id > 0 && resources.getBoolean(id);
    }
}
