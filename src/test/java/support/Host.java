package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import app.login.AccountManager;
import app.login.VerController;
import app.login2.LoginManager;
import app.report.PrefsManager;

import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;

import demo.MainActivity;
import demo.mob.ShareSDKMgr;
import demo.mpsdk.MpsdkMgr;
import demo.sys.SysMgr;
import demo.view.ViewMgr;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.PlatformServer;

/** Robolectric's part of the system: starts the app and the activities it asks to start. */
public class Host {

    /**
     * A new process: the platform server up and clean, the app's singletons gone, the game's
     * answer channel empty.
     */
    public static void newProcess() throws Exception {
        // Animations move as frames are drawn, so an endless one (the update button's pulse)
        // lets the main looper come to rest.
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        PlatformServer.start();
        PlatformServer.reset();
        // Each singleton field may be named _inst or inst; a name the class lacks is skipped.
        for (Class<?> type : new Class<?>[]{SysMgr.class, MpsdkMgr.class, ShareSDKMgr.class, ViewMgr.class,
                demo.adchannel.AdChannelMgr.class}) {
            for (String name : new String[]{"_inst", "inst"}) {
                try {
                    java.lang.reflect.Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    field.set(null, null);
                } catch (NoSuchFieldException ignored) {
                }
            }
        }
        // Must follow the loop, which has just cleared this instance.
        demo.adchannel.AdChannelMgr.getInst().Init(RuntimeEnvironment.getApplication());
        LoginManager.instance = null;
        PrefsManager.PrefsHolder.INSTANCE.manager.init(null);
        AccountManager.Holder.INSTANCE.instance.clear();
        VerController.lastFetchTime = 0;
        VerController.lastOpenStatus = "";
        VerController.forceRefresh = false;
        MpsdkNativeUtils.permissionCallback = null;
        MainActivity.Inst = null;
        // Cleared so that sent and all see only JS from this process.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    /** The phone: its storage mounted, every runtime permission the app asks for granted. */
    public static void grantPermissions() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MpsdkNativeUtils.permissions);
    }

    public static ActivityController<MainActivity> launch() {
        // setup takes the activity through create, start and resume; settle then lets answers
        // posted during start-up arrive.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Waits.settle();
        return controller;
    }

    public static Activity startNextActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Needs a started activity not yet taken; with none, the intent is null and this throws.
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // An activity-alias names its real class in targetActivity, and that class is the one
        // built.
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }
}
