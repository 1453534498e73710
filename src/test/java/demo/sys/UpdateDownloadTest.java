package demo.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qm.cyzzy.mj01.R;

import demo.JSBridge;
import demo.MainActivity;

import eldetia.autoupdateversion.view.AutoUpdateDialog;
import eldetia.autoupdateversion.view.UpdateProgressDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import server.PlatformServer;
import support.Game;
import support.Host;
import support.Waits;

/**
 * Each test begins in a new process, so the update check at start-up runs every time.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    /**
     * In the JSON, "\\\\n" in this source is \\n, which parses to a backslash and an n. The dialog
     * must show it as a real line break. isShowClose "0" hides the close button.
     */
    private static final String UPDATE = "{\"versionCode\":2,\"message\":\"New version\\\\nPlease update\",\"isShowClose\":\"0\","
            + "\"downloadUrl\":\"https://update.example/mj01/mj02.apk\",\"packageName\":\"com.qm.cyzzy.mj02\"}";

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    /**
     * Update-check progress is event -2201 with the step in param1. Tests wait for step 8 when no
     * update is due, 7 once the dialog is up, and 4 to 6 around the no-network prompt.
     */
    private static boolean updateReport(String step) {
        return PlatformServer.requests("/MiniGameLog/log/event.action").stream()
                .anyMatch(r -> "-2201".equals(r.get("eventid")) && step.equals(r.get("param1")));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Registers an installed package. withLauncher adds a launcher activity, so the app can be
     * opened and not only found.
     */
    private static void install(String pkg, boolean withLauncher) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        if (withLauncher) {
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = pkg;
            launcher.activityInfo.name = pkg + ".Main";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
        }
    }

    @Test
    public void noUpdateNeededIsReported() throws Exception {
        Game.startApp();
        Waits.until(() -> updateReport("8"));
        assertTrue(updateReport("1") && updateReport("2"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AutoUpdateDialog);
    }

    @Test
    public void anOfferedUpdateDownloadsAndInstalls() throws Exception {
        PlatformServer.answer("/mj01/force.json", 200, UPDATE);
        Game.startApp();
        Waits.until(() -> updateReport("7"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AutoUpdateDialog && dialog.isShowing());
        assertEquals("New version\nPlease update", ((TextView) dialog.findViewById(R.id.tv_update)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_go).getVisibility());

        PlatformServer.answer("/mj01/mj02.apk", 500, "");
        dialog.findViewById(R.id.btn_update).performClick();
        assertFalse(dialog.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpdateProgressDialog && progress.isShowing());
        Waits.request("/mj01/mj02.apk");
        Waits.settle();
        // After settling there is still one request, so a failed download does not retry at once.
        assertEquals("a failed download waits before it tries again", 1, PlatformServer.requests("/mj01/mj02.apk").size());
        // From here the download succeeds. 3000 ms of play lets the delayed retry run through to
        // the install intent.
        PlatformServer.answer("/mj01/mj02.apk", 0, null);
        Game.play(3000);
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = nextStarted();
        assertEquals(APK_TYPE, install.getType());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progress)).getProgress());
        // The install URI's path is "/root" followed by the file's path on disk, so dropping those
        // five characters gives the file.
        File apk = new File(install.getData().getPath().substring("/root".length()));
        assertTrue(apk.getName().startsWith("xgaxc"));
        assertTrue(apk.length() > 0);
    }

    @Test
    public void anInstalledNewPackageIsOpenedInsteadOfUpdated() throws Exception {
        install("com.qm.cyzzy.mj02", true);
        // isShowClose "1" shows the close button. The target package is installed, so the dialog
        // offers opening it instead of updating.
        PlatformServer.answer("/mj01/force.json", 200, UPDATE.replace("\"isShowClose\":\"0\"", "\"isShowClose\":\"1\""));
        Game.startApp();
        Waits.until(() -> updateReport("7"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_go).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());
        dialog.findViewById(R.id.btn_go).performClick();
        assertEquals("com.qm.cyzzy.mj02", nextStarted().getPackage());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutANetworkTheSettingsAreOfferedAndTheCheckRunsOnReturn() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, start-up offers the settings instead of fetching the update
        // config.
        shadowOf(cm).setActiveNetworkInfo(null);
        Host.grantPermissions();
        ActivityController<MainActivity> app = Host.launch();
        Waits.until(() -> updateReport("4"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> updateReport("5"));
        Intent settings = shadowOf(app.get()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
        assertTrue(PlatformServer.requests("/mj01/force.json").isEmpty());

        // The network is back and the settings screen returns a result. The update check then runs
        // through to step 8.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        shadowOf(app.get()).receiveResult(settings, Activity.RESULT_OK, null);
        Waits.request("/mj01/force.json");
        Waits.until(() -> updateReport("8"));
    }

    @Test
    public void withoutANetworkRefusingTheSettingsLeaves() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Host.grantPermissions();
        ActivityController<MainActivity> app = Host.launch();
        Waits.until(() -> updateReport("4"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Waits.until(() -> updateReport("6"));
        assertTrue(app.get().isFinishing());
    }

    private static String game(String url) {
        return "{\"appid\":\"com.example.wordtrain\",\"title\":\"wordtrain\",\"download_url\":\"" + url + "\"}";
    }

    /**
     * Download events for the wordtrain package, matched on param2.
     */
    private static boolean downloadReport(String id) {
        return PlatformServer.requests("/MiniGameLog/log/event.action").stream()
                .anyMatch(r -> id.equals(r.get("eventid")) && "com.example.wordtrain".equals(r.get("param2")));
    }

    @Test
    public void aGameDownloadsWithProgressAndInstalls() throws Exception {
        Game.startApp();
        Game.call(() -> JSBridge.hw_jsbridge_downloadgame(game("https://cdn.sdk-host.example/ad/apk/2002.apk")));
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(APK_TYPE, nextStarted().getType());
        Game.awaitSent("hw_jsbridge_downloadpercent('1.0')");
        // Strips the call name and quotes: hw_jsbridge_downloadprogress('{...}') becomes {...}.
        JSONObject progress = new JSONObject(Game.sent("hw_jsbridge_downloadprogress").replaceAll("^[^']*'|'\\)$", ""));
        assertEquals("com.example.wordtrain", progress.getString("appid"));
        Waits.until(() -> downloadReport("-2301") && downloadReport("-2302"));

        // The same address again installs the file already on disk, so the server sees one request
        // in all.
        Game.call(() -> JSBridge.hw_jsbridge_downloadgame(game("https://cdn.sdk-host.example/ad/apk/2002.apk")));
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(APK_TYPE, nextStarted().getType());
        assertEquals("downloaded once", 1, PlatformServer.requests("/ad/apk/2002.apk").size());
    }

    @Test
    public void aFailedGameDownloadIsToldAndAnEmptyAddressDoesNothing() throws Exception {
        Game.startApp();
        // This address is not served, so the download fails and is reported.
        Game.call(() -> JSBridge.hw_jsbridge_downloadgame(game("https://cdn.sdk-host.example/ad/apk/9999.apk")));

        Game.awaitSent("hw_jsbridge_downloadfail('com.example.wordtrain')");
        Waits.until(() -> downloadReport("-2303"));
        // With an empty download_url nothing is started.
        Game.call(() -> JSBridge.hw_jsbridge_downloadgame(game("")));
        Waits.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void downloadedApksAreListedAndInstalledByPath() throws Exception {
        Game.startApp();
        File dir = new File(MainActivity.Inst.getExternalFilesDir(null), "ksadsdk/Download");
        assertTrue(dir.mkdirs());
        File apk = new File(dir, "wordtrain.apk");
        // The file the server serves for 2002.apk, so its package name reads back as
        // com.example.wordtrain.
        Files.copy(new File("stubs/server/static/ad/apk/2002.apk").toPath(), apk.toPath());
        JSONArray list = new JSONArray(Game.ask(() -> JSBridge.hw_jsbridge_getdownloadapkinfo("0")));
        assertEquals(1, list.length());
        assertEquals("com.example.wordtrain", list.getJSONObject(0).getString("packagename"));
        // The argument is a time in ms, and files older than it are left out. "0" lists the file;
        // now + 60 s lists none.
        assertEquals(0, new JSONArray(Game.ask(() -> JSBridge.hw_jsbridge_getdownloadapkinfo(
                String.valueOf(System.currentTimeMillis() + 60000)))).length());

        Game.call(() -> JSBridge.hw_jsbridge_installapkbypath(apk.getAbsolutePath()));
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(APK_TYPE, nextStarted().getType());
    }

    @Test
    public void otherAppsAreOpenedAndChecked() throws Exception {
        install("com.example.wordtrain", true);
        Game.startApp();
        Game.call(() -> JSBridge.hw_jsbridge_jumpotherapp("{\"appid\":\"com.example.wordtrain\"}"));
        Game.awaitSent("hw_jsbridge_jumpothersuc('com.example.wordtrain')");
        assertEquals("com.example.wordtrain", nextStarted().getPackage());
        Game.call(() -> JSBridge.hw_jsbridge_jumpotherapp("{\"appid\":\"com.example.none\"}"));
        Game.awaitSent("hw_jsbridge_jumpotherfail('com.example.none')");

        // The names are comma-separated, and the answer maps each one to true or false.
        Game.call(() -> JSBridge.hw_jsbridge_checkappinstall("com.example.wordtrain,com.example.none"));
        Waits.until(() -> Game.sent("hw_jsbridge_checkappinstallcomplete(") != null);
        JSONObject installed = new JSONObject(Game.sent("hw_jsbridge_checkappinstallcomplete(").replaceAll("^[^']*'|'\\)$", ""));
        assertTrue(installed.getBoolean("com.example.wordtrain"));
        assertFalse(installed.getBoolean("com.example.none"));

        // Index -1 is asked first and must get no indexed callback. Waiting for the _3 answer
        // gives it time to show up if it were sent.
        Game.call(() -> JSBridge.hw_jsbridge_checkappinstall2("{\"index\":-1,\"pkgnamelist\":\"com.example.wordtrain\"}"));
        Game.call(() -> JSBridge.hw_jsbridge_checkappinstall2("{\"index\":3,\"pkgnamelist\":\"com.example.wordtrain\"}"));
        Game.awaitSent("hw_jsbridge_checkappinstallcomplete_3('{\"com.example.wordtrain\":true}')");
        assertNull(Game.sent("hw_jsbridge_checkappinstallcomplete_-1"));
    }
}
