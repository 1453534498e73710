package app.login;

import app.report.ResponseCallback;
import app.report.SdkLogger;

/**
 * The outcome of a report is only logged and never retried.
 */
public class BatchExposeReportCallback implements ResponseCallback {
    /**
     * The client is not kept; this callback only logs.
     */
    public BatchExposeReportCallback(ReportClient client) {
    }

    @Override
    public void onSuccess(String response) {
        // Any 2xx counts as success, whatever the body says.
        SdkLogger.info("report", "上报批量曝光事件成功. res---" + response);
    }

    @Override
    public void onFailure(String error) {
        SdkLogger.info("report", "error--" + error);
    }
}
