/*
 * Builds reporting requests and sends them to remote logging endpoints: ad content census, the app
 * shown in a video ad, downloaded APKs, generic events, batches of ad shows, and video completion.
 * Most methods first read the open ID from the AccountManager singleton's account and the game ID
 * from GameConfig, and log and stop when either is null or empty. Requests go out through
 * DeviceInfoUtils.httpGet with a ResponseCallback, or through HttpRequestThread with a JSON body.
 * reportDownloadedApkInfos reads a time stored in PrefsManager, and each successful
 * reportDownloadedApkInfo call overwrites that time. ReportHolder.INSTANCE holds one shared
 * instance.
 */
package app.login;

import androidx.annotation.RestrictTo;

import com.talretia.game.mpsdk.base.Ad;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.DeviceInfoUtils;
import app.report.AppDownloadScanner;
import app.report.GameConfig;
import app.report.HttpRequestThread;
import app.report.PrefsManager;
import app.report.ResponseCallback;
import app.report.SdkLogger;

/**
 * Restricted to library scope by the annotation. The class holds no state except adClicked, which
 * the two callback classes receive through the reference to this instance.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ReportClient {
    /**
     * Whether the last closed ad was clicked.
     */
    public boolean adClicked;

    public ReportClient() {
    }

    public void setAdClicked(boolean adClicked) {
        this.adClicked = adClicked;
    }

    //广告内容普查上报
    public final void reportAdContentCensus(final String jsonMainId, final String subID,
                                            final String jsonPlatform, final boolean jsonIsClickAd, final String pkgName, final String appName, final String description) {
        try {
            // Throws if getAccount returns null; the catch below then drops the report silently.
            String userId = AccountManager.Holder.INSTANCE.instance.getAccount().getOpenId();
            String gameId = GameConfig.getGameId();
            // Both IDs are required because they identify the game and the user in every URL built
            // below. A missing one ends the call with only a log line and no request.
            if (gameId == null || gameId.isEmpty() || userId == null || userId.isEmpty()) {
                SdkLogger.info("report", "reportAdContentCensusEvent失败.gameid|userId is null ");
                return;
            }

            // The package name is the one census field checked for content. The other string
            // arguments may be null and are then appended as the literal text "null".
            if (pkgName == null || pkgName.isEmpty()) {
                SdkLogger.info("report", "mpsdk--reportAdContentCensusEvent---pkgName is null. ");
                return;
            }

            // Only appname and desc are URL-encoded with UTF-8. Every other value is appended raw,
            // so those values must already be URL-safe. For example, appName "My Game" becomes
            // "appname=My+Game", while an empty or null appName gives "appname=" with no value.
            StringBuffer url = new StringBuffer("https://metrics-a.example");
            url.append("/MiniGameLog/log/adContentCensus.action?");
            url.append("gameid=").append(gameId);
            url.append("&").append("userid=").append(userId);
            url.append("&").append("platform=").append(jsonPlatform);
            url.append("&").append("appname=").append(appName == null || appName.isEmpty() ? "" : URLEncoder.encode(appName, "utf-8"));
            url.append("&").append("mainid=").append(jsonMainId);
            url.append("&").append("subid=").append(subID);
            url.append("&").append("packagename=").append(pkgName);
            url.append("&").append("desc=").append(description == null || description.isEmpty() ? "" : URLEncoder.encode(description, "utf-8"));
            // companyname is always sent empty.
            url.append("&").append("companyname=").append("");
            // The boolean is sent as 1 or 0.
            url.append("&").append("isclickad=").append(jsonIsClickAd ? 1 : 0);
            SdkLogger.info("report", "mpsdk--reportAdContentCensusEvent---" + "gameid: " + gameId +
                    ", userid = " + userId + ", platform = " + jsonPlatform + ", appname = " + appName +
                    ", mainid = " + jsonMainId + " , subid=" + subID + ",packagename=" + pkgName + ",desc=" + description + ",isclickad=" + jsonIsClickAd);
            // The response goes to CensusCallback, which receives this client.
            DeviceInfoUtils.httpGet(url.toString(), new CensusCallback(this));

        } catch (Exception e) {
            // 上报失败时忽略
        }
    }

    //上报视频观看的app信息事件
    public void reportAdVideoAppInfo(final String adPosition, final String channel, final String sceneCode, final boolean complete,
                                     final long startTime, final long endTime, final String pkgName,
                                     final String appName, final String adInfo, final String icon) {
        try {
            String userId = AccountManager.Holder.INSTANCE.instance.getAccount().getOpenId();
            String gameId = GameConfig.getGameId();
            if (gameId == null || gameId.isEmpty() || userId == null || userId.isEmpty()) {
                SdkLogger.info("report", "上报视频观看的app信息事件失败.gameid|openid is null ");
                return;
            }

            // Unlike the other reports, this one sends a JSON body rather than query parameters.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gameId", gameId);
            jsonObject.put("openId", userId);
            jsonObject.put("adPosition", adPosition);
            jsonObject.put("channel", channel);
            // ecpm is fixed at 0. Further down, complete is fixed at 1, and the complete argument
            // fills the click field instead.
            jsonObject.put("ecpm", 0);
            jsonObject.put("sceneCode", sceneCode);
            jsonObject.put("complete", 1);
            jsonObject.put("click", complete ? 1 : 0);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
            jsonObject.put("pkgName", pkgName);
            jsonObject.put("appName", appName);
            jsonObject.put("adInfo", adInfo);
            jsonObject.put("icon", icon);
            // org.json's put with a null value removes the key, so downloadUrl never appears in
            // data.
            jsonObject.put("downloadUrl", null);
            String data = jsonObject.toString();
            SdkLogger.info("report", "上报视频观看的app信息事件--" + data);

            VideoAdCallback callback = new VideoAdCallback(this);
            // The URL ends at '?' and data is handed over separately. Starting the thread keeps
            // the request off the caller's thread.
            HttpRequestThread thread = new HttpRequestThread("https://metrics-b.example/MiniGameLog/log/appAdcVideo.action?", data, callback);
            thread.start();
        } catch (Exception e) {
            SdkLogger.info("report", "上报视频观看的app信息事件失败.e= " + e);
        }
    }

    public void reportDownloadedApkInfo(final String pkg, final String path) {
        try {
            String userId = AccountManager.Holder.INSTANCE.instance.getAccount().getOpenId();
            String gameId = GameConfig.getGameId();
            if (gameId == null || gameId.isEmpty() || userId == null || userId.isEmpty()) {
                SdkLogger.info("report", "上报下载成功的apk信息事件失败.gameid|openid is null ");
                return;
            }

            // A null pkg throws a NullPointerException here, which the catch at the end of this
            // method logs.
            if (pkg.isEmpty()) {
                SdkLogger.info("report", "上报下载成功的apk信息事件失败.pkg is null ");
                return;
            }

            // Nothing is encoded. For example, pkg "com.a" with path "/sdcard/x.apk" yields
            // "gameId=G&userId=U&pkgName=com.a&location=/sdcard/x.apk".
            StringBuffer buffer = new StringBuffer();
            buffer.append("gameId=").append(gameId);
            buffer.append("&").append("userId=").append(userId);
            buffer.append("&").append("pkgName=").append(pkg);
            buffer.append("&").append("location=").append(path);

            String data = buffer.toString();
            String url = "https://metrics-b.example/MiniGameLog/log/appAdcDownInfo.action?" + data;
            SdkLogger.info("report", "上报下载成功的apk信息--" + data);

            DeviceInfoUtils.httpGet(url, new ResponseCallback() {
                @Override
                public void onSuccess(String res) {
                    SdkLogger.info("report", "上报下载成功的apk信息事件成功. res---" + res);
                    // Stores the success time under the key that reportDownloadedApkInfos reads as
                    // its starting point. Each successful upload overwrites the time.
                    PrefsManager.PrefsHolder.INSTANCE.manager.putValue("MPSDKReportDownloadedApkInfosSelfLastTime", System.currentTimeMillis());
                }

                @Override
                public void onFailure(String errorMsg) {
                    SdkLogger.info("report", "error--" + errorMsg);
                }
            });
        } catch (Exception e) {
            SdkLogger.info("report", "上报下载成功的apk信息事件失败.e= " + e);
        }
    }

    /**
     * There is no try block here, so an exception thrown by the account lookup reaches the caller.
     */
    public void reportEvent(int eventId, String param1, String param2) {
        String userId = AccountManager.Holder.INSTANCE.instance.getAccount().getOpenId();
        String gameId = GameConfig.getGameId();
        if (userId != null && userId.length() != 0) {
            if (gameId != null && gameId.length() != 0) {
                // postEvent checks both IDs again before sending.
                postEvent(userId, gameId, eventId, param1, param2);
            } else {
                SdkLogger.info("report", "reportEvent-->gameId is null,请在初始化成功并且登录成功后调用该接口");
            }
        } else {
            SdkLogger.info("report", "reportEvent-->userid is null,请在初始化并且登录成功后在调用该接口");
        }
    }

    public void reportVideoPlayComplete(boolean isVideoDetail) {
        try {
            String userId = AccountManager.Holder.INSTANCE.instance.getAccount().getOpenId();
            String gameId = GameConfig.getGameId();
            if (gameId == null || gameId.isEmpty() || userId == null || userId.isEmpty()) {
                SdkLogger.info("report", "上报视频播放完事件日志失败.gameid|openid is null ");
                return;
            }

            StringBuffer buffer = new StringBuffer();
            buffer.append("gameId=").append(gameId);
            buffer.append("&").append("openId=").append(userId);
            // pastTime is always 1, and clickTime carries the flag as 1 or 0.
            buffer.append("&").append("pastTime=1");
            buffer.append("&").append("clickTime=").append(isVideoDetail ? 1 : 0);
            String data = buffer.toString();
            String url = "https://metrics-c.example/VideoTimeReport/data/report.action?" + data;
            SdkLogger.info("report", "上报视频播放完事件--" + data);
            DeviceInfoUtils.httpGet(url, new ResponseCallback() {
                @Override
                public void onSuccess(String res) {
                    SdkLogger.info("report", "上报视频播放完事件日志成功. res---" + res);
                    // A successful report calls clear() on the shared AccountManager instance,
                    // which is the same instance every method here reads the open ID from.
                    AccountManager.Holder.INSTANCE.instance.clear();
                }

                @Override
                public void onFailure(String errorMsg) {
                    SdkLogger.info("report", "error--" + errorMsg);
                }
            });
        } catch (Exception e) {
            SdkLogger.info("report", "上报视频播放完事件失败.e= " + e);
        }
    }

    public void reportDownloadedApkInfos() {
        try {
            PrefsManager manager = PrefsManager.PrefsHolder.INSTANCE.manager;
            if (manager == null) {
                // Throwing null raises a NullPointerException. The outer catch logs it, so no scan
                // happens.
                throw null;
            } else {
                // The value 0 is the starting point when nothing is stored yet.
                long lastTime = 0L;

                try {
                    // If the stored value is missing or is not a Long, the cast or the lookup
                    // throws, and lastTime stays 0.
                    lastTime = (Long) manager.getValue("MPSDKReportDownloadedApkInfosSelfLastTime", 0L);
                } catch (Exception ignored) {
                    // 读取失败时从 0 开始查询
                }
                // The raw list is expected to hold JSONObject entries. Any other element type
                // causes a ClassCastException in the loop, which ends the whole scan in the outer
                // catch.
                List list = AppDownloadScanner.getDownloadInfoJson(DeviceInfoUtils.getContext(), lastTime);
                if (list != null && !list.isEmpty()) {
                    Iterator iterator = list.iterator();

                    while (iterator.hasNext()) {
                        JSONObject json = (JSONObject) iterator.next();
                        String pkg = json.optString("packagename");
                        String path = json.optString("path");
                        // optString returns an empty string for a missing key, so entries without
                        // a package name or path are skipped instead of sent.
                        if (pkg != null && !pkg.isEmpty() && path != null && !path.isEmpty()) {
                            // Each entry sends its own request. Each success updates the stored
                            // time through that request's callback.
                            this.reportDownloadedApkInfo(pkg, path);
                        }
                    }

                } else {
                    SdkLogger.info("report", "上报下载成功的apk信息事件失败.未查询到下载的apk信息. ");
                }
            }
        } catch (Exception e) {
            SdkLogger.info("report", "上报下载成功的apk信息事件失败.e= " + e);
        }
    }

    public void postEvent(final String userId, final String gameId, final int eventId, final String param1, final String param2) {
        // The checks are repeated here because postEvent is public and can be called directly,
        // without reportEvent's lookups.
        if (userId != null && userId.length() != 0 && gameId != null && !gameId.isEmpty()) {
            try {
                StringBuffer url = new StringBuffer("https://metrics-b.example");
                url.append("/MiniGameLog/log/event.action?");
                url.append("gameid=").append(gameId);
                url.append("&").append("userid=").append(userId);
                url.append("&").append("eventid=").append(eventId);
                // Only param1 and param2 are encoded, and null or empty values are sent as empty.
                // For example, eventId 5 with param1 "a b" and null param2 gives
                // "eventid=5&param1=a+b&param2=".
                url.append("&").append("param1=").append(param1 != null && param1.length() != 0 ? URLEncoder.encode(param1, "utf-8") : "");
                url.append("&").append("param2=").append(param2 != null && param2.length() != 0 ? URLEncoder.encode(param2, "utf-8") : "");
                DeviceInfoUtils.httpGet(url.toString(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String res) {
                        // The callbacks capture the final arguments so that both outcomes can be
                        // logged with the full event.
                        SdkLogger.info("report", "reportEvent-->上报成功; gameid=" + gameId + ",userid:" +
                                userId + ",eventid:" + eventId + ",param1:" + param1 + ",param2:" + param2 + " , response=" + res);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        SdkLogger.info("report", "reportEvent-->上报失败; gameid=" + gameId + ",userid:" +
                                userId + ",eventid:" + eventId + ",param1:" + param1 + ",param2:" + param2 + ", errorMsg=" + errorMsg);
                    }
                });
            } catch (Exception ex) {
                SdkLogger.info("report", "上报通用打点事件失败.eventId" + eventId + " , e= " + ex);
            }
        } else {
            SdkLogger.info("report", "reportEvent-->userid|gameId is null");
        }
    }

    public void reportAdShowEvents(List<Ad> ads) {
        try {
            // A null or empty list is logged and sends nothing.
            if (ads != null && !ads.isEmpty()) {
                String userId = AccountManager.Holder.INSTANCE.instance.getAccount().getOpenId();
                String gameId = GameConfig.getGameId();
                if (gameId != null && !gameId.isEmpty() && userId != null && !userId.isEmpty()) {
                    // The three buffers build parallel comma-separated lists in list order. For
                    // example, aids 11 and 12 give "11,12".
                    StringBuffer sb_aids = new StringBuffer("");
                    StringBuffer sb_adids = new StringBuffer("");
                    StringBuffer sb_categorys = new StringBuffer("");
                    // size is captured once, so the success callback can report how many ads the
                    // request covered.
                    int size = ads.size();

                    for (int i = 0; i < size; ++i) {
                        // Only the first element is appended without a comma, which avoids a
                        // leading separator.
                        if (i == 0) {
                            sb_aids.append(ads.get(i).getAid());
                            sb_adids.append(ads.get(i).getAdid());
                            sb_categorys.append(ads.get(i).getCategory());
                        } else {
                            sb_aids.append(",").append(ads.get(i).getAid());
                            sb_adids.append(",").append(ads.get(i).getAdid());
                            sb_categorys.append(",").append(ads.get(i).getCategory());
                        }
                    }

                    StringBuffer buffer = new StringBuffer();
                    buffer.append("gameId=").append(gameId);
                    buffer.append("&").append("userid=").append(userId);
                    buffer.append("&").append("show_game_id=").append(sb_aids.toString());
                    buffer.append("&").append("show_ad_id=").append(sb_adids.toString());
                    // Categories are sent under param1. None of the joined values are URL-encoded.
                    buffer.append("&").append("param1=").append(sb_categorys.toString());
                    String data = buffer.toString();
                    String url = "https://metrics-a.example/MiniGameLog/log/showEvent2.action?" + data;
                    SdkLogger.info("report", "批量上报展示事件--" + data);
                    DeviceInfoUtils.httpGet(url, new ResponseCallback() {
                        @Override
                        public void onSuccess(String res) {
                            SdkLogger.info("report", "批量上报展示事件成功." + "共" + size + "条数据");
                            SdkLogger.info("report", "批量上报展示事件成功. res---" + res);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            SdkLogger.info("report", "error--" + errorMsg);
                        }
                    });
                } else {
                    SdkLogger.info("report", "批量上报展示事件失败.gameid|openid is null ");
                }
            } else {
                SdkLogger.info("report", "批量上报展示事件失败.adList is null ");
            }
        } catch (Exception e) {
            SdkLogger.info("report", "批量上报展示事件失败.e= " + e);
        }
    }

    /**
     * The enum constant is created once when ReportHolder is first used, and it carries the single
     * shared ReportClient.
     */
    public static enum ReportHolder {
        INSTANCE;

        public ReportClient reporter = new ReportClient();

        private ReportHolder() {
        }
    }
}
