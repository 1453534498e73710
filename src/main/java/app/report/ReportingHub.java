/*
 * Central entry point for activation and retention reports, video and level reports, and generic
 * event logging. Callers reach the instance through ReportManagerHolder.INSTANCE.manager.
 * reportTransform checks the report type against stored states in PrefsManager and against the
 * account creation time. Only then does it request an OAID and hand off to OaidReportTask and
 * ReportResponseHandler. reportTransformWatchVideo and reportTransformLevel follow the same
 * request-and-retry pattern with inline callbacks. All three use retryCounts, keyed by full
 * request URL, to limit reruns, and reportEvent sends the follow-up events. Results arrive through
 * callbacks rather than return values.
 */
package app.report;

import android.content.Context;
import android.util.Log;

import app.DeviceInfoUtils;

import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

/**
 * 上报管理器
 */
public class ReportingHub {

    /**
     * Enum singleton holding one hub created when the enum is initialised. The constructor stays
     * public, and any hub built directly gets its own separate retryCounts.
     */
    public enum ReportManagerHolder {
        INSTANCE;
        public ReportingHub manager = new ReportingHub();
    }

    /**
     * Maps each full request URL to the number of reruns already started for it. Success callbacks
     * remove the entry, and failure callbacks read and raise it. A concurrent map lets the
     * callbacks of all three report flows update it without extra locking.
     */
    public ConcurrentMap<String, Integer> retryCounts;
    public String gameId = "";
    public String openId = "";

    public ReportingHub() {
        this.retryCounts = new ConcurrentHashMap<>();
    }

    /**
     * gameid=&userid=&eventid=&param1=&param2=
     * <p>
     * 事件上报
     *
     * @param userId  用户ID（openId）
     * @param gameId  游戏ID
     * @param eventId 事件ID
     * @param curPage 附加参数param1
     * @param preFix  附加参数param2
     */
    public void reportEvent(final String userId, final String gameId, final int eventId, final String curPage, final String preFix) {
        // Without a user ID nothing is sent. Every transform flow passes its openId here, and the
        // transform flows reject an empty openId before reaching this point.
        if (userId == null || userId.length() == 0) {
            Log.i("Report", "reportEvent-->请传入userid");
            return;
        }
        try {
            StringBuffer sb = new StringBuffer("");
            // The request starts from a path with no scheme or host, unlike the transform
            // endpoints, which are absolute URLs.
            sb.append("/MiniGameLog/log/event.action?");
            sb.append("gameid=").append(gameId).append("&");
            sb.append("userid=").append(userId).append("&");
            sb.append("eventid=").append(eventId).append("&");
            // param1 and param2 are URL-encoded as UTF-8 because callers pass raw query strings
            // and JSON replies. The game and user IDs are appended without encoding, and a null or
            // empty extra becomes an empty value.
            sb.append("param1=").append(curPage == null || curPage.length() == 0 ? "" : URLEncoder.encode(curPage, "utf-8")).append("&");
            sb.append("param2=").append(preFix == null || preFix.length() == 0 ? "" : URLEncoder.encode(preFix, "utf-8"));
            // The outcome of an event request is only logged. Event reports are never retried and
            // never touch retryCounts.
            DeviceInfoUtils.httpGet(sb.toString(), new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.d("Report", "reportEvent-->上报成功; gameid=" + gameId + ",userid:" + userId + ",eventid:" + eventId
                            + ",param1:" + curPage + ",param2:" + preFix + " , response=" + response);
                }

                @Override
                public void onFailure(String errorMsg) {
                    Log.d("Report", "reportEvent-->上报失败; gameid=" + gameId + ",userid:" + userId + ",eventid:" + eventId
                            + ",param1:" + curPage + ",param2:" + preFix +", errorMsg=" + errorMsg);
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * Sends a report with the same parameter layout and endpoints as reportTransform. It is gated
     * only by one stored flag, not by report type or account age. accountCreateTime is only passed
     * along to reruns.
     */
    public final void reportTransformWatchVideo(final String gameId,
                                                final String openId,
                                                final long accountCreateTime,
                                                final int platform,
                                                final int type) {
        Log.d("Report", "report transform watch video ==> gameId " + gameId + " , openId=" + openId
                + " , accountCreateTime=" + accountCreateTime
                + " , platform=" + platform
                + " , type=" + type);
        if (gameId == null || gameId.isEmpty()
                || openId == null || openId.isEmpty()) {
            Log.d("Report", "report transform watch video params is error");
            return;
        }
        // Only 400 blocks further reports. It is written below when the server answers with a
        // non-success code and a false data.state. The default of 0 lets the first call through.
        boolean isClose = (Integer) PrefsManager.PrefsHolder.INSTANCE.manager.getValue("MPSDKTransformWatchVideoState", 0) == 400;
        if (isClose) {
            Log.d("Report", "report transform watch video state is close, stop report");
            return;
        }

        final Context context = DeviceInfoUtils.getContext();
        MpsdkNativeUtils.requestOaid(context, new OaidResultListener() {
            @Override
            public void onOaid(String oaid) {
                Log.d("Report", "report transform watch video ==> oaid " + oaid
                        + " , platform=" + platform
                        + " , type=" + type);

                String url = "";
                StringBuffer params = new StringBuffer();
                params.append("").append(DeviceInfoUtils.getVersionCode()).append("&");
                params.append("gameid=").append(gameId).append("&");
                params.append("openid=").append(openId).append("&");
                params.append("imei=").append(DeviceUtils.getImei(context)).append("&");
                params.append("meid=").append(DeviceUtils.getMeid(context)).append("&");
                params.append("mac=").append(DeviceUtils.getMacAddress(context)).append("&");
                params.append("androidid=").append(DeviceUtils.getAndroidId(context)).append("&");
                params.append("type=").append(type).append("&");
                params.append("oaid=").append(oaid).append("&");
                params.append("device_id=").append(MpsdkNativeUtils.getUuid(context));

                // 按平台选择上报地址与平台标识
                String platformString = "";
                // Same endpoint choice as OaidReportTask. Here platform 1 and -1 also set a label
                // that appears only in the give-up event.
                if (platform == 1) {
                    url = "https://report-host.example/up/index?";
                    platformString = "TT";
                } else if (platform == 2) {
                    url = "https://report-host.example/active/index?";
                    platformString = "";
                } else if (platform == 3) {
                    url = "";
                    platformString = "";
                } else if (platform == -1) {
                    url = "https://report-host.example/event/index?";
                    platformString = "ALL";
                }
                url += params.toString();
                Log.d("Report", "report transform watch video request => " + url);

                final String curReportUrl = url;
                final String curPlatString = platformString;
                DeviceInfoUtils.httpGet(url, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d("Report", "report transform watch video response = " + response);
                        if (response != null && response.length() != 0) {
                            try {
                                Map<String, Object> maps = DeviceInfoUtils.jsonToMap(response);
                                int code = Integer.parseInt(maps.get("code").toString());
                                String message = "";
                                if (maps.get("message") != null && !"".equals(maps.get("message").toString())) {
                                    message = maps.get("message").toString();
                                }

                                // Success sends event 999405 but stores no state, so every later
                                // call reports again.
                                if (2000 == code || 3003 == code) {
                                    Log.i("Report", "report transform watch video success.");
                                    reportEvent(openId, gameId, 999405, params.toString(), "res=" + response);
                                } else {
                                    // Unlike the transform handler, data.state is read without its
                                    // own try. A missing data or state goes to the outer catch,
                                    // which only prints the stack trace: no flag is stored and no
                                    // event is sent.
                                    Map<String, Object> data = (Map) maps.get("data");
                                    boolean state = Boolean.parseBoolean(data.get("state").toString());
                                    if (!state) {
                                        Log.i("SPManager", "putTransformWatchVideoState state=" + 400);
                                        PrefsManager.PrefsHolder.INSTANCE.manager.putValue("MPSDKTransformWatchVideoState", 400);
                                    }
                                    Log.i("Report", "report transform watch video fail.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Clears the counter after any successful HTTP reply, as in
                        // ReportResponseHandler.
                        try {
                            if (retryCounts.containsKey(curReportUrl)) {
                                retryCounts.remove(curReportUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Same scheme as ReportResponseHandler.onFailure: counters 0, 1 and 2
                        // trigger an immediate rerun of this method, and a stored 3 sends 999404
                        // with the URL and platform label.
                        Log.d("Report", "report transform wacth video error=" + error);
                        try {
                            int hasRetry = 0;
                            if (retryCounts.containsKey(curReportUrl)) {
                                hasRetry = retryCounts.get(curReportUrl);
                            }

                            if (hasRetry > 2) {
                                reportEvent(openId, gameId, 999404, curReportUrl, "platform=" + curPlatString + ", " + error);
                            } else {
                                retryCounts.put(curReportUrl, ++hasRetry);
                                reportTransformWatchVideo(gameId, openId, accountCreateTime, platform, type);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    // ------------------------------ 关卡上报 ------------------------------

    public void reportTransformLevel(final String gameId, final String openId, final int level) {
        // Level reports have no stored gate, so each call with non-empty IDs sends a request,
        // whatever the earlier results were.
        Log.d("Report", "report transform level ==> gameId " + gameId + " , openId=" + openId + " , level=" + level);
        if (gameId == null || gameId.isEmpty()
                || openId == null || openId.isEmpty()) {
            Log.d("Report", "report transform level params is error");
            return;
        }

        final Context context = DeviceInfoUtils.getContext();
        MpsdkNativeUtils.requestOaid(context, new OaidResultListener() {
            @Override
            public void onOaid(String oaid) {
                Log.d("Report", "report transform watch video ==> oaid " + oaid);

                StringBuffer params = new StringBuffer();
                params.append("").append(DeviceInfoUtils.getVersionCode()).append("&");
                params.append("gameid=").append(gameId).append("&");
                params.append("openid=").append(openId).append("&");
                // The level sits between openid and the device identifiers, and no type value is
                // sent on this endpoint.
                params.append("level=").append(level).append("&");
                params.append("imei=").append(DeviceUtils.getImei(context)).append("&");
                params.append("meid=").append(DeviceUtils.getMeid(context)).append("&");
                params.append("mac=").append(DeviceUtils.getMacAddress(context)).append("&");
                params.append("androidid=").append(DeviceUtils.getAndroidId(context)).append("&");
                params.append("oaid=").append(oaid).append("&");
                params.append("device_id=").append(MpsdkNativeUtils.getUuid(context));

                // One fixed endpoint is used regardless of platform, which this method does not
                // take.
                String url = "https://report-host.example/level/index?" + params.toString();
                Log.d("Report", "report transform level request => " + url);

                final String curReportUrl = url;
                DeviceInfoUtils.httpGet(url, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply body is only logged; success here means any reply delivered
                        // through onSuccess.
                        Log.d("Report", "report transform level response = " + response);
                        try {
                            if (retryCounts.containsKey(curReportUrl)) {
                                retryCounts.remove(curReportUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.d("Report", "report transform level error=" + error);
                        try {
                            int hasRetry = 0;
                            if (retryCounts.containsKey(curReportUrl)) {
                                hasRetry = retryCounts.get(curReportUrl);
                            }

                            // Reruns happen for counters 0, 1 and 2. Once the counter reaches 3,
                            // further failures are dropped without a give-up event, and the entry
                            // stays until a success removes it.
                            if (hasRetry <= 2) {
                                retryCounts.put(curReportUrl, ++hasRetry);
                                reportTransformLevel(gameId, openId, level);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    // ------------------------------ 关卡上报结束 ------------------------------


    // ------------------------------ 次留上报开始 ------------------------------

    // 创号时间是否在今天
    public final boolean isAccountCreatedToday(long accountCreateTime) {
        // A missing or non-positive creation time can never qualify, so scene 3 activation is
        // refused.
        if (accountCreateTime <= 0) {
            Log.e("Report", "不会激活场景3上报--》原因：accountCreateTime不存在，请在mpsdk.init或者mpsdk.initWithAccount成功后，并且在视频看完后上报.");
            return false;
        }

        if (accountCreateTime > 0) {
            long todayStart = DeviceInfoUtils.getTodayStartMillis();
            // Accepts creation times in today's half-open day [todayStart, todayStart + 24h). With
            // todayStart T, a creation at T + 3h passes and one at T - 1ms fails. A non-positive
            // todayStart also fails.
            if (todayStart > 0 && accountCreateTime >= todayStart
                    && accountCreateTime < todayStart + TimeUnit.HOURS.toMillis(24)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    // 创号时间是否在今日零点之前的24小时内（次日留存用户）
    public final boolean isNextDayUser(long accountCreateTime) {
        if (accountCreateTime <= 0) {
            Log.e("Report", "不会次留上报--》原因：createTime不存在，请在获取到createTime后在上报.");
            return false;
        }

        if (accountCreateTime > 0) {
            // diffTime is positive for accounts created before today's start. It qualifies in [0,
            // 24h), meaning the previous calendar day. An account created at 10:00 yesterday gives
            // 14h and passes, while one created today gives a negative value and fails.
            long diffTime = DeviceInfoUtils.getTodayStartMillis() - accountCreateTime;
            if (diffTime >= 0 && diffTime < TimeUnit.HOURS.toMillis(24)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    // 创号时间是否落在今日零点前48至72小时之间（3日留存用户）
    public final boolean isThreeDayUser(long accountCreateTime) {
        if (accountCreateTime <= 0) {
            Log.e("Report", "不会次三日留存上报--》原因：createTime不存在，请在获取到createTime后在上报.");
            return false;
        }

        if (accountCreateTime > 0) {
            // Shifting by 48h makes the window [todayStart - 72h, todayStart - 48h). Example:
            // created at 15:00 three days before today's start gives 57h - 48h = 9h and passes,
            // while one created two days before fails with a negative value.
            long diffTime = DeviceInfoUtils.getTodayStartMillis() - TimeUnit.HOURS.toMillis(48) - accountCreateTime;
            if (diffTime >= 0 && diffTime < TimeUnit.HOURS.toMillis(24)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    // 创号时间是否落在今日零点前144至168小时之间（7日留存用户）
    public final boolean isSevenDayUser(long accountCreateTime) {
        if (accountCreateTime <= 0) {
            Log.e("Report", "不会次七日留存上报--》原因：createTime不存在，请在获取到createTime后在上报.");
            return false;
        }

        if (accountCreateTime > 0) {
            // Shifting by 144h makes the window [todayStart - 168h, todayStart - 144h). Example:
            // created at 20:00 seven days before today's start gives 148h - 144h = 4h and passes.
            long diffTime = DeviceInfoUtils.getTodayStartMillis() - TimeUnit.HOURS.toMillis(144) - accountCreateTime;
            if (diffTime >= 0 && diffTime < TimeUnit.HOURS.toMillis(24)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    // type：1、2、3 激活上报；6 次日留存；8 3日留存；9 7日留存；其它值不上报
    public final void reportTransform(final String gameId,
                                      final String openId,
                                      final long accountCreateTime,
                                      final int platform,
                                      final int type) {
        Log.d("Report", "report transform ==> gameId " + gameId + " , openId=" + openId
                + " , accountCreateTime=" + accountCreateTime
                + " , platform=" + platform
                + " , type=" + type);
        // A missing game or open ID stops every report type before any stored state is read.
        if (gameId == null || gameId.isEmpty()
                || openId == null || openId.isEmpty()) {
            Log.d("Report", "report transform params is error");
            return;
        }

        boolean canReportTransformActive = false;
        if (type == 1 || type == 2 || type == 3) {
           if (type < 1 || type > 3) {
               Log.d("Report", "report transform active type is not exist");
           } else {
               // 0 means no activation state has been stored yet. 200 means activation is done.
               // Any other value is the active type the server returned earlier.
               int activeState = (Integer) PrefsManager.PrefsHolder.INSTANCE.manager.getValue("MPSDKTransformActiveState", 0);
               // hasRetentionSuccess is checked before the stored state for activation and for
               // every retention type, so when it is true no report of these kinds is sent.
               boolean isClose = PrefsManager.PrefsHolder.INSTANCE.manager.hasRetentionSuccess();
               if (isClose) {
                   Log.d("Report", "report transform active state is close, stop report");
               } else if (activeState == 200) {
                   Log.d("Report", "report transform active state is success, stop report");
               } else {

                   // 已记录的激活类型与本次不一致时不上报
                   if (activeState != 0 && type != activeState) {
                       Log.d("Report", "report transform active scene is not match, stop report");
                   } else {

                       // 场景3 只在创号当天上报
                       if (type == 3 && !isAccountCreatedToday(accountCreateTime)) {
                           Log.d("Report", "report transform active scene is 3,isToday = false, stop report");
                       } else {
                           Log.d("Report", "report transform active begin...");
                           canReportTransformActive = true;
                       }
                   }
               }

           }
        }

        boolean canReportTransformNextDayRetention = false;
        // Retention types check the done flag (200) first and only then the time window. A stored
        // 400 or 0 from a failed reply does not block a new attempt here.
        if (type == 6) {
            int nextDayState = (Integer) PrefsManager.PrefsHolder.INSTANCE.manager.getValue("MPSDKNextDayRetentionState", 0);
            boolean isClose = PrefsManager.PrefsHolder.INSTANCE.manager.hasRetentionSuccess();
            if (isClose) {
                Log.d("Report", "report transform next day retention state is close, stop report");
            } else if (nextDayState == 200) {
                Log.d("Report", "report transform next day retention state is success, stop report");
            } else {
                boolean nextDayUser = isNextDayUser(accountCreateTime);
                if (!nextDayUser) {
                    Log.d("Report", "report transform next day retention is not next day retention user, stop report");
                } else {
                    Log.d("Report", "report transform next day retention begin...");
                    canReportTransformNextDayRetention = true;
                }
            }
        }

        boolean canReportTransformThreeDayRetention = false;
        if (type == 8) {
            // Read through a dedicated accessor, while the next-day and seventh-day states are
            // read by key through getValue.
            int stayDayState = PrefsManager.PrefsHolder.INSTANCE.manager.getThirdDayRetentionState();
            boolean isClose = PrefsManager.PrefsHolder.INSTANCE.manager.hasRetentionSuccess();
            if (isClose) {
                Log.d("Report", "report transform 3 day retention state is close, stop report");
            } else if (stayDayState == 200) {
                Log.d("Report", "report transform 3 day retention state is success, stop report");
            } else {
                boolean threeDayUser = isThreeDayUser(accountCreateTime);
                if (!threeDayUser) {
                    Log.d("Report", "report transform 3 day retention is not 3 day retention user, stop report");
                } else {
                    Log.d("Report", "report transform 3 day retention begin...");
                    canReportTransformThreeDayRetention = true;
                }
            }
        }

        boolean canReportTransformSevenDayRetention = false;
        if (type == 9) {
            int stayDayState = (Integer) PrefsManager.PrefsHolder.INSTANCE.manager.getValue("MPSDKSeventhDayRetentionState", 0);
            boolean isClose = PrefsManager.PrefsHolder.INSTANCE.manager.hasRetentionSuccess();
            if (isClose) {
                Log.d("Report", "report transform 7 day retention state is close, stop report");
            } else if (stayDayState == 200) {
                Log.d("Report", "report transform 7 day retention state is success, stop report");
            } else {
                boolean sevenDayUser = isSevenDayUser(accountCreateTime);
                if (!sevenDayUser) {
                    Log.d("Report", "report transform 7 day retention is not 7 day retention user, stop report");
                } else {
                    Log.d("Report", "report transform 7 day retention begin...");
                    canReportTransformSevenDayRetention = true;
                }
            }
        }

        // Each flag is tied to a distinct type, so at most one can be true. Types outside 1 to 3
        // and 6, 8 and 9 never send anything.
        if (canReportTransformActive
                || canReportTransformNextDayRetention
                || canReportTransformThreeDayRetention
                || canReportTransformSevenDayRetention) {
            final Context context = DeviceInfoUtils.getContext();
            // OaidReportTask gets this hub so its response handler can update retryCounts and call
            // back into this method for reruns.
            MpsdkNativeUtils.requestOaid(context, new OaidReportTask(this, platform, type, gameId, openId, context, accountCreateTime));
        }
    }
    // ------------------------------ 次留上报结束 ------------------------------

}
