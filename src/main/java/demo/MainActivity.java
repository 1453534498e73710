package demo;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import demo.adchannel.AdChannelMgr;
import demo.mob.ShareSDKMgr;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportDef;
import demo.sys.SysMgr;
import demo.sys.setting.UpdateSetting;
import demo.view.ViewMgr;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The start: the engine, then the shell's parts in order, then the gate that lets the game in.
 */
public class MainActivity extends Cocos2dxActivity {
    public static MainActivity Inst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because helpers such as Utils and NetworkSetting read MainActivity.Inst.
        Inst = this;
        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_APPLAUNCH_START);
        SysMgr.getInst().preInit(this);
        // Needs mFrameLayout, which the engine's onCreate made, so it must run after super; it
        // also shows the launch splash.
        ViewMgr.getInst().init(this, mFrameLayout);
        SysMgr.getInst().afterInit();
        SysMgr.getInst().getCocosSetting().initEngine();
        MpsdkMgr.getInst().Init();
        ShareSDKMgr.getInst().Init();
        // The result of this check alone decides whether the game may go in; it is handed to the
        // cocos setting.
        MpsdkMgr.getInst().checkSimCard(enterGame -> SysMgr.getInst().getCocosSetting().setGameCheckEnd(enterGame));
        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_APPLAUNCH_END);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SysMgr.getInst().onPause();
        AdChannelMgr.getInst().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SysMgr.getInst().onResume();
        AdChannelMgr.getInst().onResume();
    }

    @Override
    protected void onDestroy() {
        // The shell's parts shut down before the engine's onDestroy.
        SysMgr.getInst().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SysMgr.getInst().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SysMgr.getInst().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * QQ hears its answers; back from the network settings, the update check runs again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
        UpdateSetting updateSetting = SysMgr.getInst().getUpdateSetting();
        // Runs again only when the user was sent to the network settings for this request; the
        // flag is cleared first so it runs once.
        if (requestCode == UpdateSetting.AR_CHECK_UPDATE && updateSetting.getNetSetting()) {
            updateSetting.setNetSetting(false);
            updateSetting.checkApkUpdate();
        }
    }
}
