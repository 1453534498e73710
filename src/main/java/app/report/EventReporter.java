/*
 * Builds statistics reports from device state and user data and sends each one as an HTTP GET
 * query through DeviceInfoUtils.httpGet, whose callbacks only log. The SIM, battery and gyroscope
 * reporters read their source and turn it into up to four string parameters. They pass these to
 * reportSceneEvent under the fixed event ids 10001, 10002 and 10003. reportUserAttr sends a user
 * attribute, and reportOnlineTime sends elapsed time. Every sender drops the report when the game
 * id or open id is null or empty. Battery and gyroscope reports keep state between calls, in
 * static fields and in the shared GyroTracker, so each result depends on the previous call.
 */
package app.report;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.icu.math.BigDecimal;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.RestrictTo;

import app.DeviceInfoUtils;

import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;

import java.net.URLEncoder;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class EventReporter {
    /**
     * Counts consecutive battery reports whose percent matched the previous one; it resets to 0 on
     * any change or failed read.
     */
    public static int sameBatteryCount;
    /**
     * Percent string from the previous battery report; empty at start and after a failed read.
     */
    public static String lastBatteryInfo = "";
    /**
     * Event 10001: param1 is the raw getSimState value (-1 if it could not be read), param4 is the
     * bucketed state, and param2 and param3 are empty. The scene id is passed through.
     */
    public static void reportSimState(String gameId, String openId,String sceneId) {
        int status = -1;
        // Any failure, such as a missing service, leaves status at -1, which falls to the default
        // bucket "0".
        try {
            final TelephonyManager tm = (TelephonyManager) DeviceInfoUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            status = tm.getSimState();
        } catch (Exception e) {
        }
        String simState;
        switch (status) {
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                simState = "2"; //卡被锁定
                break;
            case TelephonyManager.SIM_STATE_READY:
                simState = "1"; //卡就绪
                break;
            default:
                simState = "0"; //无卡或状态未知
                break;
        }

        StringBuilder param1 = new StringBuilder();
        String param2 = "";
        String param3 = "";
        String param4 = simState;
        int rawSimState = -1;
        // The state is read a second time for param1, so param1 and param4 come from separate
        // reads.
        try {
            final TelephonyManager telephonyManager= (TelephonyManager) DeviceInfoUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            rawSimState = telephonyManager.getSimState();
        } catch (Exception ex) {
        }

        reportSceneEvent(gameId, openId, "10001",sceneId
                , param1.append(rawSimState).append("").toString(), param2, param3, param4);
    }

    /**
     * Event 10002 with scene "0": param1 is the status, param2 the plugged value and param3 the
     * battery percent. param4 becomes "1" once the percent has stayed the same long enough;
     * otherwise it is "0".
     */
    public static void reportBatteryState(String gameId, String openId) {
        String batteryInfo = "";
        try {
            //用于接收电池广播
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver for the sticky battery broadcast just returns its last
            // Intent. A null Intent or a zero scale throws, and the catch leaves batteryInfo
            // empty.
            Intent batteryIntent = DeviceInfoUtils.getContext().registerReceiver(null, batteryFilter);
            int batteryStatus = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int batteryPlugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            int batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            //电量最大值
            int batteryScale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            //转换成百分比
            int percent = batteryLevel * 100 / batteryScale;
            // Packed as status_plugged_percent, for example "2_1_75", and split apart again below.
            batteryInfo =  batteryStatus + "_" +  batteryPlugged + "_" +  percent ;
            Log.i("DeviceUtils", "battery batteryLevel = " + batteryLevel + " , batteryScale = " + batteryScale + " , percent = " + percent);
            Log.i("DeviceUtils", "battery info1----" + batteryInfo);

        } catch (Exception e) {
            batteryInfo = "";
        }

        String param1 = "";
        String param2 ="";
        String param3 = "";
        String param4 = "0";

        try {
            if (batteryInfo != null && !batteryInfo.isEmpty()) {
                String[] battArrays = batteryInfo.split("_");
                // Only a three-part split fills the params; otherwise param1 to param3 stay empty.
                if (battArrays.length == 3) {
                    param1 = battArrays[0];
                    param2 = battArrays[1];
                    param3 = battArrays[2];
                }
            }

            // An empty percent never counts as a repeat and resets the count.
            if (param3 != null && !param3.isEmpty() && param3.equals(lastBatteryInfo)) { //电池电量无变化
                sameBatteryCount++;
            } else {
                sameBatteryCount = 0;
            }

            // Stored even when empty, so a failed read also breaks the streak for the next call.
            lastBatteryInfo = param3;
            // Trace from start: the first reading of 80 sets the count to 0 and each further 80
            // adds one, so the 11th consecutive 80 reaches 10 and sends param4 "1".
            if (sameBatteryCount >= 10) {
                param4 = "1";
            }

        } catch (Exception ex) {

        }
        // 上报电池信息
        reportSceneEvent(gameId, openId, "10002"
                , "0", param1, param2, param3, param4);

    }


    /**
     * Event 10003 with scene "0": param1 to param3 are the x, y and z changes since the previous
     * call, and param4 is the change flag. All four stay empty when the gyroscope is unavailable.
     */
    public static void reportGyroState(String gameId, String openId) {
        String xyInfo = getXYZInfo();

        String param1 = "";
        String param2 ="";
        String param3 = "";
        String param4 = "";

        try {
            if (xyInfo != null && !xyInfo.isEmpty() && !"-1".equals(xyInfo)) {
                String[] xyzArrays = xyInfo.split("_");
                // Only a four-part result fills the params; any other shape leaves them empty.
                if (xyzArrays.length == 4) {
                    param1 = xyzArrays[0];
                    param2 = xyzArrays[1];
                    param3 = xyzArrays[2];
                    param4 = xyzArrays[3];
                }
            }
        } catch (Exception ex) {

        }
        // 上报陀螺仪信息
        reportSceneEvent(gameId, openId, "10003"
                , "0", param1, param2, param3, param4);

    }

    // 返回 "x变化_y变化_z变化_是否变化"，陀螺仪不可用时返回 "-1"
    private static String getXYZInfo() {
        // Compares the shared tracker's orientation with the values saved by the previous call,
        // and then saves the new values. Every call therefore also moves the baseline.
        int isChange = 0;
        GyroTracker tracker = GyroTracker.Holder.INSTANCE.tracker;
        String xyInfo;
        if (tracker.sensor == null) {
            xyInfo = "-1";
        } else {
            // All six values at zero is taken as the first sample, so the deltas stay 0 and only
            // the baseline is set.
            boolean isFirst = tracker.currentX == 0.0F && tracker.currentY == 0.0F && tracker.currentZ == 0.0F
                    && tracker.lastX == 0.0F && tracker.lastY == 0.0F && tracker.lastZ == 0.0F;
            // Math.toDegrees takes radians, so the comparisons below are in degrees.
            tracker.currentX = (float) Math.toDegrees(tracker.orientation[0]);
            tracker.currentY = (float) Math.toDegrees(tracker.orientation[1]);
            tracker.currentZ = (float) Math.toDegrees(tracker.orientation[2]);
            Log.i("GyroSensorMgr", "gyro xyz change current:" + tracker.currentX + "_" + tracker.currentY + "_" + tracker.currentZ);
            Log.i("GyroSensorMgr", "gyro xyz change last:" + tracker.lastX + "_" + tracker.lastY + "_" + tracker.lastZ);
            Float x = 0.0F;
            Float y = 0.0F;
            Float z = 0.0F;
            if (!isFirst) {
                x = tracker.currentX - tracker.lastX;
                y = tracker.currentY - tracker.lastY;
                z = tracker.currentZ - tracker.lastZ;
            }
            tracker.lastX = tracker.currentX;
            tracker.lastY = tracker.currentY;
            tracker.lastZ = tracker.currentZ;
            // Only a positive delta of at least 5 degrees sets the flag. For example, x going from
            // 10 to 16 gives 6 and flag 1, while 16 to 10 gives -6 and flag 0.
            if (x >= 5.0F || y >= 5.0F || z >= 5.0F) {
                isChange = 1;
            }
            // android.icu.math.BigDecimal exists only from API 24 (N), so older versions format
            // the Float values directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                BigDecimal decimalX = new BigDecimal(x.toString());
                BigDecimal decimalY = new BigDecimal(y.toString());
                BigDecimal decimalZ = new BigDecimal(z.toString());
                xyInfo = decimalX.toString() + "_" + decimalY.toString() + "_" + decimalZ.toString() + "_" + isChange;
            } else {
                xyInfo = x + "_" + y + "_" + z + "_" + isChange;
            }
            Log.i("GyroSensorMgr", "gyro xyz change:====================================================");
            Log.i("GyroSensorMgr", "gyro xyz change:" + xyInfo);
            Log.i("GyroSensorMgr", "gyro xyz change:====================================================");
        }

        return xyInfo;
    }

    /**
     * Takes the game and open ids from MpsdkNativeUtils' static fields; any exception is
     * swallowed.
     */
    public static void reportUserAttrOfCurrentUser(String attrId, String param1, String param2) {
        try {
            String gameId = MpsdkNativeUtils.appId;
            String openId = MpsdkNativeUtils.appOpenId;
            reportUserAttr(attrId, param1, param2, openId, gameId);
        } catch (Exception e) {
        }
    }

    /**
     * Sends one user attribute. It returns without a request when either id is null or empty, and
     * it swallows any exception, including encoding errors.
     */
    public static void reportUserAttr(final String attrId, final String param1, final String param2, String openId, String gameId) {

        try {
            if (gameId == null || gameId.isEmpty() || openId == null || openId.isEmpty()) { //gameId为空，不上报
                Log.i("Statistic","mpsdk--reportAppUserAttr---gameid|openid is null. gameId=" + gameId+",openId=" + openId);
                return;
            }


            StringBuffer url = new StringBuffer("https://log.stats-server.example");
            url.append("/MiniGameLog/log/appUserAttr.action").append("?");
            // gameid, userid and attrId go in as is. Only param1 and param2 are URL-encoded as
            // UTF-8, and a null or empty one is sent as an empty value.
            url.append("gameid=").append(gameId).append("&");
            url.append("userid=").append(openId).append("&");
            url.append("attrId=").append(attrId).append("&");
            url.append("param1=").append(param1 != null && param1.length() != 0 ? URLEncoder.encode(param1, "utf-8") : "").append("&");
            url.append("param2=").append(param2 != null && param2.length() != 0 ? URLEncoder.encode(param2, "utf-8") : "");

            Log.i("Statistic","mpsdk--reportAppUserAttr---gameid: " + gameId +  ", userid = " + openId + ", attrId = " + attrId + ", param1 = " + param1  + ", param2 = " + param2);
            // The request finishes in the callback, which only logs, so the caller never learns of
            // a failure.
            DeviceInfoUtils.httpGet(url.toString(), new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.i("Statistic","mpsdk--reportAppUserAttr--上报用户属性--attrId=" + attrId + ",param1=" + param1 + ",param2=" + param2 + ", response=" + response);
                }

                @Override
                public void onFailure(String error) {
                    Log.i("Statistic","mpsdk--reportAppUserAttr--上报用户属性失败，error=" + error);
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Shared sender for the device reports. senceId goes out as the sensid value; each non-empty
     * param is URL-encoded as UTF-8, and a null or empty one becomes an empty value.
     */
    public static void reportSceneEvent(String gameId, String openId, String eventId, String senceId, String param1, String param2, String param3, String param4) {
        try {
            if (gameId == null || gameId.isEmpty() || openId == null || openId.isEmpty()) {
                Log.i("Statistic","mpsdk--reportSenevent---gameid|openid is null. gameId=" + gameId+",openId=" + openId);
                return;
            }
            StringBuffer url = new StringBuffer("https://log.stats-server.example");
            url.append("/MiniGameLog/log/appSenevent.action").append("?");
            url.append("gameid=").append(gameId).append("&");
            url.append("userid=").append(openId).append("&");
            url.append("eventid=").append(eventId).append("&");
            url.append("sensid=").append(senceId).append("&");
            url.append("param1=").append(param1 != null && param1.length() != 0 ? URLEncoder.encode(param1, "utf-8") : "").append("&");
            url.append("param2=").append(param2 != null && param2.length() != 0 ? URLEncoder.encode(param2, "utf-8") : "").append("&");
            url.append("param3=").append(param3 != null && param3.length() != 0 ? URLEncoder.encode(param3, "utf-8") : "").append("&");
            url.append("param4=").append(param4 != null && param4.length() != 0 ? URLEncoder.encode(param4, "utf-8") : "");

            Log.i("Statistic","mpsdk--reportSenevent---gameid: " + gameId +  ", userid = " + openId + ", eventid = " + eventId + ", senceId = " + senceId + ", param1 = " + param1  + ", param2 = " + param2 + ", param3 = " + param3
                    + ", param4 = " + param4);
            // Asynchronous, like reportUserAttr; the outcome is only logged.
            DeviceInfoUtils.httpGet(url.toString(), new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.i("Statistic","mpsdk--reportSenevent--上报特定事件--eventId=" + eventId + ", response=" + response);
                }

                @Override
                public void onFailure(String error) {
                    Log.i("Statistic","mpsdk--reportSenevent--上报特定事件失败，error=" + error);
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Unlike the others, this has no try/catch, so an exception from httpGet reaches the
     * caller.
     */
    public static void reportOnlineTime(final long pastTime) {

        // The ids are read at call time, so a report made before they are set is skipped without
        // any log.
        String gameId = MpsdkNativeUtils.appId;
        String openId = MpsdkNativeUtils.appOpenId;
        if (gameId == null || gameId.isEmpty() || openId == null || openId.isEmpty()) { //gameId为空，不上报
            return;
        }

        StringBuffer url = new StringBuffer("https://public.stats-server.example"); //服务器链接
        url.append("/OnlineTimeReport/data/report.action").append("?");
        url.append("version=").append("v1").append("&");
        url.append("gameId=").append(gameId).append("&");
        url.append("openId=").append(openId).append("&");
        // pastTime is appended as a plain decimal number with no conversion, after the fixed
        // version value v1.
        url.append("pastTime=").append(pastTime);

        Log.i("Statistic","mpsdk--online---gameId: " + gameId +  ", openId = " + openId + ", intervalsTime = " + pastTime);
        DeviceInfoUtils.httpGet(url.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("Statistic","mpsdk--online--上报在线时长成功；intervalsTime=" + pastTime + " , response=" + response);
            }

            @Override
            public void onFailure(String error) {
                Log.i("Statistic","mpsdk--online--上报在线时长失败，error=" + error);
            }
        });
    }
}
