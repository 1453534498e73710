/*
 * Global mutable settings, read and written by static access with no locking. Some fields start
 * with built-in defaults. Others stay null until MyApplication.initConfig assigns them from the
 * SDK config JSON, and a missing key leaves the default in place. shuzilmId is filled later by a
 * listener callback.
 */
package config;

import demo.def.PlatformTypeDef;

public class PackageConfig {
    /**
     * Null until MyApplication.initConfig copies it from the SDK.
     */
    public static String gameId;
    public static String gamePath;
    public static String wxAppId;
    public static String alipayAppId ="";
    public static String qqAppId ="YOUR_QQ_APP_ID";
    public static String getWXOpenId = "https://app-login.example/MiniLogin/data/GetWxOPlatId.action";
    public static String UpdateAPKFileName = "hcdxg.apk";
    public static String UpdateDownloadPath = "mnt/sdcard"; // 下载路径
    public static String packageName;
    public static String buglyAppId;
    public static String forceConfigUrl;
    public static String hotUpdateUrl;
    public static String gameServerUrl;
    /**
     * Default platform tag, replaced when the config JSON has "actReportPF".
     */
    public static String actReportPF = PlatformTypeDef.PF_TT;
    public static String actReportPFType = "api";
    public static String csjAppId = "YOUR_CSJ_APP_ID";
    public static String gdtAppId = "YOUR_GDT_APP_ID";
    public static String KS_CONVERSION_APPID = "YOUR_KS_CONVERSION_APP_ID";
    public static String KS_CONVERSION_APPNAME = "wodenixirensheng";
    public static String ksAppid = "YOUR_KS_APP_ID";
    public static String TOPON_APP_ID;
    public static String TOPON_APP_KEY;
    public static String TT_CONVERSION_AID = "YOUR_TT_CONVERSION_AID";
    public static String TT_CONVERSION_CHANNEL = "xgaxc10";
    public static String TT_ACTIVE_POSITION = "login";//游戏逻辑位置，login:登录，result:充值
    public static String HYAD_APPID = "YOUR_HYAD_APP_ID";
    public static String sigmobAppId = "YOUR_SIGMOB_APP_ID";
    public static String sigmobAppKey = "YOUR_SIGMOB_APP_KEY";
    /**
     * Stays empty until the query-id listener in MyApplication.initShuMeng fires.
     */
    public static String shuzilmId = "";
}
