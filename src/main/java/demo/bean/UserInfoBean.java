package demo.bean;

import java.util.List;

/**
 * The WeChat user info; fields are the JSON keys.
 */
public class UserInfoBean {
    /**
     * Only nickname and headimgurl have getters; the other fields are held but not read by this
     * class.
     */
    private String openid;
    private String nickname;
    private int sex;
    private String language;
    private String city;
    private String province;
    private String country;
    private String headimgurl;
    private List<String> privilege;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
