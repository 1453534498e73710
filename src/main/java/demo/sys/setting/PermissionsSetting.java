/*
 * Passes every permission result to MpsdkApi first. Results are then stored and reported through
 * MpsdkMgr only when the request code is 999, the API level is 23 or higher, and the result array
 * is not empty.
 */
package demo.sys.setting;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.talretia.game.mpsdk.base.MpsdkApi;

import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportDef;

public class PermissionsSetting {


    private final static String TAG = "PermissionsSetting";
    private int[] mGrantResults = null;
    private String[] mPermissions = null;

    public void Init() {

    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 处理权限请求结果
        MpsdkApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 999) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults.length > 0) {
                mGrantResults = grantResults;
                mPermissions = permissions;
                // 权限上报
                reportPermissResult();
            }
        }
    }

    //权限申请上报
    public void reportPermissResult() {
        // Nothing is reported until a matching result has been stored, so an early call does
        // nothing.
        if (mGrantResults == null || mPermissions == null) {
            return;
        }
        for (int i = 0; i < mGrantResults.length; i++) {
            // Each entry is reported as the permission name with "1" if granted and "0" otherwise.
            // The two arrays are read by the same index.
            int result = mGrantResults[i] == PackageManager.PERMISSION_GRANTED ? 1 : 0;
            Log.e(TAG, "权限申请:" + mPermissions[i] + ", 结果:" + result);
            String content = mPermissions[i];
            MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_PERMISSION, content, "" + result);
        }
    }
}
