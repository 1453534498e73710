package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.telephony.TelephonyManager;

import app.DeviceInfoUtils;
import app.config.MpConfig;

import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

import server.PlatformServer;
import support.Waits;

@RunWith(RobolectricTestRunner.class)
public class ReportLayerTest {
    /**
     * 86,400,000 ms; the L makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final ReportingHub hub = ReportingHub.ReportManagerHolder.INSTANCE.manager;
    private PrefsManager prefs;

    @Before
    public void setUp() throws Exception {
        PlatformServer.start();
        // The server's recorded requests and answers are cleared, so each test sees only its own.
        PlatformServer.reset();
        prefs = PrefsManager.PrefsHolder.INSTANCE.manager;
        // Stored states are reset so each test starts with no report made.
        prefs.init(null);
        // Retry counts are kept by the shared hub, so they are cleared between tests.
        hub.retryCounts.clear();
    }

    private List<PlatformServer.Request> transformsSent(int type) {
        // Settles first so sends still in flight are counted.
        Waits.settle();
        List<PlatformServer.Request> sent = PlatformServer.requests("/event/index");
        // Keeps only the reports of the given type.
        sent.removeIf(r -> !String.valueOf(type).equals(r.get("type")));
        return sent;
    }

    @Test
    public void configIsReadFromTheAsset() {
        // Dropping the cached config makes loadConfig read the asset again.
        GameConfig.config = null;
        MpConfig config = GameConfig.loadConfig();
        assertEquals("1001", GameConfig.getGameId());
        assertEquals("mj01", config.gamePath);
        assertEquals("tt", config.actReportPf);
        assertEquals("https://update.example/mj01/force.json", config.forceConfigUrl);
        assertEquals("com.qm.cyzzy.mj01", config.mpConfigJson.optString("packageName"));
    }

    @Test
    public void activeReportIsSentOnceAndStoresItsState() {
        hub.reportTransform("1001", "open-a", System.currentTimeMillis(), -1, 1);
        // The stored state 200 marks the send as done.
        Waits.until(() -> (int) prefs.getValue("MPSDKTransformActiveState", 0) == 200);
        PlatformServer.Request sent = transformsSent(1).get(0);
        assertEquals("report-host.example", sent.host);
        assertEquals("open-a", sent.get("openid"));
        assertEquals(MpsdkNativeUtils.getUuid(DeviceInfoUtils.getContext()), sent.get("device_id"));
        assertFalse(sent.get("oaid").isEmpty());

        // The same report again is not sent: the stored state stops it.
        hub.reportTransform("1001", "open-a", System.currentTimeMillis(), -1, 1);
        assertEquals(1, transformsSent(1).size());
        assertTrue("the success is this user's event", eventLogged("gameid=1001,userid:open-a,eventid:999400"));
    }

    /** The event log's host is kept out of the code, so its sends are read from the log. */
    private static boolean eventLogged(String values) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Report")) {
            if (item.msg.startsWith("reportEvent-->") && item.msg.contains(values)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void watchVideoSuccessIsThisUsersEvent() {
        hub.reportTransformWatchVideo("1001", "open-a", System.currentTimeMillis(), -1, 85);
        Waits.until(() -> eventLogged("gameid=1001,userid:open-a,eventid:999405"));
    }

    @Test
    public void gyroAnglesFollowTheTimeBetweenEvents() {
        GyroTracker tracker = GyroTracker.Holder.INSTANCE.tracker;
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        // With no last timestamp, the first event only records its time.
        tracker.lastTimestamp = 0;
        float before = tracker.orientation[0];
        long uptime = 10_000_000_000_000L;
        // Timestamps are in nanoseconds: 20,000,000 ns is 20 ms.
        for (long timestamp : new long[]{uptime, uptime + 20_000_000L}) {
            tracker.listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(gyro)
                    .setTimestamp(timestamp).setValues(new float[]{1f, 0f, 0f}).build());
        }
        // 1 rad/s over 0.02 s turns the angle by 0.02 rad.
        assertEquals("1 rad/s for 20 ms", 0.02f, tracker.orientation[0] - before, 1e-5f);
    }

    @Test
    public void activeReportGates() {
        // A stored state 2 blocks the active report.
        prefs.setTransformActiveState(2);
        hub.reportTransform("1001", "open-a", System.currentTimeMillis(), -1, 1);
        assertTrue("another stored type stops it", transformsSent(1).isEmpty());

        prefs.setTransformActiveState(0);
        // An account made two days ago is past its creation day for scene 3.
        hub.reportTransform("1001", "open-a", System.currentTimeMillis() - 2 * DAY, -1, 3);
        assertTrue("scene 3 only on the creation day", transformsSent(3).isEmpty());
        hub.reportTransform("1001", "open-a", System.currentTimeMillis(), -1, 3);
        assertEquals(1, transformsSent(3).size());

        // A next-day state of 400 blocks the scene 2 active report even with the active state
        // cleared.
        prefs.setNextDayRetentionState(400);
        prefs.setTransformActiveState(0);
        hub.reportTransform("1001", "open-a", System.currentTimeMillis(), -1, 2);
        assertTrue("a closed state stops every report", transformsSent(2).isEmpty());
    }

    @Test
    public void refusedActiveReportClosesTheState() {
        hub.reportTransform("1001", "open-a", System.currentTimeMillis(), -1, 2);
        Waits.until(() -> (int) prefs.getValue("MPSDKTransformActiveState", 0) == 200);
        prefs.setTransformActiveState(0);
        // The report for a second openid ends in state 400 and sets the retention success.
        hub.reportTransform("1001", "open-b", System.currentTimeMillis(), -1, 2);
        Waits.until(() -> (int) prefs.getValue("MPSDKTransformActiveState", 0) == 400);
        assertTrue(prefs.hasRetentionSuccess());
    }

    @Test
    public void retentionReportsFollowTheAccountAge() {
        long midnight = DeviceInfoUtils.getTodayStartMillis();
        // One second after midnight is today, so this is no next-day user.
        hub.reportTransform("1001", "open-a", midnight + 1000, -1, 6);
        assertTrue("created today is no next-day user", transformsSent(6).isEmpty());
        // Noon yesterday makes a next-day user.
        hub.reportTransform("1001", "open-a", midnight - DAY / 2, -1, 6);
        Waits.until(() -> (int) prefs.getValue("MPSDKNextDayRetentionState", 0) == 200);

        // Just over two days before midnight: the third-day report.
        hub.reportTransform("1001", "open-a", midnight - 2 * DAY - 1000, -1, 8);
        Waits.until(() -> prefs.getThirdDayRetentionState() == 200);

        // One second after midnight, seven days back: the seventh-day report.
        hub.reportTransform("1001", "open-a", midnight - 7 * DAY + 1000, -1, 9);
        Waits.until(() -> (int) prefs.getValue("MPSDKSeventhDayRetentionState", 0) == 200);
        hub.reportTransform("1001", "open-a", midnight - 7 * DAY + 1000, -1, 9);
        assertEquals("the seventh-day state stops the seventh-day report", 1, transformsSent(9).size());
    }

    @Test
    public void simStateIsReported() {
        Context context = DeviceInfoUtils.getContext();
        // A ready SIM is reported in param1 as its TelephonyManager state number.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        EventReporter.reportSimState("1001", "open-a", "3");
        PlatformServer.Request sent = Waits.request("/MiniGameLog/log/appSenevent.action");
        assertEquals("log.stats-server.example", sent.host);
        assertEquals("10001", sent.get("eventid"));
        assertEquals("3", sent.get("sensid"));
        assertEquals(String.valueOf(TelephonyManager.SIM_STATE_READY), sent.get("param1"));
        // param4 is "1" with a SIM; deviceIdAndSim shows "0" with none.
        assertEquals("1", sent.get("param4"));
    }

    @Test
    public void rateLimiterPassesOncePerWindow() {
        RateLimiter limiter = RateLimiter.Singleton.INSTANCE.limiter;
        // The field is static; zero means no check yet, so the first call passes.
        RateLimiter.lastCheckTime = 0;
        assertTrue(limiter.canProceed());
        // A second call at once is refused.
        assertFalse(limiter.canProceed());
        // Moving the last check 5000 ms back opens the window again.
        RateLimiter.lastCheckTime -= 5000;
        assertTrue(limiter.canProceed());
    }
}
