/*
 * Groups an id, an int code and a list of AppSummary entries, and its toString renders them as
 * JSON text rather than a debug dump.
 */
package com.talretia.game.mpsdk.base;

import app.report.AppSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdTaskInfo {

    public List<AppSummary> appList;

    public List<AppSummary> getAppList() {
        return appList;
    }

    public int getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public void setAppList(List<AppSummary> appList) {
        this.appList = appList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int code;

    public String id;

    @Override
    public String toString() {
        Map<String,Object> rootMap = new HashMap<>();
        rootMap.put("id",id);
        // code goes in as a string, so 5 becomes "5" in the output.
        rootMap.put("code", ""+ code);
        List<Map<String, Object>> appLists = null;

        // Each app contributes only appName and packageName. A null or empty appList leaves
        // appLists null, so the map holds a null value under appList. Any JSON failure below is
        // printed and yields the empty string.
        if (appList != null && !appList.isEmpty()){
            appLists = new ArrayList<>();
            for (AppSummary info : appList){
                Map<String, Object> appMap = new HashMap<>();
                appMap.put("appName",info.appName);
                appMap.put("packageName",info.packageName);
                appLists.add(appMap);
            }
        }

        rootMap.put("appList",appLists);

        String jsonStr = "";
        try {
            JSONObject json = new JSONObject(rootMap);
            jsonStr = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
}
