/*
 * Holds a configuration snapshot as public fields with defaults, plain accessors and a toString,
 * plus an inner IpArea for country, province and city. String fields start as empty strings or
 * fixed defaults rather than null, checkCheating starts at -1, and ipArea stays null until
 * setIpArea is called. Nothing here parses verConfigJsonData, splits pkgBlackList or interprets
 * level and status; the class only stores them.
 */
package com.talretia.game.mpsdk.base;

/**
 * reportPkgOnceDaily defaults to "0" and reportPkgOnceUser to "1", both as strings, so callers
 * compare text rather than ints.
 */
public class VerConfig {
    /**
     * 开关等级
     */
    public int level;
    /**
     * 切换广告code
     */
    public String codeVer = "";
    /**
     * 游戏状态
     */
    public String status = "";
    /**
     * 违规处理分配时间段
     */
    public String timeLimit = "";
    /**
     * ip获取国家地区
     */
    public IpArea ipArea;
    /**
     * 国家地区
     */
    public String ipAddr = "";
    /**
     * 服务器时间戳
     */
    public long serverTime;
    /**
     * json格式配置数据
     */
    public String verConfigJsonData = "";
    /**
     * 是否检测作弊工具
     */
    public int checkCheating = -1;
    /**
     * 每日首次上线上传是否需要安装列表
     */
    public String reportPkgOnceDaily = "0";
    /**
     * 新用户上线上传是否需要安装列表
     */
    public String reportPkgOnceUser = "1";
    /**
     * 需要过滤的包名，用;分割
     */
    public String pkgBlackList = "com.yi.qian;com.kildare.nautor;com.hraps.ocr;com.sigma_rt.totalcontrol;com.jin.mai";

    public int getCheckCheating() {
        return checkCheating;
    }

    public String getCodeVer() {
        return codeVer;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public IpArea getIpArea() {
        return ipArea;
    }

    public int getLevel() {
        return level;
    }

    public String getPkgBlackList() {
        return pkgBlackList;
    }

    public String getReportPkgOnceDaily() {
        return reportPkgOnceDaily;
    }

    public String getReportPkgOnceUser() {
        return reportPkgOnceUser;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public String getVerConfigJsonData() {
        return verConfigJsonData;
    }

    public void setCheckCheating(int checkCheating) {
        this.checkCheating = checkCheating;
    }

    public void setCodeVer(String codeVer) {
        this.codeVer = codeVer;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public void setIpArea(IpArea ipArea) {
        this.ipArea = ipArea;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Replaces the whole semicolon-separated default list rather than merging with it, and stores
     * null as given.
     */
    public void setPkgBlackList(String pkgBlackList) {
        this.pkgBlackList = pkgBlackList;
    }

    public void setReportPkgOnceDaily(String reportPkgOnceDaily) {
        this.reportPkgOnceDaily = reportPkgOnceDaily;
    }

    public void setReportPkgOnceUser(String reportPkgOnceUser) {
        this.reportPkgOnceUser = reportPkgOnceUser;
    }

    /**
     * Unlike Account's string setters, a parse failure here keeps the previous serverTime. With
     * serverTime 500, setServerTime("x") leaves 500, while setServerTime("600") stores 600.
     */
    public void setServerTime(String serverTime) {
        try {
            this.serverTime = Long.parseLong(serverTime);
        } catch (Exception e) {
        }
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setVerConfigJsonData(String verConfigJsonData) {
        this.verConfigJsonData = verConfigJsonData;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing VerConfig instance, as in
     * config.new IpArea(). Its three strings start empty.
     */
    public class IpArea {
        /**
         * 国家
         */
        public String country = "";
        /**
         * 省份或国家相同区域
         */
        public String province = "";

        public String getCity() {
            return city;
        }

        /**
         * 城市
         */
        public String city = "";

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        @Override
        public String toString() {
            return "IpArea{" +
                    "country='" + country + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    '}';
        }
    }

    /**
     * Embeds ipArea through its own toString, or prints null when it is unset. It labels
     * reportPkgOnceUser as reportPkgOnceNewUser, so a search of logs by the field name finds it
     * only under that label.
     */
    @Override
    public String toString() {
        return "VerConfig{" +
                "level=" + level +
                ", codeVer='" + codeVer + '\'' +
                ", status='" + status + '\'' +
                ", timeLimit='" + timeLimit + '\'' +
                ", ipArea=" + ipArea +
                ", ipAddr='" + ipAddr + '\'' +
                ", serverTime=" + serverTime +
                ", verConfigJsonData='" + verConfigJsonData + '\'' +
                ", checkCheating=" + checkCheating +
                ", reportPkgOnceDaily='" + reportPkgOnceDaily + '\'' +
                ", reportPkgOnceNewUser='" + reportPkgOnceUser + '\'' +
                ", pkgBlackList='" + pkgBlackList + '\'' +
                '}';
    }
}
