/*
 * Holds one user account as public fields with bean-style accessors and renders it as JSON text or
 * a debug string. The String setters for the three time fields parse a decimal long and store 0
 * when parsing fails, null included. getSid derives an id from createTime and openId and writes it
 * into sid, so toJsonString and toString show that id only after getSid has run on the current
 * values; userStatus appears in neither output.
 */
package com.talretia.game.mpsdk.base;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Account implements Serializable {

    public String openId;
    public String unionId;
    public long lastLoginTime;
    /**
     * 账户创建时间
     */
    public long createTime;
    public long shareTime;
    /**
     * 由创建时间的中间部分与 openId 的后四位拼成
     */
    public String sid = "0";
    /**
     * 用户来源分类
     */
    public String sourceType;
    /**
     * 用户来源渠道
     */
    public String sourceId;
    public String sourceOpenId;
    public String ip;
    public String adTag;
    /**
     * 账户状态
     */
    public int userStatus;
    public String userAttr;


    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getIp() {
        return ip;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getOpenId() {
        return openId;
    }

    public long getShareTime() {
        return shareTime;
    }

    /**
     * Returns "0" without touching sid when openId is null or empty or createTime is not positive.
     * Otherwise it drops the first two and last four digits of createTime and appends the last
     * four characters of openId: createTime 1712345678901 yields "1234567", openId "abcdef12"
     * yields "ef12", so sid becomes "1234567ef12".
     */
    public String getSid() {
        if (openId == null || openId.isEmpty()) {
            return "0";
        }
        if (createTime <= 0) {
            return "0";
        }
        String time = String.valueOf(createTime);
        // Needs at least six digits: with 12345 this asks for substring(2, 1) and throws
        // StringIndexOutOfBoundsException, and with exactly six digits the middle part is empty.
        time = time.substring(2, time.length() - 4);

        // Likewise throws StringIndexOutOfBoundsException when openId is shorter than four
        // characters.
        String suffix = openId.substring(openId.length() - 4);
        // Only this line stores a derived sid; the early "0" returns leave whatever sid held
        // before.
        sid = time + suffix;
        return sid;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceOpenId() {
        return sourceOpenId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUserAttr() {
        return userAttr;
    }

    public int getUserStatus() {
        return userStatus;
    }

    /**
     * Long.parseLong throws NumberFormatException for null, empty or non-numeric text such as
     * "12a"; the catch stores 0, which then makes getSid return "0".
     */
    public void setCreateTime(String createTimeStr) {
        try {
            this.createTime = Long.parseLong(createTimeStr);
        } catch (Exception e) {
            createTime = 0;
        }

    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Same parse-or-zero rule as setCreateTime(String); this field and shareTime have no long
     * overload.
     */
    public void setLastLoginTime(String lastLoginTime) {
        try {
            this.lastLoginTime = Long.parseLong(lastLoginTime);
        } catch (Exception e) {
            this.lastLoginTime = 0L;
        }
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setShareTime(String shareTime) {
        try {
            this.shareTime = Long.parseLong(shareTime);
        } catch (Exception e) {
            this.shareTime = 0L;
        }
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceOpenId(String sourceOpenId) {
        this.sourceOpenId = sourceOpenId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUserAttr(String userAttr) {
        this.userAttr = userAttr;
    }

    /**
     * Stored unchecked; the ACCOUNT_STATUS_ constants at the end of the class are 0, 1 and 2.
     */
    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Copies twelve fields into a HashMap and lets JSONObject render it, so no key order is
     * guaranteed. sid is read straight from the field rather than through getSid. Any exception is
     * printed and leaves the empty string as the result.
     */
    public String toJsonString() {
        String jsonStr = "";
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("openId",openId);
            map.put("unionId",unionId);
            map.put("lastLoginTime",lastLoginTime);
            map.put("createTime",createTime);
            map.put("shareTime",shareTime);
            map.put("sid",sid);
            map.put("sourceType",sourceType);
            map.put("sourceId",sourceId);
            map.put("sourceOpenId",sourceOpenId);
            map.put("ip",ip);
            map.put("adTag",adTag);
            map.put("userAttr",userAttr);

            JSONObject json = new JSONObject(map);
            jsonStr = json.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    @Override
    public String toString() {
        return "Account{" +
                "openId='" + openId + '\'' +
                ", unionId='" + unionId + '\'' +
                ", lastLoginTime=" + lastLoginTime +
                ", createTime=" + createTime +
                ", shareTime=" + shareTime +
                ", sid='" + sid + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", sourceOpenId='" + sourceOpenId + '\'' +
                ", ip='" + ip + '\'' +
                ", adTag='" + adTag + '\'' +
                ", userAttr='" + userAttr + '\'' +
                '}';
    }

    /**
     * 正常状态
     */
    public static final int ACCOUNT_STATUS_NORMAL = 0;
    /**
     * 异常状态
     */
    public static final int ACCOUNT_STATUS_ABNORMAL = 1;
    /**
     * 其他状态
     */
    public static final int ACCOUNT_STATUS_OTHER = 2;
}
