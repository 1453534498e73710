/*
 * Carries one ad entry as 41 public String fields, each with a plain getter and setter. toMap
 * copies every field into a new HashMap under a key equal to the field name, and toJson renders
 * that map through JSONObject. toString lists the same fields for logging. Because every value is
 * a String, numeric, time and flag fields arrive here unparsed and leave unchanged, and nothing in
 * the class checks or converts them. A new field reaches the exports only once it is added by hand
 * to both toMap and toString, since neither uses reflection.
 */
package com.talretia.game.mpsdk.base;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 这个类用来表示单个广告对象
 */
public class Ad {
/** 广告显示的唯一性Id */
    public String id;
    /** 广告Id */
    public String adid;
    /** 广告自增加的唯一Id */
    public String aid;
    /** 跳转的Appid */
    public String appId;
    /** 广告图片 */
    public String image;
    public String icon;
    /** 广告图片 */
    public String adImage;
    public String banner;
    public String title;
    public String description;
    public String buttonText;
    /** 积分 */
    public String coins;
    /** 显示的界面名称 */
    public String page;
    /**
     * Held as text, so ordering ads by comparing these strings directly would put "10" before "9".
     * A numeric order needs the caller to parse the value first.
     */
    public String sort;
    /** 总广告数量 */
    public String count;
    public String category;
    public String planNumber;
    public String table;
    /**
     * Start and end are free text with no format enforced. toMap passes them through unchanged,
     * and nothing here compares them or checks that the start precedes the end.
     */
    public String startTime;
    public String endTime;
    /** 广告商 */
    public String platform;
    /**
     * Kept apart from genderTag: setting one never changes the other, and each is exported under
     * its own key.
     */
    public String sex;
    public String audi;
    public String classify;
    public String atlasPhoto;
    public String atlasConfig;
    /** 推荐列表显示城市 */
    public String cityShow;
    /** 大图背景 */
    public String titleBg;
    /**
     * A flag stored as a String, so whatever text is set, toJson emits a JSON string and never a
     * JSON boolean; readers must compare the text.
     */
    public String isBold;
    /** 推荐列表隐藏城市 */
    public String cityHide;
    /**
     * Another text flag; no day count or time comparison is done in this class.
     */
    public String onlySevenDayShow;

    /** 下载地址 */
    public String downloadUrl;
    public String jumpUrl;
    /** 开启的时间段 */
    public String openTimes;
    /** 显示的位置 */
    public String showPosition;
    /**
     * Stored separately from pointsNumber, and nothing here falls back from one to the other when
     * either is null or empty.
     */
    public String defaultPointsNumber;
    /**
     * Only stored and copied into toMap and toString; no digest is computed or compared in this
     * class.
     */
    public String md5;
    public String videoAddress;

    public String videoImage;
    /** 性别标记 */
    public String genderTag;
    public String pointsNumber;

    /**
     * The accessors from here to setVideoImage each read or write one field with no null handling
     * or validation. Because every field is public, callers can also bypass them.
     */
    public String getAdImage() {
        return adImage;
    }

    public String getAdid() {
        return adid;
    }

    public String getAid() {
        return aid;
    }

    public String getAppId() {
        return appId;
    }

    public String getAtlasConfig() {
        return atlasConfig;
    }

    public String getAtlasPhoto() {
        return atlasPhoto;
    }

    public String getAudi() {
        return audi;
    }

    public String getBanner() {
        return banner;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getCategory() {
        return category;
    }

    public String getCityHide() {
        return cityHide;
    }

    public String getCityShow() {
        return cityShow;
    }

    public String getClassify() {
        return classify;
    }

    public String getCoins() {
        return coins;
    }

    public String getCount() {
        return count;
    }

    public String getDefaultPointsNumber() {
        return defaultPointsNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGenderTag() {
        return genderTag;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIsBold() {
        return isBold;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getOnlySevenDayShow() {
        return onlySevenDayShow;
    }

    public String getOpenTimes() {
        return openTimes;
    }

    public String getPage() {
        return page;
    }

    public String getPlanNumber() {
        return planNumber;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPointsNumber() {
        return pointsNumber;
    }

    public String getSex() {
        return sex;
    }

    public String getShowPosition() {
        return showPosition;
    }

    public String getSort() {
        return sort;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTable() {
        return table;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleBg() {
        return titleBg;
    }

    public String getVideoAddress() {
        return videoAddress;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAtlasConfig(String atlasConfig) {
        this.atlasConfig = atlasConfig;
    }

    public void setAtlasPhoto(String atlasPhoto) {
        this.atlasPhoto = atlasPhoto;
    }

    public void setAudi(String audi) {
        this.audi = audi;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCityHide(String cityHide) {
        this.cityHide = cityHide;
    }

    public void setCityShow(String cityShow) {
        this.cityShow = cityShow;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDefaultPointsNumber(String defaultPointsNumber) {
        this.defaultPointsNumber = defaultPointsNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGenderTag(String genderTag) {
        this.genderTag = genderTag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsBold(String isBold) {
        this.isBold = isBold;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setOnlySevenDayShow(String onlySevenDayShow) {
        this.onlySevenDayShow = onlySevenDayShow;
    }

    public void setOpenTimes(String openTimes) {
        this.openTimes = openTimes;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPlanNumber(String planNumber) {
        this.planNumber = planNumber;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPointsNumber(String pointsNumber) {
        this.pointsNumber = pointsNumber;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShowPosition(String showPosition) {
        this.showPosition = showPosition;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBg(String titleBg) {
        this.titleBg = titleBg;
    }

    public void setVideoAddress(String videoAddress) {
        this.videoAddress = videoAddress;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    /**
     * Wraps toMap in a JSONObject. A failure is printed and the method returns the empty string.
     * An ad whose fields are all null still produces JSON text, so an empty result means building
     * failed.
     */
    public String toJson() {
        String jsonStr = "";
        try {
            JSONObject json = new JSONObject(toMap());
            jsonStr = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Builds a fresh HashMap on each call, so callers may change or keep the result without
     * affecting this Ad. HashMap accepts the null values of unset fields, and it keeps no
     * insertion order.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        // Keys repeat the field names exactly, camel case included. Renaming a field does not
        // change its key unless this string changes too.
        map.put("id", id);
        map.put("adid", adid);
        map.put("aid", aid);
        map.put("appId", appId);
        map.put("image", image);
        map.put("icon", icon);
        map.put("adImage", adImage);
        map.put("banner", banner);
        map.put("title", title);
        map.put("description", description);
        map.put("buttonText", buttonText);
        map.put("coins", coins);
        map.put("page", page);
        map.put("sort", sort);
        map.put("count", count);
        map.put("category", category);
        map.put("planNumber", planNumber);
        map.put("table", table);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("platform", platform);
        map.put("sex", sex);
        map.put("audi", audi);
        map.put("classify", classify);
        map.put("atlasPhoto", atlasPhoto);
        map.put("atlasConfig", atlasConfig);
        map.put("cityShow", cityShow);
        map.put("titleBg", titleBg);
        map.put("isBold", isBold);
        map.put("cityHide", cityHide);
        map.put("onlySevenDayShow", onlySevenDayShow);
        map.put("downloadUrl", downloadUrl);
        map.put("jumpUrl", jumpUrl);
        map.put("openTimes", openTimes);
        map.put("showPosition", showPosition);
        map.put("defaultPointsNumber", defaultPointsNumber);
        map.put("md5", md5);
        map.put("videoAddress", videoAddress);
        map.put("videoImage", videoImage);
        map.put("genderTag", genderTag);
        map.put("pointsNumber", pointsNumber);

        return map;
    }


    /**
     * Lists all 41 fields in declaration order with single quotes around each value. An unset
     * field prints as 'null', which reads the same as the text null.
     */
    @Override
    public String toString() {
        return "Ad{" +
                "id='" + id + '\'' +
                ", adid='" + adid + '\'' +
                ", aid='" + aid + '\'' +
                ", appId='" + appId + '\'' +
                ", image='" + image + '\'' +
                ", icon='" + icon + '\'' +
                ", adImage='" + adImage + '\'' +
                ", banner='" + banner + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", buttonText='" + buttonText + '\'' +
                ", coins='" + coins + '\'' +
                ", page='" + page + '\'' +
                ", sort='" + sort + '\'' +
                ", count='" + count + '\'' +
                ", category='" + category + '\'' +
                ", planNumber='" + planNumber + '\'' +
                ", table='" + table + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", platform='" + platform + '\'' +
                ", sex='" + sex + '\'' +
                ", audi='" + audi + '\'' +
                ", classify='" + classify + '\'' +
                ", atlasPhoto='" + atlasPhoto + '\'' +
                ", atlasConfig='" + atlasConfig + '\'' +
                ", cityShow='" + cityShow + '\'' +
                ", titleBg='" + titleBg + '\'' +
                ", isBold='" + isBold + '\'' +
                ", cityHide='" + cityHide + '\'' +
                ", onlySevenDayShow='" + onlySevenDayShow + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", openTimes='" + openTimes + '\'' +
                ", showPosition='" + showPosition + '\'' +
                ", defaultPointsNumber='" + defaultPointsNumber + '\'' +
                ", md5='" + md5 + '\'' +
                ", videoAddress='" + videoAddress + '\'' +
                ", videoImage='" + videoImage + '\'' +
                ", genderTag='" + genderTag + '\'' +
                ", pointsNumber='" + pointsNumber + '\'' +
                '}';
    }
}
