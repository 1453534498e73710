package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qm.cyzzy.mj01.R;

import demo.view.ViewMgr;
import demo.view.activity.ProtocolActivity;
import demo.view.dialog.CaptchaDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;
import support.Game;
import support.Waits;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Before
    public void setUp() throws Exception {
        Game.start();
    }

    /**
     * Takes the text between the first "('" and the last "')", so "f('{\"levels\":60}')" gives
     * "{\"levels\":60}". Quotes inside the argument are kept.
     */
    private static String argument(String js) {
        return js.substring(js.indexOf("('") + 2, js.lastIndexOf("')"));
    }

    @Test
    public void packInfoOfThisAppAnotherAndAnUnknownOne() throws Exception {
        // An empty package name means this app, and only this app's reply carries packageConfig.
        JSONObject own = new JSONObject(Game.ask(() -> JSBridge.hw_jsbridge_getPackInfo("")));
        assertEquals("com.qm.cyzzy.mj01", own.getString("packageName"));
        assertEquals("1.0", own.getString("versionName"));
        assertEquals("1001", own.getJSONObject("packageConfig").getString("gameId"));

        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.wordtrain";
        other.versionName = "3.0";
        other.applicationInfo = new ApplicationInfo();
        // The package is installed in the shadow package manager so the lookup finds it. A name
        // that is not installed gives an empty string instead of JSON.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        JSONObject info = new JSONObject(Game.ask(() -> JSBridge.hw_jsbridge_getPackInfo("com.example.wordtrain")));
        assertEquals("3.0", info.getString("versionName"));
        assertFalse(info.has("packageConfig"));
        assertEquals("", Game.ask(() -> JSBridge.hw_jsbridge_getPackInfo("com.example.none")));
    }

    @Test
    public void toastsShowTheirText() {
        Game.call(() -> JSBridge.hw_jsbridge_showtoast("Saved"));
        Waits.until(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

        Game.call(() -> JSBridge.hw_jsbridge_showCustomtoast("<b>Gold</b> +10", "Reward"));
        Waits.until(() -> ShadowToast.shownToastCount() > 1);
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("Reward", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Gold +10", ((TextView) view.findViewById(R.id.message)).getText().toString());
        // The custom toast is shown again at 3.5 s and cancelled at 7 s, so the count must grow by
        // exactly one.
        int shown = ShadowToast.shownToastCount();
        Game.play(3500);
        assertEquals("shown again at 3.5 s", shown + 1, ShadowToast.shownToastCount());
        Toast custom = ShadowToast.getLatestToast();
        Game.play(3500);
        assertTrue("hidden at 7 s", shadowOf(custom).isCancelled());
    }

    @Test
    public void vibrateAndClipboard() {
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        Game.call(() -> JSBridge.hw_jsbridge_vibrate("1"));
        // Level "1" vibrates for 300 ms, "2" for 1000 ms, and "3" plays a three-entry pattern
        // instead of a single duration.
        Waits.until(() -> shadowOf(vibrator).getMilliseconds() == 300);
        Game.call(() -> JSBridge.hw_jsbridge_vibrate("2"));
        Waits.until(() -> shadowOf(vibrator).getMilliseconds() == 1000);
        Game.call(() -> JSBridge.hw_jsbridge_vibrate("3"));
        Waits.until(() -> shadowOf(vibrator).getPattern() != null && shadowOf(vibrator).getPattern().length == 3);

        Game.call(() -> JSBridge.hw_jsbridge_setclipboarddata("INVITE-42"));
        // Waiting for 'complete' is enough, because 'success' must already have been sent by then.
        Game.awaitSent("hw_jsbridge_clipback('complete')");
        assertTrue(Game.sent("hw_jsbridge_clipback('success')") != null);
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("INVITE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void callBridgeCommands() throws Exception {
        Dialog splash = ViewMgr.getInst().getSplashDialog();
        assertTrue(splash.isShowing());
        // The callback name carries the request's index, so index 7 answers through
        // hw_jsbridge_callbridgeback_7.
        Game.call(() -> JSBridge.hw_jsbridge_callbridge("{\"cmd\":\"hidelayalogo\",\"index\":7}"));
        Game.awaitSent("hw_jsbridge_callbridgeback_7('ok')");
        assertFalse(splash.isShowing());

        Game.call(() -> JSBridge.hw_jsbridge_callbridge("{\"cmd\":\"showwebview\",\"index\":8,\"param\":\"https://game.example/mj01/rank.html\"}"));
        Waits.until(() -> webView() != null);
        assertEquals("https://game.example/mj01/rank.html", shadowOf(webView()).getLastLoadedUrl());
        Game.call(() -> JSBridge.hw_jsbridge_callbridge("{\"cmd\":\"hidewebview\",\"index\":9}"));
        Waits.until(() -> webView() == null);

        Game.call(() -> JSBridge.hw_jsbridge_callbridge("{\"cmd\":\"nosuch\",\"index\":10}"));
        Game.call(() -> JSBridge.hw_jsbridge_callbridge("not json"));
        // Settling first keeps the check for a missing callback from passing only because the
        // reply has not arrived yet.
        Waits.settle();
        assertNull(Game.sent("hw_jsbridge_callbridgeback_10"));
        // Unknown commands and text that is not JSON get an empty reply from the direct call.
        assertEquals("", Game.ask(() -> JSBridge.hw_jsbridge_callbridgedirect("{\"cmd\":\"nosuch\"}")));
        assertEquals("", Game.ask(() -> JSBridge.hw_jsbridge_callbridgedirect("not json")));
    }

    /** The web view over the game, if one is on screen. */
    private static WebView webView() {
        // Searches the views breadth first from the decor view and returns the first WebView
        // found, or null when there is none.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(MainActivity.Inst.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof WebView) {
                return (WebView) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    @Test
    public void cashVerifyAsksForTheCode() throws Exception {
        assertEquals("cashverify", Game.ask(() -> JSBridge.hw_jsbridge_callbridgedirect("{\"cmd\":\"cashverify\"}")));
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView code = dialog.findViewById(R.id.captcha_code);
        String first = code.getText().toString();
        EditText input = dialog.findViewById(R.id.captcha_input);
        // The entry always differs from the shown code: "1001" if the code is "1000", otherwise
        // "1000".
        input.setText(first.equals("1000") ? "1001" : "1000");
        dialog.findViewById(R.id.captcha_confirm).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.captcha_wrong),
                ((TextView) dialog.findViewById(R.id.captcha_error)).getText().toString());
        // Copies the code currently shown, so a wrong entry is not carried over.
        input.setText(code.getText());
        dialog.findViewById(R.id.captcha_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agreementPagesOpen() {
        Game.call(() -> JSBridge.hw_jsbridge_openAgreement("2"));
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        // Agreement "2" opens ProtocolActivity; the test checks only the start of the text.
        assertTrue(((TextView) page.findViewById(R.id.protocol_text)).getText().toString().startsWith("隐私政策"));
    }

    @Test
    public void adTasksFromTheGame() throws Exception {
        // Resets the limiter's last check time so a check left from an earlier test cannot hold
        // back this query.
        app.report.RateLimiter.lastCheckTime = 0;
        String taskId = Game.ask(JSBridge::hw_jsbridge_getadtaskid);
        // Asking twice must return the same task id.
        assertEquals(taskId, Game.ask(JSBridge::hw_jsbridge_getadtaskid));
        assertTrue(Game.ask(() -> JSBridge.hw_jsbridge_queryadtaskinfo(taskId)).contains("204"));
        // The asynchronous query answers through hw_jsbridge_queryadtaskinfocomplete rather than
        // as a return value.
        Game.call(() -> JSBridge.hw_jsbridge_queryadtaskinfo_asyn("12345"));
        Waits.until(() -> Game.sent("hw_jsbridge_queryadtaskinfocomplete") != null);
        assertTrue(Game.sent("hw_jsbridge_queryadtaskinfocomplete").contains("404"));
    }

    @Test
    public void reportsFromTheGameReachTheServers() throws Exception {
        Game.call(() -> JSBridge.hw_jsbridge_reporttransformlevel(12));
        // The level goes to the server as the string "12".
        assertEquals("12", Waits.request("/level/index").get("level"));

        final boolean[] loggedIn = {false};
        // The ad reports below are sent only after a guest login has completed.
        com.talretia.game.mpsdk.base.MpsdkApi.getInstance().loginGuest(new com.talretia.game.mpsdk.base.OnLoginListener() {
            public void onSuccess(com.talretia.game.mpsdk.base.Account account) {
                loggedIn[0] = true;
            }

            public void onError(String code, String msg) {
            }

            public void onCancel() {
            }

            public void onDenied() {
            }

            public void onGetUserInfo(String openid, String nick, String avatarUrl, String json) {
            }
        });
        Waits.until(() -> loggedIn[0]);
        Game.call(() -> JSBridge.hw_jsbridge_reportIAdShowEvent("2001", "101", "home"));
        Game.call(() -> JSBridge.hw_jsbridge_reportIAdClickEvent("2001", "101", "home"));
        Game.call(() -> JSBridge.hw_jsbridge_reportIAdDownloadEvent("2001", "101", "a", "b", "c"));
        // Arguments map to show_game_id, show_ad_id and param1 in that order.
        assertEquals("101", Waits.request("/MiniGameLog/log/appIAdShow.action").get("show_ad_id"));
        assertEquals("home", Waits.request("/MiniGameLog/log/appIAdClick.action").get("param1"));
        assertEquals("2001", Waits.request("/MiniGameLog/log/appIAdSucDownload.action").get("show_game_id"));
    }

    @Test
    public void gamePreConfigComesBack() throws Exception {
        Game.call(JSBridge::hw_jsbridge_getGamePreConfig);
        Waits.until(() -> Game.sent("hw_jsbridge_getGamePreConfigBack") != null);
        assertEquals(60, new JSONObject(argument(Game.sent("hw_jsbridge_getGamePreConfigBack"))).getInt("levels"));
    }

    @Test
    public void permissionAnswersAreReported() {
        MainActivity activity = MainActivity.Inst;
        int permission = PackageManager.PERMISSION_DENIED;
        // A denied answer is reported as event -2006, with the permission in param1 and "0" in
        // param2.
        activity.onRequestPermissionsResult(999, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{permission});
        Waits.until(() -> PlatformServer.requests("/MiniGameLog/log/event.action").stream()
                .anyMatch(r -> "-2006".equals(r.get("eventid")) && Manifest.permission.READ_PHONE_STATE.equals(r.get("param1"))
                        && "0".equals(r.get("param2"))));
    }
}
