package app.login;

import app.report.ResponseCallback;
import app.report.SdkLogger;

/**
 * The outcome of a report is only logged and never retried.
 */
public class ClickReportCallback implements ResponseCallback {
    /**
     * The client is not kept.
     */
    public ClickReportCallback(ReportClient client) {
    }

    @Override
    public void onSuccess(String response) {
        // Any 2xx counts as success, whatever the body says.
        SdkLogger.info("report", "上报点击事件成功. res---" + response);
    }

    @Override
    public void onFailure(String error) {
        SdkLogger.info("report", "error--" + error);
    }
}
