/*
 * Holds event ids for ReportUtil.reportEvent as strings, grouped by hundreds: -20xx app and engine
 * launch, -21xx channel switching, -22xx the forced update screen, -23xx its download, -24xx the
 * install prompt.
 */
package demo.mpsdk;

public class ReportDef {
    /**
     * These fields are static but not final, so any code can reassign an id at run time.
     */
    public  static String REPORT_APPLAUNCH_START            ="-2001";//app启动,Java正式启动
    public  static String REPORT_APPLAUNCH_END              ="-2002";//app启动,Java正式启动完成
    public  static String EVENT_GAMELAUNCH_START            ="-2003";//Cocos启动,core文件加载,但还没有加载js
    public  static String EVENT_GAMELAUNCH_END              ="-2004";//Cocos启动,core文件加载结束
    public  static String REPORT_MPSDKCOMPLETE              ="-2005";//MPSDK初始化完成
    public  static String REPORT_PERMISSION              ="-2006";//获取权限
    //渠道切换相关上报
    public  static String REPORT_LOGINPLATFORM_START        ="-2101";//开始切换渠道
    public  static String REPORT_LOGINPLATFORM_END          ="-2102";//完成切换渠道
    public  static String REPORT_LOGINPLATFORM_ERROR        ="-2103";//切换渠道失败



    //模拟强更界面显示
    public static  String REPORT_FORCEUPDATE          ="-2201";//模拟强更界面显示
    //强更下载接口相关打点
    public static  String REPORT_DOWNLOAD_START          ="-2301";//下载开始
    public static  String REPORT_DOWNLOAD_END            ="-2302";//下载结束
    public static  String REPORT_DOWNLOAD_FAIL             ="-2303";//下载失败
    //针对小游戏，提示下载第三方应用
    public static  String REPORT_INSTALLAPPDIALOG_OPEN             ="-2401";//小游戏提示下载第三方应用对话框显示
    public static  String REPORT_INSTALLAPPDIALOG_CLICK             ="-2402";//点击下载第三方应用

    //图片人脸检测
    public static  String REPORT_IMGVERI_RESULT              =     "4311";//图片人脸检测结果
}
