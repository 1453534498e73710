/*
 * Logs the outcome of an install report request under the "report" tag, writing either the server
 * reply or the error text.
 */
package app.login;

import app.report.ResponseCallback;
import app.report.SdkLogger;

public class InstallReportCallback implements ResponseCallback {
    public InstallReportCallback(ReportClient client) {
    }

    @Override
    public void onSuccess(String response) {
        SdkLogger.info("report", "上报安装包信息事件成功. res---" + response);
    }

    @Override
    public void onFailure(String error) {
        SdkLogger.info("report", "error--" + error);
    }
}
