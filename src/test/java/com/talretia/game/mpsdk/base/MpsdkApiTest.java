package com.talretia.game.mpsdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import app.login.AccountManager;
import app.login.VerController;
import app.login.callback.LoginCallback;
import app.login2.LoginManager;
import app.report.PrefsManager;
import app.report.RateLimiter;

import com.alipay.sdk.app.OpenAuthTask;
import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.PlatformServer;
import support.Host;
import support.Waits;

@RunWith(RobolectricTestRunner.class)
public class MpsdkApiTest {
    /**
     * One shared SDK object for all tests; setUp resets its state around it.
     */
    private final MpsdkApi api = MpsdkApi.getInstance();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        PlatformServer.start();
        PlatformServer.reset();
        // Stored states and the logged-in account are cleared so each test starts logged out.
        PrefsManager.PrefsHolder.INSTANCE.manager.init(null);
        AccountManager.Holder.INSTANCE.instance.clear();
        app = RuntimeEnvironment.getApplication();
        // A fresh activity per test, so requested permissions and started activities do not carry
        // over.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // These results are static, so a test that changes them must not pass its value to the
        // next.
        WXApiStandIn.authErrCode = BaseResp.ErrCode.ERR_OK;
        OpenAuthTask.resultCode = 9000;
    }

    /** The SDK started as the app starts it, with the permissions already granted. */
    private void init() {
        // With the permissions granted up front, init completes without waiting for a permission
        // answer.
        shadowOf(app).grantPermissions(MpsdkNativeUtils.permissions);
        // An array, since the lambda can only change what a final reference points to.
        final boolean[] done = {false};
        api.init(activity, null, () -> done[0] = true);
        Waits.until(() -> done[0]);
    }

    /**
     * Keeps the last value of each callback; an error keeps only its code.
     */
    private static class LoginResult implements OnLoginListener {
        Account account;
        String error;
        boolean cancelled;
        String nick;

        public void onSuccess(Account account) {
            this.account = account;
        }

        public void onError(String code, String msg) {
            error = code;
        }

        public void onCancel() {
            cancelled = true;
        }

        public void onDenied() {
        }

        public void onGetUserInfo(String openid, String nick, String avatarUrl, String json) {
            this.nick = nick;
        }
    }

    private Account loginWX() throws Exception {
        LoginResult result = new LoginResult();
        api.loginWX(activity, "shumeng-id", result);
        // WeChat login starts an activity; it is run by hand so the auth answer comes back.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Host.startNextActivity();
        // The account and the user info arrive through separate callbacks, so both are waited for.
        Waits.until(() -> result.account != null && result.nick != null);
        return result.account;
    }

    @Test
    public void initCompletesOnceWithPermissionsGranted() {
        shadowOf(app).grantPermissions(MpsdkNativeUtils.permissions);
        final int[] completed = {0};
        api.init(activity, null, () -> completed[0]++);
        Waits.until(() -> completed[0] == 1);
        assertEquals("1001", Waits.request("/MiniGame/data/getIp.action").get("gameId"));
        // A permission answer after init has completed does not complete it again.
        api.onRequestPermissionsResult(999, new String[0], new int[0]);
        Waits.settle();
        assertEquals(1, completed[0]);
    }

    @Test
    public void initWaitsForThePermissionAnswer() {
        final int[] completed = {0};
        api.init(activity, null, () -> completed[0]++);
        Waits.settle();
        assertEquals(0, completed[0]);
        // init asks for permissions with request code 999.
        assertEquals(999, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The wait ends only on an answer for code 999.
        api.onRequestPermissionsResult(998, new String[0], new int[0]);
        Waits.settle();
        assertEquals("another request's answer does not end the wait", 0, completed[0]);
        api.onRequestPermissionsResult(999, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Waits.until(() -> completed[0] == 1);
    }

    @Test
    public void configGettersReadTheAsset() {
        assertEquals("1001", api.getGameId());
        assertEquals("mj01", api.getGamePath());
        assertEquals("wx_mj01", api.getWXAppId());
        assertEquals("alipay_mj01", api.getAlipayAppId());
        assertEquals("bugly_mj01", api.getBuglyAppId());
        assertEquals("tt", api.getActReportPF());
        assertEquals("api", api.getActReportPFType());
        assertEquals("https://update.example/mj01/force.json", api.getForceConfigUrl());
        assertEquals("topon_mj01", api.getMpConfigJsonObj().optString("TOPON_APP_ID"));
    }

    @Test
    public void verConfigIsFetchedAndCached() throws Exception {
        init();
        AtomicReference<VerConfig> answer = new AtomicReference<>();
        api.getVerConfig(answer::set);
        Waits.until(() -> answer.get() != null);
        VerConfig config = answer.get();
        assertEquals(2, config.getLevel());
        JSONObject options = new JSONObject(config.getVerConfigJsonData());
        assertEquals("60", options.getString("kaiping_time"));
        // codeVer is removed from the options passed on.
        assertFalse("codeVer is taken out", options.has("codeVer"));

        int fetched = PlatformServer.requests("/MiniGame/data/getIp.action").size();
        AtomicReference<VerConfig> again = new AtomicReference<>();
        // The second answer comes at once, with no wait, from the cache: the same object and no
        // new request.
        api.getVerConfig(again::set);
        assertEquals(config, again.get());
        assertEquals(fetched, PlatformServer.requests("/MiniGame/data/getIp.action").size());
    }

    @Test
    public void verConfigIsFetchedForTheGameAsked() {
        VerController controller = VerController.Holder.INSTANCE.controller;
        // Clearing the flag forces a fetch for the game id passed in.
        controller.configLoaded = false;
        AtomicReference<VerConfig> answer = new AtomicReference<>();
        controller.requestVerConfig("", "2002", answer::set);
        Waits.until(() -> answer.get() != null);
        assertEquals("2002", Waits.request("/MiniGame/data/getIp.action").get("gameId"));
    }

    @Test
    public void verConfigWithoutAnAnswerIsTheStrictestLevel() {
        // A failed fetch gives level 0 and empty options instead of an error.
        PlatformServer.answer("/MiniGame/data/getIp.action", 500, "");
        init();
        AtomicReference<VerConfig> answer = new AtomicReference<>();
        api.getVerConfig(answer::set);
        Waits.until(() -> answer.get() != null);
        assertEquals(0, answer.get().getLevel());
        assertEquals("", answer.get().getVerConfigJsonData());
    }

    @Test
    public void loginWXGoesThroughWeChatToTheAccountAndUserInfo() throws Exception {
        init();
        Account account = loginWX();
        // The openid is the one the server maps to the code the app exchanged.
        assertEquals(PlatformServer.openIdOf(Waits.request("/MiniLogin/data/GetWxOPlatId2.action").get("code")),
                account.getOpenId());
        assertEquals("shumeng-id", Waits.request("/MiniAliYunUserCheck/data/digitalAlliance/check/v1").get("did"));
        assertEquals(account.getOpenId(), api.getAccount().getOpenId());
        // The first login marks a new user; logging in again as the same WeChat user does not.
        assertTrue("first login", api.isNewUser());
        assertEquals("", api.getAdTag());

        // Only the local account is cleared; the server still knows the user.
        AccountManager.Holder.INSTANCE.instance.clear();
        assertEquals("the same WeChat user", account.getOpenId(), loginWX().getOpenId());
        assertFalse(api.isNewUser());
    }

    @Test
    public void cancelledLoginWXTellsTheListener() throws Exception {
        init();
        WXApiStandIn.authErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        LoginResult result = new LoginResult();
        api.loginWX(activity, "shumeng-id", result);
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Host.startNextActivity();
        Waits.until(() -> result.cancelled);
        // A cancelled auth never exchanges a code.
        assertTrue(PlatformServer.requests("/MiniLogin/data/GetWxOPlatId2.action").isEmpty());
    }

    @Test
    public void loginGuestMakesAnAccountForTheDevice() {
        init();
        LoginResult result = new LoginResult();
        api.loginGuest(result);
        Waits.until(() -> result.account != null);
        PlatformServer.Request sent = Waits.request("/MiniLogin/data/GetOpenIdApp.action");
        assertEquals("1001", sent.get("gameId"));
        assertEquals(result.account.getOpenId(), api.getAccount().getOpenId());
    }

    private static class AuthResult implements OnAuthListener {
        String openId;
        String accessToken;
        String error;

        public void onSuccess(String openId, String accessToken, String refreshToken) {
            this.openId = openId;
            this.accessToken = accessToken;
        }

        public void onError(String code, String msg) {
            error = code;
        }

        public void onDenied() {
        }

        public void onCancel() {
        }
    }

    @Test
    public void authWXAnswersTheTokens() throws Exception {
        // WeChat auth runs the same started activity as login, and also fetches the user info.
        init();
        AuthResult result = new AuthResult();
        api.authWX(activity, result);
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Host.startNextActivity();
        Waits.until(() -> result.openId != null);
        assertFalse(result.accessToken.isEmpty());
        Waits.request("/sns/userinfo");
    }

    @Test
    public void authAliPayAnswersTheUserIdOrTheError() {
        init();
        AuthResult result = new AuthResult();
        api.authAliPay(activity, result);
        // Alipay answers with a user id and an empty access token.
        Waits.until(() -> result.openId != null);
        assertEquals("", result.accessToken);

        // Result code 4001 maps to error C408.
        OpenAuthTask.resultCode = 4001;
        AuthResult failed = new AuthResult();
        api.authAliPay(activity, failed);
        Waits.until(() -> failed.error != null);
        assertEquals("C408", failed.error);

        OpenAuthTask.resultCode = 9000;
        // A reply holding neither openid nor error maps to C407.
        PlatformServer.answer("/MiniLogin/data/getAliPayUserId.action", 200, "{}");
        AuthResult noOpenId = new AuthResult();
        api.authAliPay(activity, noOpenId);
        Waits.until(() -> noOpenId.error != null);
        assertEquals("a reply with neither openid nor error", "C407", noOpenId.error);
    }

    @Test
    public void loginOnAPlatformWithoutAHandlerIsAnError() {
        List<String> errors = new ArrayList<>();
        LoginCallback callback = new LoginCallback() {
            public void onAuthCode(String code) {
            }

            public void onError(String code, String error) {
                errors.add(code);
            }

            public void onCancel() {
            }

            public void onDenied() {
            }
        };
        // Both unknown names fail at once with C402, without waiting.
        LoginManager.getInstance().login("qmo", callback);
        LoginManager.getInstance().login("weibo", callback);
        assertEquals(List.of("C402", "C402"), errors);
    }

    @Test
    public void openStatusRiskLevelAndAdUser() throws Exception {
        init();
        loginWX();
        AtomicReference<String> status = new AtomicReference<>();
        api.getOpenStatus("1001", (s, json) -> status.set(s));
        Waits.until(() -> status.get() != null);
        assertEquals("1", status.get());

        // A reply without data reads as closed, "0".
        PlatformServer.answer("/MiniUserSwitchTagApp/data/requestShieldingResult/v1", 200, "{\"error\":0}");
        AtomicReference<String> unparsed = new AtomicReference<>();
        VerController.Holder.INSTANCE.controller.fetchOpenStatus("open-a", true, (s, json) -> unparsed.set(s));
        Waits.until(() -> unparsed.get() != null);
        assertEquals("a reply without data is closed", "0", unparsed.get());
        // Clears the special answer so later calls get the server's usual reply.
        PlatformServer.answer("/MiniUserSwitchTagApp/data/requestShieldingResult/v1", 200, null);

        // A forced call without an openid must leave no fetch pending.
        VerController.Holder.INSTANCE.controller.fetchOpenStatus("", true, (s, json) -> { });
        VerController.lastOpenStatus = "0";
        // Set 61 s back so the next call fetches again.
        VerController.lastFetchTime = System.currentTimeMillis() - 61 * 1000L;
        AtomicReference<String> refetched = new AtomicReference<>();
        api.getOpenStatus("open-a", (s, json) -> refetched.set(s));
        Waits.until(() -> refetched.get() != null);
        assertEquals("a forced call without an openid leaves no fetch pending", "1", refetched.get());

        AtomicReference<Boolean> legal = new AtomicReference<>();
        api.checkUserRiskLevel("1001", api.getAccount().getOpenId(), "did-1", (code, isLegal) -> legal.set(isLegal));
        Waits.until(() -> legal.get() != null);
        assertTrue(legal.get());

        AtomicReference<Boolean> adUser = new AtomicReference<>();
        // Answered at once, with no wait.
        api.checkAdUser(adUser::set);
        assertFalse(adUser.get());
    }

    @Test
    public void adListIsParsedIntoAds() {
        init();
        AtomicReference<List<Ad>> ads = new AtomicReference<>();
        // The list comes back parsed into Ad objects in the server's order.
        api.getExcitationList(true, 100, 100, ads::set);
        Waits.until(() -> ads.get() != null);
        assertEquals(2, ads.get().size());
        assertEquals("Word Train", ads.get().get(0).getTitle());
        assertEquals("102", ads.get().get(0).getAdid());
    }

    @Test
    public void adReportsReachTheLogServerWithTheirValues() throws Exception {
        init();
        String openId = loginWX().getOpenId();
        api.reportIAdShowEvent("2001", "101", "home");
        api.reportIAdClickEvent("2001", "101", "home");
        api.reportIAdDownloadEvent("2001", "101", "a", "b", "c");
        api.reportIAdBatchShowEvent("2001,2002", "101,102", "list");
        Ad ad = new Ad();
        ad.setAid("2002");
        ad.setAdid("102");
        // The second argument goes into the skip event's param1.
        api.reportAppSkipEvent(ad, 1);
        api.reportAppClick(ad, 2);
        // The download start is event -991, with param2 made as adid, "_" and the number passed:
        // "102_3".
        api.reportEventDownloadBegin(ad, 3);
        PlatformServer.Request show = Waits.request("/MiniGameLog/log/appIAdShow.action");
        assertEquals(openId, show.get("userid"));
        assertEquals("1001", show.get("gameid"));
        assertEquals("2001", show.get("show_game_id"));
        assertEquals("home", Waits.request("/MiniGameLog/log/appIAdClick.action").get("param1"));
        assertEquals("c", Waits.request("/MiniGameLog/log/appIAdSucDownload.action").get("param3"));
        assertEquals("101,102", Waits.request("/MiniGameLog/log/appIAdBatchShow.action").get("show_ad_id"));
        assertEquals("1", Waits.request("/MiniGameLog/log/skipEvent.action").get("param1"));
        assertEquals("102", Waits.request("/MiniGameLog/log/linkEvent.action").get("link_ad_id"));
        PlatformServer.Request begin = Waits.request("/MiniGameLog/log/event.action");
        assertEquals("-991", begin.get("eventid"));
        assertEquals("102_3", begin.get("param2"));
        // false: the click was already recorded by reportAppClick above.
        assertEquals("the click is recorded once", false, PrefsManager.PrefsHolder.INSTANCE.manager.recordAdClick(102));
    }

    @Test
    public void closedAdIsReported() throws Exception {
        init();
        loginWX();
        AdAppInfo info = new AdAppInfo();
        info.setPkgName("com.example.farm");
        info.setAppName("Star Farm");
        info.setPlatform("csj");
        info.setClick(true);
        // One close sends both the video log, with click as 1, and the content census.
        api.reportAdColseEvent(info, null);
        Waits.until(() -> !PlatformServer.requests("/MiniGameLog/log/appAdcVideo.action").isEmpty()
                && !PlatformServer.requests("/MiniGameLog/log/adContentCensus.action").isEmpty());
        JSONObject body = new JSONObject(Waits.request("/MiniGameLog/log/appAdcVideo.action").body);
        assertEquals("com.example.farm", body.getString("pkgName"));
        assertEquals(1, body.getInt("click"));
        assertEquals("Star Farm", Waits.request("/MiniGameLog/log/adContentCensus.action").get("appname"));
    }

    /**
     * Adds the package to the shadow package manager; firstInstallTime decides which task finds
     * it.
     */
    private void install(String pkg, long firstInstallTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = firstInstallTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void adTaskFindsTheAppsInstalledSinceIt() throws Exception {
        init();
        loginWX();
        // Opens the rate limiter for the first call.
        RateLimiter.lastCheckTime = 0;
        String taskId = api.getAdTaskId();
        // A second call inside the limiter's window gets the same task.
        assertEquals("the gate keeps the task", taskId, api.getAdTaskId());
        // An empty id is 400 and an unknown id 404.
        assertEquals(400, api.queryAdTaskInfo("").getCode());
        assertEquals(404, api.queryAdTaskInfo("12345").getCode());
        // 204: the task exists but nothing has been installed since it began.
        assertEquals(204, api.queryAdTaskInfo(taskId).getCode());

        // Installed now, after the task began, so the query finds it.
        install("com.example.farm", System.currentTimeMillis());
        AdTaskInfo info = api.queryAdTaskInfo(taskId);
        assertEquals(200, info.getCode());
        assertEquals("com.example.farm", info.getAppList().get(0).packageName);
        assertEquals("com.example.farm", Waits.request("/MiniGameLog/log/appAdcInfo.action").get("pkgName"));
        // A task that found apps is removed; asking again gives 404.
        assertEquals("a found task is gone", 404, api.queryAdTaskInfo(taskId).getCode());
    }

    @Test
    public void adTaskRules() {
        RateLimiter.lastCheckTime = 0;
        // A task begun nine hours ago, past its eight-hour window.
        String oldTask = String.valueOf(System.currentTimeMillis() - 9 * 3600 * 1000L);
        PrefsManager.PrefsHolder.INSTANCE.manager.putValue("MPADTASK" + oldTask, "[]");
        assertEquals("past the 8-hour window", 410, api.queryAdTaskInfo(oldTask).getCode());
        // The expired task is removed, so asking again gives 404.
        assertEquals(404, api.queryAdTaskInfo(oldTask).getCode());

        // While another query is running, any query answers 202.
        RateLimiter.Singleton.INSTANCE.limiter.queryingTaskId = "busy";
        assertEquals("one query at a time", 202, api.queryAdTaskInfo(oldTask).getCode());
        // Cleared again; the limiter is shared with later tests.
        RateLimiter.Singleton.INSTANCE.limiter.queryingTaskId = null;
    }

    @Test
    public void gamePreConfigIsTheCdnFile() {
        AtomicReference<String> json = new AtomicReference<>();
        api.getGamePreConfig(json::set);
        Waits.until(() -> json.get() != null);
        assertTrue(json.get().contains("\"signInReward\""));

        // A missing file gives an empty string, not an error.
        PlatformServer.answer("/ad/1001/1001_inner.json", 404, "");
        AtomicReference<String> missing = new AtomicReference<>();
        api.getGamePreConfig(missing::set);
        Waits.until(() -> missing.get() != null);
        assertEquals("", missing.get());
    }

    @Test
    public void deviceIdAndSim() {
        String uuid = api.getLocalDeviceUUID();
        // The id is at least 28 characters and the same on every call.
        assertTrue(uuid.length() >= 28);
        assertEquals(uuid, api.getLocalDeviceUUID());
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // With no SIM, the check is false and the report carries "0" in param4.
        assertFalse(api.hasSimCard("1001", uuid));
        assertEquals("0", Waits.request("/MiniGameLog/log/appSenevent.action").get("param4"));
    }

    @Test
    public void transformActiveTakesScenesOneToThree() {
        // Scene 4 is outside 1..3 and sends nothing.
        api.reportTransformActive("1001", "open-a", 4, System.currentTimeMillis());
        api.reportTransformActive("1001", "open-a", 2, System.currentTimeMillis());
        Waits.request("/event/index");
        Waits.settle();
        // Only the scene 2 report was sent.
        assertEquals(1, PlatformServer.requests("/event/index").size());
        assertEquals("2", Waits.request("/event/index").get("type"));
    }
}
