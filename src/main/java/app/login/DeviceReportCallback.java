/*
 * Logs the reply of a device report request under the report tag, or the failure text after
 * error--; the ReportClient argument is not kept.
 */
package app.login;

import app.report.ResponseCallback;
import app.report.SdkLogger;

public class DeviceReportCallback implements ResponseCallback {
    public DeviceReportCallback(ReportClient reportClient) {
    }

    @Override
    public void onSuccess(String response) {
        SdkLogger.info("report", "" + response);
    }

    @Override
    public void onFailure(String error) {
        SdkLogger.info("report", "error--" + error);
    }
}
