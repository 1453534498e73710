package demo.bean;

/**
 * Another game the player can open or download; fields are the JSON keys.
 */
public class OutGameBean {
    /**
     * Field names must match the JSON keys. There are no setters, so values come in only through
     * parsing.
     */
    private String appid;
    private String title;
    private String banner;
    private String download_url;

    public String getAppid() {
        return appid;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public String getDownload_url() {
        return download_url;
    }
}
