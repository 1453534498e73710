package demo.adchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.bytedance.applog.AppLog;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qm.cyzzy.mj01.R;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.talretia.game.mpsdk.base.MpsdkApi;

import config.PackageConfig;

import demo.JSBridge;
import demo.MainActivity;
import demo.adchannel.csj.CSJExpressAd;
import demo.adchannel.hyad.HYADInterstitialAd;
import demo.adchannel.sigmob.SIGMOBRewardVideo;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.mpsdk.MpsdkMgr;
import demo.utils.DownloadMgr;
import demo.view.ViewMgr;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.PlatformServer;
import standin.AdStage;
import support.Game;
import support.Waits;

/**
 * Each test starts the game in setUp, drives ads through the same JSBridge calls the game makes,
 * and reads the results from the JavaScript callbacks the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        Game.start();
    }

    /**
     * Builds an ad request as JSON. `more` is appended raw inside the braces, so it must be empty
     * or start with a comma: ad("b1", "topon", ",\"top\":0") gives
     * {"id":"b1","channel":"topon","top":0}.
     */
    private static String ad(String id, String channel, String more) {
        return "{\"id\":\"" + id + "\",\"channel\":\"" + channel + "\"" + more + "}";
    }

    /**
     * A container counts as showing an ad while it has at least one child view. Closing the ad
     * removes that view.
     */
    private static boolean holds(ViewGroup container) {
        return container.getChildCount() > 0;
    }

    @Test
    public void bannerLoadsShowsAndCloses() {
        Game.call(() -> JSBridge.hw_jsbridge_loadbannerad(ad("b1", "topon", "")));
        Game.awaitSent("hw_jsbridge_loadbannerback_b1('success')");
        Game.call(() -> JSBridge.hw_jsbridge_showbannerad(ad("b1", "topon", ",\"top\":0")));
        Game.awaitSent("hw_jsbridge_showbannerback_b1('start')");
        assertTrue(holds(ViewMgr.getInst().getBannerContainer()));

        Game.call(() -> JSBridge.hw_jsbridge_closebannerad(ad("b1", "topon", "")));
        // The close can finish on a later loop pass, so the test waits instead of asserting at
        // once.
        Waits.until(() -> !holds(ViewMgr.getInst().getBannerContainer()));
    }

    @Test
    public void aBannerWithNoFillCanLoadAgain() {
        // The load of this id ends in an error callback. The show that follows must still run and
        // report again. Two error callbacks in total show the failed load did not leave the ad
        // stuck.
        Game.call(() -> JSBridge.hw_jsbridge_loadbannerad(ad("5404", "gdt", "")));
        Game.awaitSent("hw_jsbridge_showbanneradback_5404('error')");
        Game.call(() -> JSBridge.hw_jsbridge_showbannerad(ad("5404", "gdt", ",\"top\":0")));
        Waits.until(() -> Game.all("hw_jsbridge_showbanneradback_5404('error')").size() == 2);
    }

    @Test
    public void closeWithoutAChannelClosesEveryBanner() {
        Game.call(() -> JSBridge.hw_jsbridge_showbannerad(ad("b2", "topon", ",\"top\":0")));
        Game.awaitSent("hw_jsbridge_showbannerback_b2('start')");
        // There is no "channel" key here. The banner container must still empty, so a close
        // without a channel reaches banners of every channel.
        Game.call(() -> JSBridge.hw_jsbridge_closebannerad("{\"id\":\"b2\"}"));
        Waits.until(() -> !holds(ViewMgr.getInst().getBannerContainer()));
    }

    @Test
    public void interstitialPlaysAndCloses() {
        Game.call(() -> JSBridge.hw_jsbridge_loadinterstitialad(ad("i1", "gdt", "")));
        Game.awaitSent("hw_jsbridge_loadinterstitialback_i1('success')");
        Game.call(() -> JSBridge.hw_jsbridge_showinterstitialad(ad("i1", "gdt", "")));
        Game.awaitSent("hw_jsbridge_showinterstitialback_i1('start')");
        Game.play(AdStage.PLAY_MS);
        Game.awaitSent("hw_jsbridge_showinterstitialback_i1('close')");
    }

    @Test
    public void closingAnInterstitialDismissesItsDialog() throws Exception {
        // The ad is created directly rather than through JSBridge, so the test holds the instance
        // and can call closeAd on it.
        HYADInterstitialAd interstitial = HYADInterstitialAd.creator(MainActivity.Inst, "i3");
        interstitial.showAd(new JSONObject());
        Game.awaitSent("hw_jsbridge_showinterstitialback_i3('start')");
        // The interstitial shows as a Dialog, and closeAd must dismiss that same dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        interstitial.closeAd();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardVideoRewardsAndReportsTheAdvertisedApp() throws Exception {
        // The account is synced first so the census request carries userid "open-1". Without it,
        // the assertion below has nothing to match.
        Game.call(() -> JSBridge.hw_common_syncaccountinfo("{\"openid\":\"open-1\",\"accountCreateTime\":" + System.currentTimeMillis() + "}"));
        Game.call(() -> JSBridge.hw_jsbridge_loadrewardvideoad(ad("1001", "csj", ",\"wait\":false")));
        Game.awaitSent("hw_jsbridge_loadrewardvideoback_1001('success')");
        Game.call(() -> JSBridge.hw_jsbridge_showrewardvideo(ad("1001", "csj", ",\"wait\":false")));
        Game.awaitSent("hw_jsbridge_showrewardvideoback_1001('start')");
        Game.play(AdStage.PLAY_MS);
        Game.awaitSent("hw_jsbridge_showrewardvideoback_1001('reward')");
        Game.awaitSent("hw_jsbridge_showrewardvideoback_1001('close')");
        // This is a prefix match. The callback carries a JSON object inside its quoted argument,
        // cut out between the first '{' and the last '}'.
        String pkg = Game.sent("hw_jsbridge_showrewardvideoback_1001('{\"cmd\":\"reportpkgname\"");
        JSONObject info = new JSONObject(pkg.substring(pkg.indexOf('{'), pkg.lastIndexOf('}') + 1));
        assertEquals(AdStage.PACKAGE, info.getString("packagename"));
        assertEquals(AdStage.APP_NAME, info.getString("appname"));

        PlatformServer.Request census = Waits.request("/MiniGameLog/log/adContentCensus.action");
        assertEquals("adlog.example", census.host);
        assertEquals("open-1", census.get("userid"));
        assertEquals(AdStage.PACKAGE, census.get("packagename"));
        // The event can arrive after the close callback, so the test waits for it.
        Waits.until(() -> PlatformServer.requests("/event/index").stream().anyMatch(r -> "85".equals(r.get("type"))));
        // A second load success for this id, with no second load call, shows the video reloads by
        // itself after it closes.
        Waits.until(() -> Game.all("hw_jsbridge_loadrewardvideoback_1001('success')").size() == 2);
    }

    @Test
    public void rewardRules() {
        Game.call(() -> JSBridge.hw_jsbridge_loadrewardvideoad(ad("1404", "gdt", ",\"wait\":false")));
        Game.awaitSent("hw_jsbridge_loadrewardvideoback_1404('fail')");
        // A channel name nothing handles fails the load. A show of it then reports error, never
        // start.
        Game.call(() -> JSBridge.hw_jsbridge_loadrewardvideoad(ad("1002", "nochannel", ",\"wait\":false")));
        Game.awaitSent("hw_jsbridge_loadrewardvideoback_1002('fail')");
        Game.call(() -> JSBridge.hw_jsbridge_showrewardvideo(ad("1002", "nochannel", ",\"wait\":false")));
        Game.awaitSent("hw_jsbridge_showrewardvideoback_1002('error')");

        // With "wait" true the show loads first, so no earlier load call is needed.
        Game.call(() -> JSBridge.hw_jsbridge_showrewardvideo(ad("1003", "ks", ",\"wait\":true")));
        Game.awaitSent("hw_jsbridge_showrewardvideoback_1003('start')");
        Game.play(AdStage.PLAY_MS);
        Game.awaitSent("hw_jsbridge_showrewardvideoback_1003('close')");
    }

    @Test
    public void sigmobRewardsOnlyAVideoWatchedToTheEnd() {
        Game.call(() -> JSBridge.hw_jsbridge_showrewardvideo(ad("1009", "sigmob", ",\"wait\":true")));
        Game.awaitSent("hw_jsbridge_showrewardvideoback_1009('start')");
        Game.play(AdStage.PLAY_MS);
        Game.awaitSent("hw_jsbridge_showrewardvideoback_1009('reward')");

        SIGMOBRewardVideo closedEarly = SIGMOBRewardVideo.creator(MainActivity.Inst, "1010");
        // false is a video closed before its end. Close is reported, reward never is.
        closedEarly.onVideoAdClosed(new WindRewardInfo(false), "1010");
        Game.awaitSent("hw_jsbridge_showrewardvideoback_1010('close')");
        assertNull(Game.sent("hw_jsbridge_showrewardvideoback_1010('reward')"));
    }

    @Test
    public void anExpiredRewardVideoLoadsAgainWhenShown() {
        String[][] ads = {{"1011", "ks"}, {"1012", "sigmob"}};
        for (String[] a : ads) {
            Game.call(() -> JSBridge.hw_jsbridge_loadrewardvideoad(ad(a[0], a[1], ",\"wait\":false")));
            Game.awaitSent("hw_jsbridge_loadrewardvideoback_" + a[0] + "('success')");
        }
        // Both loaded videos are let outlive their validity. Each show must then load again and
        // still reach start.
        Game.play(AdStage.EXPIRE_MS);
        for (String[] a : ads) {
            Game.call(() -> JSBridge.hw_jsbridge_showrewardvideo(ad(a[0], a[1], ",\"wait\":true")));
            Game.awaitSent("hw_jsbridge_showrewardvideoback_" + a[0] + "('start')");
            Game.play(AdStage.PLAY_MS);
        }
    }

    @Test
    public void aSecondShowWhilePlayingIsIgnored() {
        Game.call(() -> JSBridge.hw_jsbridge_showexpressad(ad("3002", "csj", ",\"top\":0")));
        Game.awaitSent("hw_jsbridge_showexpressback_3002('start')");
        // A second show while the first one plays must cause neither a second start nor a second
        // load.
        Game.call(() -> JSBridge.hw_jsbridge_showexpressad(ad("3002", "csj", ",\"top\":0")));
        Game.play(AdStage.PLAY_MS);
        assertEquals(1, Game.all("hw_jsbridge_showexpressback_3002('start')").size());
        assertEquals(1, Game.all("hw_jsbridge_loadexpressback_3002('start')").size());
    }

    @Test
    public void loadedRewardInfoAndCustomReward() throws Exception {
        Game.call(() -> JSBridge.hw_jsbridge_loadrewardvideoad(ad("1005", "topon", ",\"wait\":false")));
        Game.awaitSent("hw_jsbridge_loadrewardvideoback_1005('success')");
        JSONArray loaded = new JSONArray(Game.ask(JSBridge::hw_jsbridge_getrewardloadedinfo));
        JSONObject info = loaded.getJSONObject(0);
        assertEquals("topon", info.getString("channel"));
        assertEquals(AdStage.PACKAGE, info.getString("packagename"));
        assertEquals(AdStage.DOWNLOAD, info.getString("downloadurl"));

        // The direct bridge answers setcustomreward with an empty string. The scene is stored for
        // the loaded placement, here 1005, as "gold" -> "1".
        assertEquals("", Game.ask(() -> JSBridge.hw_jsbridge_callbridgedirect("{\"cmd\":\"setcustomreward\",\"param\":{\"scene\":\"gold\"}}")));
        Waits.until(() -> ATSDK.placementCustomMaps.containsKey("1005"));
        assertEquals("1", ATSDK.placementCustomMaps.get("1005").get("gold"));
    }

    @Test
    public void fullScreenVideoPlaysAndCloses() {
        Game.call(() -> JSBridge.hw_jsbridge_loadfullscreenvideo(ad("2001", "ks", ",\"wait\":false")));
        Game.awaitSent("hw_jsbridge_loadfullscreenvideoback_2001('success')");
        Game.call(() -> JSBridge.hw_jsbridge_showfullscreenvideo(ad("2001", "ks", ",\"wait\":false")));
        Game.awaitSent("hw_jsbridge_showfullscreenvideoback_2001('start')");
        Game.play(AdStage.PLAY_MS);
        Game.awaitSent("hw_jsbridge_showfullscreenvideoback_2001('close')");
    }

    @Test
    public void expressShowsAtItsPlaceAndCloses() {
        Game.call(() -> JSBridge.hw_jsbridge_showexpressad(ad("3001", "csj", ",\"top\":40")));
        Game.awaitSent("hw_jsbridge_showexpressback_3001('start')");
        ViewGroup container = ViewMgr.getInst().getExpressContainer();
        assertTrue(holds(container));
        // "top" becomes the container's y: 40 in the request, 40f on screen.
        assertEquals(40f, container.getY(), 0);
        Game.call(() -> JSBridge.hw_jsbridge_closeexpressad(ad("3001", "csj", "")));
        Waits.until(() -> !holds(container));
        Game.call(() -> JSBridge.hw_jsbridge_loadexpressad(ad("3404", "csj", "")));
        Game.awaitSent("hw_jsbridge_loadexpressback_3404('fail')");
        // Destroying an express ad that was never loaded must not throw.
        CSJExpressAd.creator(MainActivity.Inst, "3005").destroyAd();
    }

    @Test
    public void ownExpressAdsDrawTheirBannerAndOpenTheirLink() {
        String game = "{\"appid\":\"com.example.wordtrain\",\"title\":\"Word Train\",\"banner\":\"https://cdn.sdk-host.example/ad/image/2002.png\",\"jump_url\":\"wordtrain://open\"}";
        Game.call(() -> JSBridge.hw_jsbridge_showexpressad("{\"id\":\"4001\",\"channel\":\"deeplink\",\"top\":0,\"extra\":" + game + "}"));
        Game.awaitSent("hw_jsbridge_showexpressback_4001('start')");
        ViewGroup container = ViewMgr.getInst().getQMOContainer();
        View banner = container.findViewById(R.id.iv_ad);
        // The banner image arrives asynchronously, so the test waits for a drawable before
        // clicking.
        Waits.until(() -> ((android.widget.ImageView) banner).getDrawable() != null);
        container.findViewById(R.id.cl_ad).performClick();
        android.content.Intent opened = shadowOf(MainActivity.Inst.getApplication()).getNextStartedActivity();
        assertEquals("https://open", opened.getDataString());
        Game.awaitSent("hw_jsbridge_showexpressback_4001('click')");
    }

    @Test
    public void ownExpressAdDownloadsAnAppNotInstalledOnceAClick() {
        String game = "{\"appid\":\"com.example.cutoff\",\"title\":\"Cut Off\",\"banner\":\"https://cdn.sdk-host.example/ad/image/2002.png\",\"download_url\":\"https://cdn.sdk-host.example/ad/apk/2002.apk\"}";
        Game.call(() -> JSBridge.hw_jsbridge_showexpressad("{\"id\":\"4002\",\"channel\":\"qm\",\"top\":0,\"extra\":" + game + "}"));
        Game.awaitSent("hw_jsbridge_showexpressback_4002('start')");
        // Downloads of this file now break off, so the click ends in the failure report.
        PlatformServer.brokenOff.add("/ad/apk/2002.apk");
        // Progress is told at most every 300 ms.
        DownloadMgr.getInstance();
        Waits.settle();
        View ad = ViewMgr.getInst().getQMOContainer().findViewById(R.id.cl_ad);
        ad.performClick();
        Waits.until(() -> eventParam("-2303", 2) != null);
        assertEquals("one click, one report", 1, Game.all("hw_jsbridge_showexpressback_4002('click')").size());

        // A second click after the failure must start a new request, so the failed download is not
        // left marked as running. Each click is reported exactly once.
        ad.performClick();
        Waits.until(() -> PlatformServer.requests("/ad/apk/2002.apk").size() == 2);
        assertEquals("a failed download can start again", 2, Game.all("hw_jsbridge_showexpressback_4002('click')").size());
    }

    @Test
    public void splashFromTheUmsConfigShowsWithTheLogoAndGoes() {
        View logo = ViewMgr.getInst().getGameLogo();
        // The splash from the UMS config is shown at start-up together with the logo. After
        // SPLASH_MS both go away.
        Waits.until(() -> logo.getVisibility() == View.VISIBLE);
        assertTrue(holds(ViewMgr.getInst().getSplashContainer()));
        Game.play(AdStage.SPLASH_MS);
        Waits.until(() -> logo.getVisibility() == View.GONE);
        assertTrue(!holds(ViewMgr.getInst().getSplashContainer()));
    }

    @Test
    public void splashWaitsItsIntervalAndTenSecondsAfterAVideo() throws Exception {
        // The start-up splash has already been shown, so an immediate second one falls within
        // kaiping_time and shows nothing.
        Game.play(AdStage.SPLASH_MS);
        MpsdkMgr.getInst().showSplashAd();
        Waits.settle();
        assertTrue("within kaiping_time", !holds(ViewMgr.getInst().getSplashContainer()));

        // The interval is zeroed both on the server and in the cached UMS config. After that, only
        // the stamp from setNoSplashStamp can hold the splash back.
        PlatformServer.verConfigOf("1001").put("kaiping_time", "0");
        MpsdkMgr.getInst().getUMSConfig().put("kaiping_time", "0");
        MpsdkMgr.getInst().setNoSplashStamp();
        MpsdkMgr.getInst().showSplashAd();
        Waits.settle();
        assertTrue("within 10 s after a video", !holds(ViewMgr.getInst().getSplashContainer()));

        // This value is not a number. The test passes only if showSplashAd does not throw on it.
        MpsdkMgr.getInst().getUMSConfig().put("kaiping_time", "soon");
        MpsdkMgr.getInst().showSplashAd();
    }

    @Test
    public void openOrInstallDialogReportsItsOpeningAndTheButton() throws Exception {
        Game.call(() -> JSBridge.hw_jsbridge_loadinterstitialad(ad("i2", "gdt", "")));
        Game.awaitSent("hw_jsbridge_loadinterstitialback_i2('success')");
        // One .apk file in this folder gives the dialog something to offer.
        File apks = new File(MainActivity.Inst.getExternalCacheDir(), "com_qq_e_download/apk");
        assertTrue(apks.mkdirs());
        assertTrue(new File(apks, "farm.apk").createNewFile());
        Game.call(JSBridge::hw_jsbridge_showopenorinstallappdialog);
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("1", eventParam("-2401", 2));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> eventParam("-2402", 2) != null);
    }

    /**
     * Returns param<param> of the first event report with this id, or null while none has arrived,
     * so it also serves as a wait condition.
     */
    private static String eventParam(String eventId, int param) {
        for (PlatformServer.Request r : PlatformServer.requests("/MiniGameLog/log/event.action")) {
            if (eventId.equals(r.get("eventid"))) {
                return r.get("param" + param);
            }
        }
        return null;
    }

    @Test
    public void loginStartsAppLogAndFetchesTheSourceFilter() {
        // actReportPFType is static and outlives the test, so the finally block restores "api" for
        // the tests that follow.
        PackageConfig.actReportPFType = "sdk";
        try {
            Game.call(() -> JSBridge.hw_common_syncaccountinfo("{\"openid\":\"open-1\",\"accountCreateTime\":1}"));
            Waits.until(() -> AppLog.started != null);
            assertEquals(PackageConfig.TT_CONVERSION_AID, AppLog.started.aid);
            Waits.until(() -> ATSDK.filteredSources.containsKey("1001"));
            assertEquals("src-1001", ATSDK.filteredSources.get("1001").get(0));
            assertTrue("an empty list is not handed on", !ATSDK.filteredSources.containsKey("2001"));
        } finally {
            PackageConfig.actReportPFType = "api";
        }
    }

    @Test
    public void adReadersFindTheAdvertisedApp() throws Exception {
        // Each supported ad object type must yield the advertised app. An object of any other type
        // gives null instead of an exception.
        for (Object ad : new Object[]{new TTRewardVideoAd(), new KsRewardVideoAd(), new ATAdInfo("1001")}) {
            assertEquals(AdStage.PACKAGE, ADInfoGetUtils.GetAdInfo(ad).getString("packagename"));
            assertEquals(AdStage.APP_NAME, MpsdkApi.getInstance().getAdInfo(ad).getString("appname"));
        }
        assertNull(ADInfoGetUtils.GetAdInfo(new Object()));
    }
}
