/*
 * Logs the reply of the second device report under the report tag, or the failure text after
 * error--, and keeps the query string that was sent in reportData.
 */
package app.login;

import app.report.ResponseCallback;
import app.report.SdkLogger;

public class ReportDataCallback implements ResponseCallback {
    public final String reportData;

    public ReportDataCallback(ReportClient reportClient, String reportData) {
        this.reportData = reportData;
    }

    @Override
    public void onSuccess(String response) {
        SdkLogger.info("report", "上报设备信息2");
        SdkLogger.info("report", "" + response);
    }

    @Override
    public void onFailure(String error) {
        SdkLogger.info("report", "error--" + error);
    }
}
