/*
 * Holds an app's package and display name, and toString renders them as a JSON object string. The
 * version, icon and install-time keys are always put into the map with null values.
 */
package app.report;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class AppSummary implements Serializable {
    public String packageName;
    public String appName;

    @Override
    public String toString() {
        // If building the JSON throws, toString returns the empty string.
        String result = "";
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("appName", appName);
            map.put("packageName", packageName);
            map.put("versionName", null);
            map.put("versionCode",  null);
            map.put("appIcon",  null);
            map.put("firstInstallTime",  null);
            map.put("lastUpdateTime",  null);
            result = new JSONObject(map).toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
