/*
 * Builds and sends one activation or retention report once an OAID is delivered.
 * ReportingHub.reportTransform creates this listener with the caller's values and passes it to
 * MpsdkNativeUtils.requestOaid. onOaid then assembles a query string from the version code, game
 * and open IDs, device identifiers, report type and OAID, and picks an endpoint by platform. It
 * issues an HTTP GET whose outcome goes to ReportResponseHandler. The fields are public so that
 * handler can read them back.
 */
package app.report;

import android.content.Context;
import android.util.Log;

import app.DeviceInfoUtils;

import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;

public class OaidReportTask implements OaidResultListener {
    /**
     * Chooses the endpoint prefix in onOaid; it is also passed unchanged to reportTransform when a
     * failed request is retried.
     */
    public final int platform;
    /**
     * Report kind that ReportResponseHandler branches on: 1, 2 and 3 are activation reports, and
     * 6, 8 and 9 are retention reports.
     */
    public final int type;
    public final String gameId;
    public final String openId;
    public final Context context;
    /**
     * Not read in onOaid; it is kept so a failed request can rerun reportTransform with the same
     * arguments, which re-checks the retention time windows.
     */
    public final long accountCreateTime;
    /**
     * Gives the response handler the shared retryCounts map and reportEvent for follow-up events.
     */
    public final ReportingHub reportingHub;

    public OaidReportTask(ReportingHub reportingHub,
                          int platform,
                          int type,
                          String gameId,
                          String openId,
                          Context context,
                          long accountCreateTime) {
        this.reportingHub = reportingHub;
        this.platform = platform;
        this.type = type;
        this.gameId = gameId;
        this.openId = openId;
        this.context = context;
        this.accountCreateTime = accountCreateTime;
    }

    @Override
    public void onOaid(String oaid) {
        Log.d("Report", "report transform ==> oaid " + oaid
                + " , platform=" + platform
                + " , type=" + type);

        String url = "";
        // The parameters are kept apart from the endpoint because the handler attaches exactly
        // this query string, without the host part, as param1 of its follow-up events.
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

        // 按平台选择上报地址
        String platformString = "";
        // Platforms 1, 2 and -1 each select their own endpoint path (up, active, event). Platform
        // 3 and any other value leave the prefix empty.
        if (platform == 1) {
            url = "https://report-host.example/up/index?";
            platformString = "";
        } else if (platform == 2) {
            url = "https://report-host.example/active/index?";
            platformString = "";
        } else if (platform == 3) {
            url = "";
            platformString = "";
        } else if (platform == -1) {
            url = "https://report-host.example/event/index?";
            platformString = "";
        }
        // The complete URL also serves as the key into retryCounts. Repeated failures of the same
        // report add to one counter only while every appended value, including the OAID, stays the
        // same.
        url += params.toString();
        Log.d("Report", "report transform request => " + url);

        final String curReportUrl = url;
        final String curPlatString = platformString;
        // The handler gets this task so it can read the type, IDs and hub when it decides on state
        // updates and retries.
        DeviceInfoUtils.httpGet(url, new ReportResponseHandler(this, params, curReportUrl, curPlatString));
    }
}
