/*
 * Interprets the server's reply to an activation or retention report and drives its retries.
 * onSuccess parses the JSON reply and, for the handled types, stores a state through PrefsManager:
 * 200 marks the type done, and other values are stored otherwise. It then sends follow-up events
 * through ReportingHub.reportEvent and clears the retry counter for the request URL. onFailure
 * raises that counter and reruns ReportingHub.reportTransform, which re-checks eligibility and
 * asks for a fresh OAID. Once the counter passes 2, it sends a give-up event instead.
 */
package app.report;

import android.util.Log;

import app.DeviceInfoUtils;

import java.util.Map;

public class ReportResponseHandler implements ResponseCallback {
    public final OaidReportTask oaidTask;
    /**
     * Holds the query parameters without the endpoint. It is converted once per reply and sent as
     * param1 of the follow-up events.
     */
    public final StringBuffer buffer;
    /**
     * Key into the hub's retryCounts; the same full URL that was requested.
     */
    public final String requestUrl;
    /**
     * Read only when building the give-up event after retries run out.
     */
    public final String platformCode;

    public ReportResponseHandler(OaidReportTask oaidTask,
                                 StringBuffer buffer,
                                 String requestUrl,
                                 String platformCode) {
        this.oaidTask = oaidTask;
        this.buffer = buffer;
        this.requestUrl = requestUrl;
        this.platformCode = platformCode;
    }

    @Override
    public void onSuccess(String response) {
        Log.d("Report", "report transform response = " + response);
        ReportingHub hub = oaidTask.reportingHub;
        int type = oaidTask.type;
        String params = buffer.toString();

        // The three retention types share one parsing path. The state setter is chosen by type,
        // and type 9 reaches the final else branches.
        if (type == 6 || type == 8 || type == 9) {
            // For a null or empty body nothing is stored and no event is sent, but the retry
            // counter is still cleared further down.
            if (response != null && response.length() != 0) {
                try {
                    Map<String, Object> maps = DeviceInfoUtils.jsonToMap(response);
                    // A missing "code" key or a non-numeric value throws. The outer catch turns
                    // that into event 999403 carrying only the raw response. For example, a body
                    // whose code is "abc" fails to parse and lands there.
                    int code = Integer.parseInt(maps.get("code").toString());
                    String message = "";
                    if (maps.get("message") != null && !"".equals(maps.get("message").toString())) {
                        message = maps.get("message").toString();
                    }
                    // Both codes store 200, which makes reportTransform skip this retention type
                    // from then on. Only 2000 also sends the success event 999402.
                    if (2000 == code || 3003 == code) {
                        Log.i("Report", "report transform next day retention success.");
                        if (type == 6) {
                            PrefsManager.PrefsHolder.INSTANCE.manager.setNextDayRetentionState(200);
                        } else if (type == 8) {
                            PrefsManager.PrefsHolder.INSTANCE.manager.setThirdDayRetentionState(200);
                        } else {
                            PrefsManager.PrefsHolder.INSTANCE.manager.setSeventhDayRetentionState(200);
                        }

                        if (2000 == code) {
                            hub.reportEvent(oaidTask.openId, oaidTask.gameId, 999402, params, "res=" + response);
                        }
                    } else {
                        // If "data" or its "state" entry is missing or not usable, the exception
                        // is swallowed here and state stays false. The 400 branch is then taken
                        // rather than the outer catch.
                        Map<String, Object> data = (Map) maps.get("data");
                        boolean state = false;
                        try {
                            state = Boolean.parseBoolean(data.get("state").toString());
                        } catch (Exception ignored) {
                        }
                        // A false state stores 400, a true state stores 0. In both cases event
                        // 999403 follows with the code, message and raw response.
                        if (!state) {
                            if (type == 6) {
                                PrefsManager.PrefsHolder.INSTANCE.manager.setNextDayRetentionState(400);
                            } else if (type == 8) {
                                PrefsManager.PrefsHolder.INSTANCE.manager.setThirdDayRetentionState(400);
                            } else {
                                PrefsManager.PrefsHolder.INSTANCE.manager.setSeventhDayRetentionState(400);
                            }
                        } else {

                            if (type == 6) {
                                PrefsManager.PrefsHolder.INSTANCE.manager.setNextDayRetentionState(0);
                            } else if (type == 8) {
                                PrefsManager.PrefsHolder.INSTANCE.manager.setThirdDayRetentionState(0);
                            } else {
                                PrefsManager.PrefsHolder.INSTANCE.manager.setSeventhDayRetentionState(0);
                            }
                        }

                        hub.reportEvent(oaidTask.openId, oaidTask.gameId, 999403, params, "code=" + code + ", msg=" + message + ", res=" + response);
                        Log.i("Report", "report transform stay day retention fail.");
                    }
                } catch (Exception e) {
                    hub.reportEvent(oaidTask.openId, oaidTask.gameId, 999403, params, "res=" + response);
                    e.printStackTrace();
                }
            }
        } else {
            // Activation types 1 to 3 share a single stored activation state. A type outside 1 to
            // 3 and 6, 8 and 9 has its reply logged only, and then its retry counter cleared.
            if (type == 1 || type == 2 || type == 3) {
                if (response != null && response.length() != 0) {
                    try {
                        Map<String, Object> maps = DeviceInfoUtils.jsonToMap(response);
                        int code = Integer.parseInt(maps.get("code").toString());
                        String message = "";
                        if (maps.get("message") != null && !"".equals(maps.get("message").toString())) {
                            message = maps.get("message").toString();
                        }

                        // 2000 and 3003 both store 200, which stops later activation reports in
                        // reportTransform. Only 2000 sends success event 999400.
                        if (2000 == code || 3003 == code) {
                            Log.i("Report", "report transform active tt success.");
                            PrefsManager.PrefsHolder.INSTANCE.manager.setTransformActiveState(200);
                            if (2000 == code) {
                                hub.reportEvent(oaidTask.openId, oaidTask.gameId, 999400, params, "res=" + response);
                            }
                        } else {
                            // As in the retention branch, a missing data.state falls back to false
                            // and stores 400.
                            Map<String, Object> data = (Map) maps.get("data");
                            boolean state = false;
                            try {
                                state = Boolean.parseBoolean(data.get("state").toString());
                            } catch (Exception ignored) {
                            }
                            if (!state) {
                                PrefsManager.PrefsHolder.INSTANCE.manager.setTransformActiveState(400);
                            } else {
                                // When data.state is true, the stored activation state becomes the
                                // server's active_type. reportTransform then refuses any other
                                // type: a stored 2 blocks a later call with type 3. If active_type
                                // is missing or not numeric, the outer catch sends 999401 and
                                // nothing is stored.
                                int activeType = Integer.parseInt(data.get("active_type").toString());
                                PrefsManager.PrefsHolder.INSTANCE.manager.setTransformActiveState(activeType);
                            }
                            hub.reportEvent(oaidTask.openId, oaidTask.gameId, 999401, params, "code=" + code + ", msg=" + message + ", res=" + response);
                            Log.i("Report", "report transform active fail.");
                        }
                    } catch (Exception e) {
                        hub.reportEvent(oaidTask.openId, oaidTask.gameId, 999401, params, "res=" + response);
                        e.printStackTrace();
                    }
                }
            }
        }

        // This runs after any successful HTTP reply, whatever the body said, so a later failure of
        // the same URL starts counting from zero again.
        try {
            if (oaidTask.reportingHub.retryCounts.containsKey(requestUrl)) {
                oaidTask.reportingHub.retryCounts.remove(requestUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trace for one URL: the first three failures find the counter at 0, 1 and 2, store 1, 2 and
     * 3, and rerun the report. The fourth finds 3, so it sends 999404 with the URL as param1. That
     * makes four requests in all. The counter is not removed on giving up, so later failures of
     * that URL go straight to 999404 until a success clears it.
     */
    @Override
    public void onFailure(String error) {
        Log.d("Report", "report transform error=" + error);
        try {
            int hasRetry = 0;
            if (oaidTask.reportingHub.retryCounts.containsKey(requestUrl)) {
                hasRetry = oaidTask.reportingHub.retryCounts.get(requestUrl);
            }

            if (hasRetry > 2) {
                oaidTask.reportingHub.reportEvent(oaidTask.openId, oaidTask.gameId, 999404, requestUrl, "platform=" + platformCode + ", " + error);
            } else {
                oaidTask.reportingHub.retryCounts.put(requestUrl, ++hasRetry);
                // The rerun goes back through the full eligibility checks and a new OAID request,
                // and it starts at once with no delay. If the checks now refuse, no request is
                // made and the counter stays as stored.
                oaidTask.reportingHub.reportTransform(oaidTask.gameId, oaidTask.openId, oaidTask.accountCreateTime, oaidTask.platform, oaidTask.type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
