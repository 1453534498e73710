/*
 * Single access point for platform login and sharing: it creates one WeChat API object and hands
 * it to the WeChat login and share helpers, alongside an Alipay login helper. Init must run once
 * before any other instance method, since every delegate field stays null until then.
 * Platform-type strings pick the login helper, and each WeChat share passes the openid held by the
 * WeChat login.
 */
package demo.mob;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.PackageConfig;

import demo.MainActivity;
import demo.bean.ShareInfoBean;
import demo.def.PlatformTypeDef;

public class ShareSDKMgr {

    private static String TAG = "ShareSDKMgr";

    private static ShareSDKMgr _inst;
    private LoginByMob _login;
    private LoginByMob_AliPay _loginAliPay;
    private ShareByMob _share;
    private IWXAPI _api;
    /**
     * Lazily creates the single instance on first call with no locking, so the first call should
     * come from one thread.
     */
    public static ShareSDKMgr getInst(){
        if(_inst == null)
		{
			_inst = new ShareSDKMgr();
		}
        return _inst;
    }

    public void Init(){
        _api = WXAPIFactory.createWXAPI(MainActivity.Inst, PackageConfig.wxAppId, true);
        // The receiver below registers the app with WeChat again whenever WeChat broadcasts its
        // refresh action, so that registration is renewed after this first one.
        _api.registerApp(PackageConfig.wxAppId);
        MainActivity.Inst.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                _api.registerApp(PackageConfig.wxAppId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        _login = new LoginByMob(_api);

        _loginAliPay = new LoginByMob_AliPay();

        _share=new ShareByMob(_api);


    }

    public String getOpenId()
    {
        return _login.getOpenId();
    }
    //实现平台登录
    public void loginPlatform(String platformtype) {
        if(PlatformTypeDef.PF_WX.equals(platformtype)) {
            _login.loginPlatform(platformtype);
        }
        else if(PlatformTypeDef.PF_ALIPAY.equals(platformtype)){
            _loginAliPay.loginPlatform();
        }
    }
    //平台授权是否有效，失效时需要重新授权登录（微信、支付宝）
    public boolean isAuthValid(String platformtype) {
        if(PlatformTypeDef.PF_WX.equals(platformtype)) {
            // The WeChat check is called with an empty string, and any unrecognised platform type
            // yields false.
            return _login.isAuthValid("");
        }
        else if(PlatformTypeDef.PF_ALIPAY.equals(platformtype)){
            return _loginAliPay.isAuthValid();
        }
        return false;
    }
    public void getAccessToken(String code) {

    }
    public void onekeyShare(final String title,final String titleUrl,final String text,final String imagePath){
        Log.d(TAG,"onekeyShare:功能暂未实现");
    }
    public   void   onCancel(){
    }
    public   void   onDenied(){
    }
    public void shareWX(ShareInfoBean shareInfoBean)
    {
        // Every WeChat share passes the openid from the WeChat login, so that login helper must
        // exist even if the user has not logged in.
        _share.shareWX(shareInfoBean,_login.getOpenId());
    }

    public void shareQQ(ShareInfoBean shareInfoBean){
        _share.shareQQ(shareInfoBean);
    }
    public void shareQZone(ShareInfoBean shareInfoBean){
        _share.shareQZone(shareInfoBean);
    }

    public void shareWXPYQ(ShareInfoBean shareInfoBean){
        _share.shareWXPYQ(shareInfoBean,_login.getOpenId());
    }
    public void shareWXWithQR(ShareInfoBean shareInfoBean){
        _share.shareWXWithQR(shareInfoBean,_login.getOpenId());
    }
}
