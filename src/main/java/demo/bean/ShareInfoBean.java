package demo.bean;

/**
 * What the game asks to share; fields are the JSON keys.
 */
public class ShareInfoBean {
    private String platform;
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private String qrcodeUrl;

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    @Override
    public String toString() {
        // qrcodeUrl is printed as its length only, so a long value does not flood the log; the
        // other fields are printed in full.
        return "ShareInfoBean{platform='" + platform + "', title='" + title + "', text='" + text + "', url='" + url
                + "', imageUrl='" + imageUrl + "', qrcodeUrl=" + (qrcodeUrl == null ? "null" : qrcodeUrl.length() + " chars") + "}";
    }
}
