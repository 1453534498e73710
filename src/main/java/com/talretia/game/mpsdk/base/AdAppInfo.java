/*
 * Holds one app-and-ad-position record as public fields, each with one plain getter and setter,
 * plus a toString for logs. Nothing here validates, derives or converts values. Unlike Ad, the
 * time fields are longs and the click flag is a real boolean, so they can be compared directly.
 */
package com.talretia.game.mpsdk.base;

/**
 * Not Serializable and has no JSON export, unlike Account and Ad, so callers needing JSON build it
 * from the getters.
 */
public class AdAppInfo {

    public String mainAdPosition;
    public String subAdPosition;
    public String platform;
    /**主动点击的场景码*/
    public String sceneCode;
    /**
     * Defaults to false; the bean-style accessor is isClick rather than getClick.
     */
    public boolean click;
    /**
     * Both times default to 0 and take any long. Nothing here checks that endTime is not before
     * startTime or fixes the unit they use.
     */
    public long startTime;
    public long endTime;
    public String pkgName;
    public String appName;
    public String icon;
    public String downloadUrl;
    public String adInfo;
    public String description;

    public String getAdInfo() {
        return adInfo;
    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getMainAdPosition() {
        return mainAdPosition;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSubAdPosition() {
        return subAdPosition;
    }

    public boolean isClick() {
        return click;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMainAdPosition(String mainAdPosition) {
        this.mainAdPosition = mainAdPosition;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSubAdPosition(String subAdPosition) {
        this.subAdPosition = subAdPosition;
    }

    /**
     * Prints every field in declaration order. Strings are quoted while the boolean and the two
     * longs are not, and null strings show as 'null'.
     */
    @Override
    public String toString() {
        return "AdAppInfo{" +
                "mainAdPosition='" + mainAdPosition + '\'' +
                ", subAdPosition='" + subAdPosition + '\'' +
                ", platform='" + platform + '\'' +
                ", sceneCode='" + sceneCode + '\'' +
                ", click=" + click +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", pkgName='" + pkgName + '\'' +
                ", appName='" + appName + '\'' +
                ", icon='" + icon + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", adInfo='" + adInfo + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
