/*
 * Holds package, path, name, version and time fields for one app entry with plain accessors. It
 * exports them as JSON text through toJson and as a debug string through toString.
 */
package com.talretia.game.mpsdk.base;

import org.json.JSONObject;

public class DownloadAppInfo {
    public String packageName;
    public String path;
    public String appName;
    public int versionCode;
    public String versionName;
    public long downloadTime;

    public String getAppName() {
        return appName;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Keys mix spellings: packagename, appname and downloadtime are all lower case while
     * versionCode and versionName are camel case, so readers must match these exact strings.
     * JSONObject.put with a null value removes the key, so an unset string field is absent from
     * the output. Any exception is printed and the empty string is returned.
     */
    public String toJson(){
        String jsonStr = "";


        try {
            JSONObject json = new JSONObject();
            json.put("packagename",packageName);
            json.put("path",path);
            json.put("appname",appName);
            json.put("versionCode",versionCode);
            json.put("versionName",versionName);
            json.put("downloadtime",downloadTime);
            jsonStr = json.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;

    }

    /**
     * Uses the field names as labels, not the toJson keys.
     */
    @Override
    public String toString() {
        return "DownloadAppInfo{" +
                "packageName='" + packageName + '\'' +
                ", path='" + path + '\'' +
                ", appName='" + appName + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", downloadTime=" + downloadTime +
                '}';
    }
}
