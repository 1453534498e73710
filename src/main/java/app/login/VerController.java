/*
 * Decides how far SDK features are restricted and whether the game is open to a user, by querying
 * remote endpoints and caching the answers. requestVerConfig builds a VerConfig with level 0, 1 or
 * 2 from an IP-area response, the embedded "open" settings and the device clock, and keeps it for
 * later callers until a null-listener call resets it. checkUserRiskLevel queries a per-user risk
 * endpoint and reports an error code plus a low-risk flag. fetchOpenStatus keeps the last open
 * status in static fields for 60 seconds; a forced mode refreshes it, and meanwhile unforced
 * callers read the cache. Failures in the config and status fetches answer with level 0 or status
 * "0" instead of throwing.
 */
package app.login;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RestrictTo;

import com.talretia.game.mpsdk.base.OnCheckUserRiskLevelListener;
import com.talretia.game.mpsdk.base.OnOpenStatusListener;
import com.talretia.game.mpsdk.base.OnVerControllerListener;
import com.talretia.game.mpsdk.base.VerConfig;

import app.DeviceInfoUtils;
import app.report.GameConfig;
import app.report.ResponseCallback;
import app.report.SdkLogger;

import java.time.LocalTime;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  获取功能限制级别管理对象
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VerController {

    /**
     * Replaced on every request that gets past the cache check; each request fills and hands on
     * its own object.
     */
    public VerConfig verConfig; // 功能限制级别
    /**
     * Milliseconds from System.currentTimeMillis, stamped when a network fetch starts rather than
     * when it answers. 0 means no fetch yet and forces one. Because it is static, every
     * VerController shares it.
     */
    public static long lastFetchTime = 0; // 上次获取开放状态时间
    /**
     * Written only after a response with error 0 parses fully. Failed fetches answer "0" to their
     * caller but leave this value alone, and an empty value forces the next call to fetch.
     */
    public static String lastOpenStatus = ""; // 上次开放状态
    /**
     * Set while a forced fetch is in flight so non-forced calls get the cached status instead of a
     * second request; cleared by every callback path.
     */
    public static boolean forceRefresh = false; // 强制接口拉取
    /**
     * Compared with each new concretenessResult, and a change triggers a report event. Since it
     * starts empty, the first successful response reports unless its value is also empty.
     */
    public static String lastConcretenessResult = ""; // 上次具体等级
    /**
     * The data object's JSON text from the last good response, returned alongside lastOpenStatus
     * whenever the cache answers.
     */
    public static String lastOpenStatusJson = ""; // 上次开放状态配置数据
    /**
     * Set after every network outcome of requestVerConfig, but not when the gameId is missing, so
     * that case retries on the next call. A call with a null listener clears it.
     */
    public boolean configLoaded = false; // 配置加载完成标志，避免重复请求

    /**
     * An enum singleton: INSTANCE and its controller are created once, when the enum is first
     * used. OpenStatusTask and VerConfigTask reach the controller through it.
     */
    public enum Holder {
        INSTANCE;
        public VerController controller = new VerController();
    }

    /**
     * 获取功能限制级别管理器
     *
     */
    public VerController() {
    }

    /**
     * 获取功能限制级别
     *
     */
    public void fetchVerConfig(OnVerControllerListener _listener) {
        // Passes null as the code version, which requestVerConfig turns into "", and takes the
        // gameId from GameConfig.
        requestVerConfig(null,GameConfig.getGameId(), _listener);
    }

    /**
     * 获取功能限制级别请求
     *
     */
    public void requestVerConfig(String _codeVer, String _gameId, OnVerControllerListener _listener) {
        // The caller's version, compared against the server's codeVer. null becomes "", so a
        // missing server codeVer (also "") can still match. For example, via fetchVerConfig a
        // response with status "0" and no codeVer gives level 0.
        String cachedCodeVer = _codeVer != null ? _codeVer : "";

        // _listener为null时，重置缓存状态
        if (_listener == null) {
            configLoaded = false;
        }

        // 如果配置已经加载过，直接返回缓存的配置，避免重复请求
        if (configLoaded && _listener != null) {
            SdkLogger.info("verController", "获取功能限制级别成功，使用缓存配置。" + verConfig);
            _listener.comlete(verConfig);
            return;
        }

        // A new config starts at level 0, so every early exit below reports the strictest level
        // unless a later branch raises it.
        final VerConfig verConfig = this.verConfig = new VerConfig();
        verConfig.setLevel(0);
        // At this point configLoaded is always false and this exit leaves it so, so the next call
        // with a listener tries again instead of reusing this default.
        if (_gameId == null || _gameId.isEmpty()) {
            // 没有游戏id, 根据高级保护策略, 不具备开发接口权限
            SdkLogger.info("verController", "获取功能限制级别失败，默认启用高级限制保护（请先初始化SDK或传入gameId参数）");
            if (_listener != null) {
                _listener.comlete(verConfig);
            }
            return;
        }

        StringBuffer getParams = new StringBuffer("https://config.example");
        getParams.append("/MiniGame/data/getIp.action?");
        getParams.append("gameId=").append(_gameId);

        String ipStr;
        // getAccount is called twice; both calls must return the same object for the null check
        // to hold.
        if (AccountManager.Holder.INSTANCE.instance.getAccount().getIp() == null) {
            ipStr = "";
        } else {
            ipStr = AccountManager.Holder.INSTANCE.instance.getAccount().getIp();
        }
        // When the account has no IP, the realIp parameter is left out of the URL entirely.
        if (ipStr != null && !ipStr.isEmpty()) {
            getParams.append("&realIp=").append(ipStr); // 若获取到ip, 使用真实ip
        }
        String url = getParams.toString();

        SdkLogger.info("verController", "url--" + url);
        // 调用拉取配置接口
        DeviceInfoUtils.httpGet(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                SdkLogger.info("verController", "response--" + response);
                // This and the other network outcomes mark the config loaded. Later callers then
                // keep receiving the same config, here level 0, without a new request until a
                // null-listener call resets it.
                if (response == null || response.isEmpty()){
                    // 服务端响应失败, 根据高级保护策略, 不具备开发接口权限
                    SdkLogger.info("verController", "获取功能限制级别失败，默认启用高级限制保护（服务端错误）");
                    if (_listener != null) {
                        _listener.comlete(verConfig);
                    }
                    configLoaded = true; // 标记配置加载完成
                    return;
                }
                try {
                    // Each top-level field falls back to "" when absent. Location and time values
                    // are stored before the "open" check, so they survive even when the level
                    // stays 0.
                    Map<String, Object> responseResult = DeviceInfoUtils.jsonToMap(response);
                    String country = responseResult.get("country") == null ? "" : responseResult.get("country").toString();
                    String province = responseResult.get("province") == null ? "" : responseResult.get("province").toString();
                    String city = responseResult.get("city") == null ? "" : responseResult.get("city").toString();
                    String ip = responseResult.get("ip") == null ? "" : responseResult.get("ip").toString();
                    String serverTime = responseResult.get("server_time")==null ? "" : responseResult.get("server_time").toString();
                    // IpArea is an inner class, so it is created through this config instance.
                    VerConfig.IpArea ipArea = verConfig.new IpArea();
                    ipArea.setCity(city);
                    ipArea.setCountry(country);
                    ipArea.setProvince(province);
                    verConfig.setIpArea(ipArea);
                    verConfig.setIpAddr(ip);
                    verConfig.setServerTime(serverTime);

                    // The "open" value is itself JSON text, parsed again below. Unlike the fields
                    // above, a missing value stays null, so it can end the request here at level
                    // 0.
                    String openStr = responseResult.get("open") == null ? null : responseResult.get("open").toString();
                    if (openStr == null || openStr.isEmpty()){
                        // 服务端响应的格式不匹配, 根据高级保护策略, 不具备开发接口权限
                        SdkLogger.info("verController", "获取功能限制级别失败，默认启用高级限制保护（服务端参数未设置）");
                        if (_listener != null) {
                            _listener.comlete(verConfig);
                        }
                        configLoaded = true; // 标记配置加载完成
                        return;
                    }

                    // 本地额外处理
                    Map<String, Object> openResult = DeviceInfoUtils.jsonToMap(openStr);
                    String codeVer = openResult.get("codeVer") == null ? "" : openResult.get("codeVer").toString(); // 应用版本
                    String status = openResult.get("status") == null ? "" : openResult.get("status").toString(); // 应用状态
                    String timeLimit = openResult.get("time7-19") == null ? "" : openResult.get("time7-19").toString(); // 当前时间是否受限制, 0:受限制
                    String pkgBlackList = openResult.get("pkg_black_list") == null ? "" : openResult.get("pkg_black_list").toString(); // 包黑名单
                    String reportPkgOnceDaily = openResult.get("report_pkg_once_daily") == null ? "" : openResult.get("report_pkg_once_daily").toString(); // 包黑名单单次上报配置(单用户, 每天单次)
                    String reportPkgOnceUser = openResult.get("report_pkg_once_user") == null ? "" : openResult.get("report_pkg_once_user").toString(); // 包黑名单单次上报配置(单用户, 单次)
                    // check_cheating becomes -1 when absent, empty or not an integer. For example,
                    // "1" gives 1, while "yes" throws NumberFormatException and gives -1.
                    int checkCheating;
                    try{
                        checkCheating = openResult.get("check_cheating")==null || openResult.get("check_cheating").toString().isEmpty() ? -1 : Integer.parseInt(openResult.get("check_cheating").toString()); // 是否启用外挂检测
                    }catch (Exception e){
                        checkCheating = -1;
                    }
                    verConfig.setCheckCheating(checkCheating);
                    verConfig.setCodeVer(codeVer);
                    verConfig.setStatus(status);
                    verConfig.setTimeLimit(timeLimit);
                    // The blacklist and the two report settings are set only when non-empty;
                    // otherwise VerConfig keeps whatever it holds by default.
                    if(pkgBlackList!=null && !pkgBlackList.isEmpty()){
                        verConfig.setPkgBlackList(pkgBlackList);
                    }
                    if(reportPkgOnceDaily!=null && !reportPkgOnceDaily.isEmpty()){
                        verConfig.setReportPkgOnceDaily(reportPkgOnceDaily);
                    }
                    if(reportPkgOnceUser!=null && !reportPkgOnceUser.isEmpty()){
                        verConfig.setReportPkgOnceUser(reportPkgOnceUser);
                    }

                    // codeVer, status and time7-19 are already stored in their own fields, so they
                    // are dropped before the rest is serialized. For example,
                    // {"codeVer":"3","status":"1","check_cheating":"0"} leaves only check_cheating
                    // in verConfigJsonData.
                    if (openResult.containsKey("codeVer")){
                        openResult.remove("codeVer");
                    }
                    if (openResult.containsKey("status")){
                        openResult.remove("status");
                    }
                    if (openResult.containsKey("time7-19")){
                        openResult.remove("time7-19");
                    }

                    String verConfigJsonData = DeviceInfoUtils.mapToJsonString(openResult);
                    verConfig.setVerConfigJsonData(verConfigJsonData);

                    // Only an exact match between the server codeVer and the caller's version,
                    // together with status "0", restricts by version. For example, server "3" with
                    // caller "3" and status "0" gives level 0, while status "1" moves on to the
                    // region check.
                    if (codeVer != null && codeVer.equals(cachedCodeVer) && "0".equals(status)) {
                        // 当前版本受限制, 启用高级限制保护
                        verConfig.setLevel(0);
                        if (_listener != null) {
                            _listener.comlete(verConfig);
                        }
                        SdkLogger.info("verController", "当前应用版本受到高级限制保护");
                        configLoaded = true; // 标记配置加载完成
                        return;
                    }

                    // Unlike the other settings, the region flag is read from the top-level
                    // response, not from the "open" object.
                    String countryCode = responseResult.get("check") == null ? "" : responseResult.get("check").toString(); // 地域检查, 0:受限
                    if ("0".equals(countryCode)){
                        // 当前国家受到限制, 拥有高级级别保护
                        verConfig.setLevel(0);
                        if (_listener != null) {
                            _listener.comlete(verConfig);
                        }
                        SdkLogger.info("verController", "当前地域受到高级限制保护");
                        configLoaded = true; // 标记配置加载完成
                        return;
                    }else{
                        // Only time7-19 equal to "0" enables the clock check. Any other value,
                        // including "", skips straight to level 2.
                        if ("0".equals(timeLimit)){
                            boolean inLockTime;
                            try {
                                int lockHour;
                                // LocalTime needs API level 26, so older devices read the hour
                                // from Calendar. Both use the device's default time zone, not the
                                // server_time value.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                    lockHour = LocalTime.now().getHour();
                                else
                                    lockHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                // 是否处于受限时间段: 7点-19点
                                inLockTime = lockHour >= 7 && lockHour < 19;
                            } catch (Exception e) {
                                // If the clock cannot be read, the time limit is treated as not in
                                // force and the result falls through to level 2.
                                inLockTime = false;
                            }
                            // The window covers 7:00 to 18:59. At 18:59 the hour is 18 and the
                            // level becomes 1; at 19:00 the hour is 19 and the request ends at
                            // level 2.
                            if (inLockTime) {
                                // 操作时间受限制, 中级限制保护
                                verConfig.setLevel(1);
                                if (_listener != null) {
                                    _listener.comlete(verConfig);
                                }
                                SdkLogger.info("verController", "当前时段受到中级限制保护");
                                configLoaded = true; // 标记配置加载完成
                                return;
                            }
                        }
                    }

                    // 低级限制保护
                    verConfig.setLevel(2);
                    if (_listener != null) {
                        _listener.comlete(verConfig);
                    }
                    SdkLogger.info("verController", "当前处于低级保护");
                }catch (Exception e){
                    // 服务端响应成功但是解析失败, 根据高级保护策略, 不具备开发接口权限
                    SdkLogger.info("verController", "获取功能限制级别失败，默认启用高级限制保护（解析服务端参数错误）");
                    // A JSON or conversion failure while parsing lands here with the level still
                    // 0. The config carries only the fields set before the failure.
                    if (_listener != null) {
                        _listener.comlete(verConfig);
                    }
                }
                // Set after the listener has run, so a fetch made from inside the listener does
                // not yet see the cache and issues its own request.
                configLoaded = true; // 标记配置加载完成
            }

            @Override
            public void onFailure(String error) {
                // 操作结果请求失败, 根据高级保护策略, 不具备开发接口权限
                if (_listener != null) {
                    // The config here still holds only level 0, with no IP or settings filled in.
                    _listener.comlete(verConfig);
                }
                SdkLogger.info("verController", "error--" + error);
                configLoaded = true; // 标记配置加载完成
            }
        });
    }

    /**
     * 获取指定用户的风险等级（根据数字联盟接口）
     *
     * @param _gameId 游戏ID
     * @param _openId 用户OpenId
     * @param _shuzilmId 设备标识
     * @param _listener 回调监听对象
     */
    public void checkUserRiskLevel(String _gameId,
                                   String _openId,
                                   String _shuzilmId,
                                   OnCheckUserRiskLevelListener _listener) {
        // versionName stays "" if the package lookup fails, which then fails the parameter check
        // below.
        String versionName = "";

        try{
            versionName = DeviceInfoUtils.getContext().getPackageManager()
                    .getPackageInfo(DeviceInfoUtils.getContext().getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }

        // pkg stays null if reading the package name throws, which likewise sends the call down
        // the parameter-error path.
        String pkg = null;
        try {
            pkg = DeviceInfoUtils.getContext().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkLogger.info("verController", "获取用户风险等级gameId=" + _gameId + " , openId=" + _openId + " , shuzilmId=" + _shuzilmId + " , versionName=" + versionName + " , pkg=" + pkg);
        StringBuffer getParams = new StringBuffer("https://risk.example/MiniAliYunUserCheck/data/digitalAlliance/check/v1?");
        // Any missing or empty value ends the call with code "C402" and no request. Like every
        // failure below, it passes true, the same flag a zero risk level produces.
        if (_gameId == null || _gameId.isEmpty()
                || _openId == null || _openId.isEmpty()
                || _shuzilmId == null || _shuzilmId.isEmpty()
                || versionName == null || versionName.isEmpty()
                || pkg == null || pkg.isEmpty()) {
            SdkLogger.info("verController", "获取用户风险等级失败，参数错误。");
            _listener.onComplete("C402", true);
            return;
        }
        getParams.append("gameId=").append(_gameId).append("&");
        getParams.append("openId=").append(_openId).append("&");
        getParams.append("did=").append(_shuzilmId).append("&");
        getParams.append("pkg=").append(pkg).append("&");
        getParams.append("version=").append(versionName);

        String url = getParams.toString();
        SdkLogger.info("verController", "url--" + url);
        DeviceInfoUtils.httpGet(url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                SdkLogger.info("verController", "获取用户风险等级成功，response--" + response);
                try {
                    JSONObject resultJson = new JSONObject(response);
                    // getInt throws JSONException when "error" is missing or not numeric, which
                    // lands in the C401 branch.
                    int errorCode = resultJson.getInt("error");
                    // errorCode = 0时，说明数字联盟响应正常
                    if (errorCode != 0) {
                        // A nonzero error is reported as its decimal text, for example 5 becomes
                        // "5", with the flag left true.
                        _listener.onComplete("" + errorCode, true);
                    } else {
                        // riskLevel = 0时，说明风险很低
                        int riskLevel = resultJson.getInt("risk_level");
                        // Only a risk level of exactly 0 counts as low: 0 gives true, while 1 or 3
                        // give false. The code reported is then "0".
                        boolean low = (riskLevel == 0);
                        _listener.onComplete("" + errorCode, low);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparsable JSON or a missing risk_level yields "C401" with the flag true.
                    _listener.onComplete("C401", true);
                }
            }

            @Override
            public void onFailure(String error) {
                SdkLogger.info("verController", "获取用户风险等级失败，error--" + error);
                // A transport failure yields "C400", the same code LoginHttpCallback uses for its
                // failures.
                _listener.onComplete("C400", true);
            }
        });

    }

    /**
     * 获取游戏开放状态
     *
     */
    public final void fetchOpenStatus(String openId, boolean reget, OnOpenStatusListener _listener) {
        // gameId is read from GameConfig on every call, while openId comes from the caller.
        String gameId = GameConfig.getGameId();
        long currTime = System.currentTimeMillis();
        SdkLogger.info("verController", "获取开放状态currTime=" + currTime + ", lastFetchTime=" + lastFetchTime +
                ", lastOpenStatus=" + lastOpenStatus + " ,force=" + reget);
        // A network fetch happens when forced, when no status is cached, when no fetch has started
        // yet, or when at least 60,000 ms have passed since the last one. For example, with
        // lastFetchTime 1,000,000, now 1,059,999 serves the cache and now 1,060,000 fetches again.
        if (reget || lastOpenStatus == null || lastOpenStatus.isEmpty() || lastFetchTime <= 0 || currTime - lastFetchTime >= 60 * 1000) {
            if (gameId == null || gameId.isEmpty()) {
                // 没有游戏id, 默认关闭
                SdkLogger.info("verController", "获取开放状态失败，默认关闭（请传入gameId参数）");
                // Missing ids answer "0" with null data and leave the cache and lastFetchTime
                // untouched.
                _listener.onComplete("0", null);
                return;
            }

            if (openId == null || openId.isEmpty()) {
                // 没有openid, 默认关闭
                SdkLogger.info("verController", "获取开放状态失败，默认关闭（请传入openId参数）");
                _listener.onComplete("0", null);
                return;
            }

            // Reached only when the cache has expired or is empty. While a forced fetch is in
            // flight, an unforced caller gets the cached values, which may still be empty strings
            // if nothing has loaded yet; another forced call still sends its own request.
            if (forceRefresh && !reget) {
                // 强制拉取未完成时, 返回上次开放状态
                SdkLogger.info("verController", "获取开放状态，lastOpenStatus1 = " + lastOpenStatus);
                _listener.onComplete(lastOpenStatus, lastOpenStatusJson);
                return;
            }
            if (reget) {
                forceRefresh = true;
            }
            // Stamped before the response arrives. If this request fails while an older status is
            // cached, unforced callers keep getting that older status for the next 60 seconds.
            lastFetchTime = currTime;
            SdkLogger.info("verController", "获取开放状态" + "gameId=" + gameId + ", openId=" + openId);
            DeviceInfoUtils.httpGet("https://status.example"
                    + "/MiniUserSwitchTagApp/data/requestShieldingResult/v1?"
                    + "gameId=" + gameId + "&" + "openId=" + openId, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // An empty body counts as closed and leaves the cache as it was.
                    if (response == null || response.isEmpty()) {
                        // 没有请求到开放状态, 默认关闭
                        SdkLogger.info("verController", "获取开放状态失败，默认关闭（服务端参数未设置）");
                        forceRefresh = false;
                        _listener.onComplete("0", null);
                        return;
                    }
                    SdkLogger.info("verController", "获取开放状态res--" + response);
                    try {
                        JSONObject resultJson = new JSONObject(response);
                        // A nonzero error answers "0" without touching the cached status or data.
                        int error = resultJson.getInt("error");
                        // The finally block below clears forceRefresh on this return too.
                        if (error != 0) {
                            SdkLogger.info("verController", "获取开放状态失败，默认关闭, error="+error);
                            _listener.onComplete("0", null);
                            return;
                        }
                        JSONObject dataJson = resultJson.getJSONObject("data");
                        // getString throws if totalResult, msg or concretenessResult is absent.
                        // That sends the call to the catch below, which answers "0".
                        String status = dataJson.getString("totalResult"); // 游戏状态, 0:关闭
                        String msg = dataJson.getString("msg");
                        String concretenessResult = dataJson.getString("concretenessResult");
                        SdkLogger.info("verController", "获取开放状态成功，status=" + status +
                                ", concretenessResult=" + concretenessResult +
                                " , lastConcretenessResult=" + lastConcretenessResult +
                                ", msg=" + msg);
                        lastOpenStatus = "" + status;
                        // Event 88007 is reported with "status_concretenessResult" only when the
                        // detailed result differs from the last one. For example, status "1" and
                        // concretenessResult "2" after a previous "3" reports "1_2".
                        if (!lastConcretenessResult.equals(concretenessResult)) {
                            ReportClient.ReportHolder.INSTANCE.reporter.reportEvent(88007, status + "_" + concretenessResult, "");
                        }
                        lastConcretenessResult = concretenessResult;
                        lastOpenStatusJson = dataJson.toString();
                        _listener.onComplete(status, dataJson.toString());
                    }catch (Exception e){
                        // 解析失败, 默认关闭
                        SdkLogger.info("verController", "获取开放状态失败，默认关闭（解析服务端参数错误）");
                        _listener.onComplete("0", null);
                    } finally {
                        // Runs after the listener, so a fetch started from inside the listener
                        // still sees the forced flag set.
                        forceRefresh = false;
                    }
                }

                @Override
                public void onFailure(String error) {
                    // 请求失败, 默认为关闭
                    SdkLogger.info("verController", "获取开放状态失败，默认关闭（拉取服务端配置失败）");
                    forceRefresh = false;
                    _listener.onComplete("0", null);
                }
            });
        } else {
            // 时间未到, 使用缓存结果
            SdkLogger.info("verController", "获取开放状态，lastOpenStatus = " + lastOpenStatus);
            // Cache hit: the listener is answered immediately, on the calling thread, with the
            // stored status and data.
            _listener.onComplete(lastOpenStatus, lastOpenStatusJson);
        }
    }
}
