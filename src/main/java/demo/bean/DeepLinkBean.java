package demo.bean;

/**
 * An app the player is sent into by a link; fields are the JSON keys.
 */
public class DeepLinkBean {
    /**
     * Field names must match the JSON keys; renaming one leaves it null.
     */
    private String appid;
    private String banner;
    private String jump_url;

    public String getAppid() {
        return appid;
    }

    public String getBanner() {
        return banner;
    }

    public String getJump_url() {
        return jump_url;
    }
}
