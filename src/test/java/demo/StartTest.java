package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.qm.cyzzy.mj01.R;

import demo.sys.SysMgr;
import demo.view.dialog.UserProtocolDialog;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import server.PlatformServer;
import support.Host;
import support.Waits;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        Host.grantPermissions();
    }

    /** The game, on the engine thread, says it is ready. */
    private static void gameReady() {
        // Runs on the engine thread, where the game itself would call it.
        Cocos2dxHelper.runOnGLThread(JSBridge::hw_jsbridge_clientready);
    }

    /**
     * Matches by prefix and returns the first hit, so "hw_jsbridge_test" matches any queued test
     * call. Returns null when nothing matches.
     */
    private static String sentToGame(String prefix) {
        for (String js : Cocos2dxJavascriptJavaBridge.evaluated) {
            if (js.startsWith(prefix)) {
                return js;
            }
        }
        return null;
    }

    private static void agreedEarlier() {
        // Activity.getPreferences uses the activity's local class name. For demo.MainActivity
        // outside the app package that name is "demo.MainActivity", so MainActivity reads this
        // file.
        RuntimeEnvironment.getApplication().getSharedPreferences("demo.MainActivity", Context.MODE_PRIVATE)
                .edit().putBoolean("isAgreesp", true).commit();
    }

    @Test
    public void firstStartAsksForTheAgreementAndAgreeingLetsTheGameIn() throws Exception {
        Host.launch();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof UserProtocolDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The game says it is ready while the dialog is still up. No reply may come until the user
        // agrees.
        gameReady();
        Waits.settle();
        assertEquals("the gate is shut until the agreement", null, sentToGame("hw_jsbridge_clientreadyback"));

        dialog.findViewById(R.id.protocol_agree).performClick();
        assertTrue(MainActivity.Inst.getPreferences(Context.MODE_PRIVATE).getBoolean("isAgreesp", false));
        Waits.until(() -> sentToGame("hw_jsbridge_clientreadyback") != null);
        String back = sentToGame("hw_jsbridge_clientreadyback");
        // Cuts from the first '{' to the last '}' to get the JSON argument out of the call.
        JSONObject info = new JSONObject(back.substring(back.indexOf('{'), back.lastIndexOf('}') + 1));
        assertEquals("1001", info.getString("gameid"));
        assertEquals("https://game.example/mj01/", info.getString("gameserverurl"));
        assertEquals(1, info.getInt("versionCode"));
        assertEquals("-2001", Waits.request("/MiniGameLog/log/event.action").get("eventid"));
    }

    @Test
    public void aSecondStartGoesStraightIn() {
        agreedEarlier();
        Host.launch();
        gameReady();
        Waits.until(() -> sentToGame("hw_jsbridge_clientreadyback") != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UserProtocolDialog);
    }

    @Test
    public void umsScreenshotSwitchSecuresTheWindow() throws Exception {
        // Screenshot "1" in the server config must set FLAG_SECURE, which is checked only after
        // the game check has ended.
        PlatformServer.verConfigOf("1001").put("screenshot", "1");
        agreedEarlier();
        Host.launch();
        Waits.until(() -> SysMgr.getInst().getCocosSetting().getGameCheckEnd());
        int flags = MainActivity.Inst.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void noLoginWithoutASimKeepsTheGateShut() throws Exception {
        PlatformServer.verConfigOf("1001").put("open", "{\"NoLoging\":\"0\"}");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        agreedEarlier();
        Host.launch();
        // Waits for this report so startup has got that far before the game says it is ready.
        Waits.request("/MiniGameLog/log/appSenevent.action");
        gameReady();
        Waits.settle();
        // With NoLoging "0" and no SIM, the check never ends and no reply is sent.
        assertFalse(SysMgr.getInst().getCocosSetting().getGameCheckEnd());
        assertEquals(null, sentToGame("hw_jsbridge_clientreadyback"));
    }

    @Test
    public void pauseQueuesTheGamesCallsAndResumeReplaysThem() {
        agreedEarlier();
        org.robolectric.android.controller.ActivityController<MainActivity> app = Host.launch();
        gameReady();
        Waits.until(() -> sentToGame("hw_jsbridge_clientreadyback") != null);
        app.pause();
        // A call made while paused is held back, then replayed on resume after
        // hw_jsbridge_onresume().
        SysMgr.getInst().runJS("hw_jsbridge_test('queued')");
        Waits.until(() -> sentToGame("hw_jsbridge_onpause()") != null);
        Waits.settle();
        assertEquals(null, sentToGame("hw_jsbridge_test"));
        app.resume();
        Waits.until(() -> sentToGame("hw_jsbridge_test('queued')") != null);
        int resumed = Cocos2dxJavascriptJavaBridge.evaluated.indexOf("hw_jsbridge_onresume()");
        assertTrue(resumed >= 0 && resumed < Cocos2dxJavascriptJavaBridge.evaluated.indexOf("hw_jsbridge_test('queued')"));

        // A pause that lands during a resume's replay must not lose the queued call. The next
        // resume must still deliver it.
        app.pause();
        SysMgr.getInst().runJS("hw_jsbridge_test('paused twice')");
        app.resume();
        app.pause();
        Waits.settle();
        Waits.until(() -> !replaying());
        app.resume();
        Waits.until(() -> sentToGame("hw_jsbridge_test('paused twice')") != null);
    }

    /** Whether a resume's replay of the queued calls is running. */
    private static boolean replaying() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // Looks at every thread's stack for a SysMgr nested class whose name ends in
                // CTimerTask.
                if (frame.getClassName().startsWith(SysMgr.class.getName() + "$") && frame.getClassName().endsWith("CTimerTask")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void hotUpdateCacheIsClearedWhenTheGameNeverGetsReady() throws Exception {
        agreedEarlier();
        Host.launch();
        File cache = new File(Cocos2dxHelper.getWritablePath(), "hotupdate-remotecache-path");
        assertTrue(new File(cache, "main.js").getParentFile().mkdirs());
        // Six seconds without the game becoming ready must delete the cache and report event -8.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(cache.exists());
        Waits.until(() -> PlatformServer.requests("/MiniGameLog/log/event.action").stream()
                .anyMatch(r -> "-8".equals(r.get("eventid"))));
    }

    @Test
    public void aNewVersionCodeClearsTheHotUpdateCacheAtStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cache = new File(context.getFilesDir(), "hotupdate-remotecache-path");
        assertTrue(cache.mkdirs());
        // A stored "1" matches versionCode 1, so the cache stays. A stored "0" differs, which
        // clears the cache and overwrites the stored value.
        context.getSharedPreferences("game_data", Context.MODE_PRIVATE).edit().putString("hotdelet_versioncode", "1").commit();
        agreedEarlier();
        Host.launch();
        assertTrue("same version keeps it", cache.exists());

        Host.newProcess();
        context.getSharedPreferences("game_data", Context.MODE_PRIVATE).edit().putString("hotdelet_versioncode", "0").commit();
        Host.launch();
        assertFalse(cache.exists());
        assertNotEquals("0", context.getSharedPreferences("game_data", Context.MODE_PRIVATE).getString("hotdelet_versioncode", "0"));
    }
}
