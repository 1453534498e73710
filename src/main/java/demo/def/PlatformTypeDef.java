/*
 * Holds the short string codes that name each login or sharing channel; the fields are public,
 * static and not final, so any code can read or reassign them.
 */
package demo.def;

/**
 * 登录渠道类型
 */
public class PlatformTypeDef {
    public static String PF_XYX = "xyx";
    public static String PF_MPSDK = "mpsdk";
    // 微信
    public static String PF_WX = "wx";
    // 支付宝
    public static String PF_ALIPAY = "alipay";
    // QQ
    public static String PF_QQ = "qq";
    // 微信朋友圈
    public static String PF_PYQ = "pyq";
    public static String PF_QQKJ = "qqkj";
    //头条
    public static String PF_TT = "tt";
    //快手
    public static String PF_KS = "ks";
    //广点通
    public static String PF_GDT = "gdt";
    //自动登录
    public static String PF_AUTO = "auto";
}
