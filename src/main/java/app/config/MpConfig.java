/*
 * Plain mutable holder for game settings: identifiers, paths, third-party app ids, a config URL,
 * reporting values and a raw JSON object. Every field is public with no validation or defaults, so
 * any of them can be null, and toString prints all of them for logging.
 */
package app.config;

import org.json.JSONObject;

public class MpConfig {
    public String gameId;
    public String gamePath;
    public String wxAppId;
    public String alipayAppId;
    public String forceConfigUrl;
    public String buglyAppId;
    public String actReportPfType;
    public String actReportPf;
    public JSONObject mpConfigJson;

    @Override
    public String toString(){
        return "MPConfig{" +
                "gameId='" + gameId + '\'' +
                ", gamePath='" + gamePath + '\'' +
                ", wxAppId='" + wxAppId + '\'' +
                ", alipayAppId='" + alipayAppId + '\'' +
                ", forceConfigUrl='" + forceConfigUrl + '\'' +
                ", buglyAppId='" + buglyAppId + '\'' +
                ", actReportPFType='" + actReportPfType + '\'' +
                ", actReportPF='" + actReportPf + '\'' +
                ", mpConfigJsonObj=" + mpConfigJson +
                '}';
    }
}
