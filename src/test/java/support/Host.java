package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Robolectric's part of the system: starts the activities the app asked to start. */
public class Host {
    public static Activity startNextActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }
}
