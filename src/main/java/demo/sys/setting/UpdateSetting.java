/*
 * Runs an APK update check at Init and reports each stage to MpsdkMgr under REPORT_FORCEUPDATE.
 * With a network available, AutoUpdateAPK is created with the configured URL and its integer
 * result goes to the caller's callback. The no-argument checkApkUpdate maps that result to stage
 * "7" or "8". Without a network, a dialog offers to open wireless settings or finish the activity.
 * Opening the settings sets _netsetting, which other code reads and resets through the getter and
 * setter.
 */
package demo.sys.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;

import config.PackageConfig;

import demo.MainActivity;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportDef;
import demo.sys.SysMgr;

import eldetia.autoupdateversion.AutoUpdateAPK;

public class UpdateSetting {
    private final static String TAG = "UpdateSetting";
    /**
     * Becomes true only after the settings screen was launched from the dialog. Nothing in this
     * class sets it back to false.
     */
    private boolean _netsetting = false;

    public void Init(){
        checkApkUpdate();
    }

    public boolean getNetSetting(){
        return _netsetting;
    }

    public void setNetSetting(boolean v){
        _netsetting = v;
    }

    /**
     * Passed as the request code when the settings screen is started for a result.
     */
    public static final int AR_CHECK_UPDATE = 1;
    /* 检测是否更新 */
    public void checkApkUpdate() {
        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE,"1");
        checkApkUpdate(MainActivity.Inst, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer integer) {
                // Only exactly 1 reports stage "7"; any other value reports "8".
                if(integer == 1){
                    MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE,"7");
                }else{
                    MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE,"8");
                }
            }
        });
    }

    public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback) {
        boolean isOpenNetWork = SysMgr.getInst().isOpenNetwork();
        if (isOpenNetWork) {
            MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE,"2");
            Log.e(TAG, "==============Java流程 checkApkUpdate");
            // No reference to the updater is kept, so its outcome reaches this class only through
            // the callback below.
            new AutoUpdateAPK(context, PackageConfig.forceConfigUrl, new ValueCallback<Integer>() {
                @Override
                public void onReceiveValue(Integer value) {
                    Log.e(TAG, ">>>>>>>>>>>>>>>>>>1:" + value);
                    callback.onReceiveValue(value);
                }
            });
        }
        else {
            MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE,"4");
            // On this path no update check runs and the callback passed in is not called; the
            // dialog is shown instead.
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    /* 网络没链接的时候先进行网络设置 */
    public void settingNetwork(final Context context, final int nType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE,"5");
                try {
                    String sdkVersion = android.os.Build.VERSION.SDK;
                    Intent intent;
                    // Above API 10 the public wireless-settings action is used. Older versions
                    // target the settings component by class name with a VIEW action.
                    if(Integer.parseInt(sdkVersion) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity)context).startActivityForResult(intent, nType);
                    _netsetting = true;
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                ((Activity)context).finish();

                MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE,"6");
            }
        });

        AlertDialog alertdlg = builder.create();
        // Touches outside the dialog do not dismiss it.
        alertdlg.setCanceledOnTouchOutside(false);
        alertdlg.show();
    }
}
