package demo.mob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import app.report.PrefsManager;

import com.alipay.sdk.app.OpenAuthTask;
import com.qm.cyzzy.mj01.R;
import com.talretia.game.mpsdk.thirdsdk.adapters.wx.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;
import com.tencent.tauth.Tencent;

import demo.JSBridge;
import demo.MainActivity;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportUtil;
import demo.view.dialog.RealNameDialog;
import demo.view.dialog.RealNameTipDialog;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import server.PlatformServer;
import support.Game;
import support.Host;
import support.Waits;

/**
 * Login, real-name, account sync and share flows, checked through the requests the server receives
 * and the objects handed to the WeChat, QQ and Alipay APIs.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginShareTest {

    @Before
    public void setUp() throws Exception {
        // These lists are static. Clearing them before the start keeps every count in a test to
        // that test alone.
        WXApiStandIn.sent.clear();
        Tencent.shared.clear();
        Game.start();
    }

    @After
    public void tearDown() {
        // These result codes are static. Resetting them here hands the next test the values the
        // other tests expect.
        WXApiStandIn.authErrCode = BaseResp.ErrCode.ERR_OK;
        OpenAuthTask.resultCode = 9000;
    }

    /** The player logs in with WeChat: the game asks, WeChat answers through WXEntryActivity. */
    private static JSONObject loginWX() throws Exception {
        Game.call(() -> JSBridge.hw_jsbridge_loginplatform("wx"));
        // Login starts another activity, which Robolectric only records. The test starts it itself
        // so the answer reaches the game.
        Waits.until(() -> org.robolectric.Shadows.shadowOf(MainActivity.Inst.getApplication()).peekNextStartedActivity() != null);
        Host.startNextActivity();
        Waits.until(() -> Game.sent("hw_jsbridge_logincomplete") != null);
        String js = Game.sent("hw_jsbridge_logincomplete");
        // The JSON arrives as a single-quoted JavaScript argument with quotes and backslashes
        // escaped. It is cut out between the first '{' and last '}', and both escapes are undone.
        return new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1).replace("\\'", "'").replace("\\\\", "\\"));
    }

    @Test
    public void weChatLoginCompletesWithAccountAndUserInfo() throws Exception {
        JSONObject login = loginWX();
        String openId = login.getJSONObject("account").getString("openId");
        assertEquals(openId, login.getJSONObject("userinfo").getString("openid"));
        assertTrue(login.getJSONObject("userinfo").getString("nickname").startsWith("Player"));
        assertEquals(openId, ReportUtil.GameOpenid);
        assertFalse("the risk check ran", PlatformServer.requests("/MiniAliYunUserCheck/data/digitalAlliance/check/v1").isEmpty());
        Waits.until(() -> PlatformServer.requests("/MiniGameLog/log/event.action").stream().anyMatch(r -> "-2102".equals(r.get("eventid"))));
    }

    @Test
    public void weChatLoginErrors() throws Exception {
        WXApiStandIn.authErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Game.call(() -> JSBridge.hw_jsbridge_loginplatform("wx"));
        Waits.until(() -> org.robolectric.Shadows.shadowOf(MainActivity.Inst.getApplication()).peekNextStartedActivity() != null);
        Host.startNextActivity();
        Game.awaitSent("hw_jsbridge_logincancel('')");

        WXApiStandIn.authErrCode = BaseResp.ErrCode.ERR_OK;
        // A server error on the code exchange ends in loginerror, not logincomplete.
        PlatformServer.answer("/MiniLogin/data/GetWxOPlatId2.action", 500, "");
        Game.call(() -> JSBridge.hw_jsbridge_loginplatform("wx"));
        Waits.until(() -> org.robolectric.Shadows.shadowOf(MainActivity.Inst.getApplication()).peekNextStartedActivity() != null);
        Host.startNextActivity();
        Game.awaitSent("hw_jsbridge_loginerror('')");

        // This carries an error code of 0 but no auth code. The request count stays at 1, the one
        // from the failing attempt above.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_errCode", 0)).setup();
        Waits.settle();
        assertEquals("an empty code asks the server nothing", 1,
                PlatformServer.requests("/MiniLogin/data/GetWxOPlatId2.action").size());
    }

    @Test
    public void aReviewedVersionAsksForTheRealNameOfAMinorOrUnknownPlayer() throws Exception {
        // A new process, so the changed version config is read when the app starts.
        Host.newProcess();
        PlatformServer.verConfigOf("1001").put("certify_version", "[\"1.0\"]");
        Game.startApp();
        loginWX();
        PlatformServer.Request check = Waits.request("/MiniUserRoi/data/checkRealName");
        assertEquals("1001", check.get("gameId"));
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When opened from login, the dialog offers no skip.
        assertEquals(View.GONE, dialog.findViewById(R.id.real_name_skip).getVisibility());
        ((EditText) dialog.findViewById(R.id.real_name_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.real_name_id)).setText(idNumber(Calendar.getInstance().get(Calendar.YEAR) - 10));
        // The id above gives a birth on 1 January ten years ago. That is a minor, so the submit is
        // refused and the dialog stays.
        dialog.findViewById(R.id.real_name_submit).performClick();
        assertTrue("a minor stays", dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.real_name_id)).setText(idNumber(1990));
        // Born in 1990, an adult. The dialog closes and the result is kept under sp_check_adult.
        dialog.findViewById(R.id.real_name_submit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(MainActivity.Inst.getPreferences(Context.MODE_PRIVATE).getBoolean("sp_check_adult", false));

        // The server now passes the name check but forbids play. sp_check_adult is cleared so the
        // next login checks again.
        PlatformServer.answer("/MiniUserRoi/data/checkRealName", 200, "{\"error\":0,\"checkResult\":true,\"canPlayGame\":false}");
        MainActivity.Inst.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("sp_check_adult", false).commit();
        loginWX();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameTipDialog);
        assertFalse("banned, the player cannot close it", isCancelable(ShadowDialog.getLatestDialog()));
    }

    private static boolean isCancelable(Dialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).isCancelable();
    }

    /** A valid id number of someone born on 1 January of the year. */
    private static String idNumber(int year) {
        // The body is 17 digits: a six-digit prefix, the year, "0101" and "123". The year must
        // have four digits, or the loop weighs the wrong positions.
        String body = "110101" + year + "0101" + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // For 1990 the body 11010119900101123 weighs to 126. 126 % 11 = 5, and index 5 of the
        // table is '7', so the result is 110101199001011237.
        return body + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void alipayLoginCompletesWithTheServersUserId() throws Exception {
        Game.call(() -> JSBridge.hw_jsbridge_loginplatform("alipay"));
        Waits.until(() -> Game.sent("hw_jsbridge_logincomplete") != null);
        // The code sent to the server decides the user id, and login must pass on the one openIdOf
        // gives for it.
        String code = Waits.request("/MiniLogin/data/getAliPayUserId.action").get("code");
        assertTrue(Game.sent("hw_jsbridge_logincomplete").contains(PlatformServer.openIdOf(code)));

        OpenAuthTask.resultCode = 6001;
        Game.call(() -> JSBridge.hw_jsbridge_loginplatform("alipay"));
        Game.awaitSent("hw_jsbridge_loginerror('')");
        // Still one request: a failed authorization never reaches the server.
        assertEquals("a failed authorization asks the server nothing", 1,
                PlatformServer.requests("/MiniLogin/data/getAliPayUserId.action").size());

        OpenAuthTask.resultCode = 9000;
        PlatformServer.answer("/MiniLogin/data/getAliPayUserId.action", 200, "<html>busy</html>");
        // The attempt above already produced loginerror(''). Clearing the evaluated calls makes
        // the wait below need a new one.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        Game.call(() -> JSBridge.hw_jsbridge_loginplatform("alipay"));
        Game.awaitSent("hw_jsbridge_loginerror('')");
    }

    @Test
    public void aReviewedVersionWithABrokenRealNameConfigLetsThePlayerIn() throws Exception {
        Host.newProcess();
        // With an empty certification entry, login skips checkRealName and lets the player in.
        PlatformServer.verConfigOf("1001").put("certify_version", "[\"1.0\"]").put("certification", "");
        Game.startApp();
        loginWX();
        Waits.settle();
        assertTrue(PlatformServer.requests("/MiniUserRoi/data/checkRealName").isEmpty());
    }

    @Test
    public void noPlatformAuthIsKept() throws Exception {
        for (String platform : new String[]{"wx", "alipay", "qq"}) {
            assertFalse(Game.ask(() -> JSBridge.hw_jsbridge_isauthvalid(platform)));
        }
    }

    @Test
    public void accountSyncKeepsTheAccountAndReportsItsTransforms() {
        // One day earlier: 24 × 3600 × 1000 = 86,400,000 ms.
        long yesterday = Calendar.getInstance().getTimeInMillis() - 24 * 3600 * 1000L;
        PrefsManager prefs = PrefsManager.PrefsHolder.INSTANCE.manager;
        // The test waits for start-up to reach 200 before resetting to 0. That way start-up cannot
        // overwrite the reset, and the sync below sends the reports.
        Waits.until(() -> (int) prefs.getValue("MPSDKTransformActiveState", 0) == 200);
        prefs.setTransformActiveState(0);
        Game.call(() -> JSBridge.hw_common_syncaccountinfo("{\"openid\":\"open-7\",\"accountCreateTime\":" + yesterday + "}"));
        Waits.until(() -> PlatformServer.requests("/event/index").stream().anyMatch(r -> "open-7".equals(r.get("openid")) && "2".equals(r.get("type"))));
        Waits.until(() -> PlatformServer.requests("/event/index").stream().anyMatch(r -> "open-7".equals(r.get("openid")) && "6".equals(r.get("type"))));
        Waits.request("/MiniUserRoi/data/getUserAdPositionBanInfo");
        assertEquals("open-7", ReportUtil.GameOpenid);
        assertEquals(yesterday, MpsdkMgr.getInst().accountCreateTime);
    }

    /**
     * Builds a share request. `extra` is appended raw, so it must be empty or start with a comma.
     */
    private static String share(String platform, String extra) {
        return "{\"platform\":\"" + platform + "\",\"title\":\"Come play\",\"text\":\"Farm with me\","
                + "\"url\":\"https://game.example/mj01/invite\",\"imageUrl\":\"https://cdn.sdk-host.example/share/1.png\"" + extra + "}";
    }

    @Test
    public void sharesCarryTheirContent() {
        Game.call(() -> JSBridge.hw_jsbridge_share(share("wx", "")));
        // "wx" goes to a chat session and "pyq" to the timeline. Both must carry the same title,
        // text and link.
        Game.call(() -> JSBridge.hw_jsbridge_share(share("pyq", "")));
        Waits.until(() -> WXApiStandIn.sent.size() == 2);
        for (Object sent : WXApiStandIn.sent) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) sent;
            assertEquals("Come play", req.message.title);
            assertEquals("Farm with me", req.message.description);
            assertEquals("https://game.example/mj01/invite", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            // Only the session share is checked for its thumbnail, which decodes 100 px wide.
            if (req.scene == SendMessageToWX.Req.WXSceneSession) {
                Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
                assertEquals(100, thumb.getWidth());
            }
        }
        assertTrue(WXApiStandIn.sent.stream().anyMatch(r -> ((SendMessageToWX.Req) r).scene == SendMessageToWX.Req.WXSceneTimeline));

        Game.call(() -> JSBridge.hw_jsbridge_share(share("qq", "")));
        Game.call(() -> JSBridge.hw_jsbridge_share(share("qqkj", "")));
        Waits.until(() -> Tencent.shared.size() == 2);
        // Each entry is {platform, Bundle}. The "qqkj" share passes its image address as a list.
        Bundle qq = (Bundle) Tencent.shared.get(0)[1];
        assertEquals("qq", Tencent.shared.get(0)[0]);
        assertEquals("https://game.example/mj01/invite", qq.getString("targetUrl"));
        assertEquals("Farm with me", qq.getString("summary"));
        assertEquals("https://cdn.sdk-host.example/share/1.png",
                ((Bundle) Tencent.shared.get(1)[1]).getStringArrayList("imageUrl").get(0));
    }

    @Test
    public void shareWithQrSendsThePoster() throws Exception {
        loginWX();
        // A 200×200 all-black PNG, sent as a data URI, is the QR code. Black makes it easy to find
        // on the poster.
        Bitmap qr = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        qr.eraseColor(Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        qr.compress(Bitmap.CompressFormat.PNG, 100, png);
        String dataUri = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        Game.call(() -> JSBridge.hw_jsbridge_sharewithqr(share("wx", ",\"qrcodeUrl\":\"" + dataUri + "\"")));
        Waits.until(() -> !WXApiStandIn.sent.isEmpty() && WXApiStandIn.sent.get(WXApiStandIn.sent.size() - 1) instanceof SendMessageToWX.Req);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiStandIn.sent.get(WXApiStandIn.sent.size() - 1);
        byte[] image = ((WXImageObject) req.message.mediaObject).imageData;
        Bitmap poster = BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals(540, poster.getWidth());
        assertEquals(960, poster.getHeight());
        // Point (415, 890) is 125 px from the right and 70 px from the bottom of the 540×960
        // poster. OR-ing 0xFF000000 forces full alpha, so only the colour is compared.
        int qrPixel = poster.getPixel(540 - 65 - 60, 960 - 10 - 60);
        assertEquals("the QR code at the bottom right", Color.BLACK, qrPixel | 0xFF000000);
        int background = poster.getPixel(270, 100);
        assertTrue("the poster itself elsewhere", Color.red(background) > 240 && Color.blue(background) > 200);
    }

    @Test
    public void realNameFromTheGameCanBeSkippedWhenAllowed() {
        // Skipping closes the dialog and sends no callback for index 1.
        Game.call(() -> JSBridge.hw_jsbridge_callbridge("{\"cmd\":\"realName\",\"index\":1,\"param\":\"1\"}"));
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof RealNameDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.real_name_skip).performClick();
        assertFalse(dialog.isShowing());
        assertNull(Game.sent("hw_jsbridge_callbridgeback_1"));
    }
}
