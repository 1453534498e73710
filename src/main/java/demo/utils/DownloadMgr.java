/*
 * Downloads an APK into a fixed folder on external storage through OkHttpUtils, then opens the
 * system installer on it. The singleton remembers in memory which package names finished
 * downloading, so downloadByHttps can install the saved file instead of fetching again.
 * downloadByHttp always downloads. Progress reaches the caller through OnProgressListener,
 * throttled by a shared timestamp; 1 is sent on completion and onFail on error.
 */
package demo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DownloadMgr {
    private final static String TAG = "DownloadMgr";

    private static final String FOLDER_NAME = "wptcc";
    private static String downloadUpdateApkFilePath;
    private static final DownloadMgr ourInstance = new DownloadMgr();
    /**
     * Maps a package name to true once a downloadByHttps request succeeds. It lives in memory
     * only, so it starts empty in each new process.
     */
    private Map<String, Boolean> isDown = new HashMap<>();

    private DownloadMgr() {
    }

    public static DownloadMgr getInstance() {
        return ourInstance;
    }

    /**
     * Shared by both download methods and by any downloads running at once, so a report from one
     * also delays reports from another.
     */
    private long time = System.currentTimeMillis();

    /**
     * @param context
     * @param apkUrl     服务器地址
     * @param pkgName    包名
     * @param apkName    下载完成后的名字
     * @param onProgressListener 进度条回调
     */
    public void downloadByHttps(final Context context, final String apkUrl,
                                final String pkgName, final String apkName, final OnProgressListener onProgressListener) {
        // Without mounted external storage nothing is downloaded and the listener is never called;
        // only a log line is written.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String apkFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (TextUtils.isEmpty(apkUrl)) {
                Log.e(TAG, "请传入下载地址！！！！");
                return;
            } else {
                downloadUpdateApkFilePath = apkFilePath + File.separator + FOLDER_NAME;
            }
            String saveFile = downloadUpdateApkFilePath + "/" + apkName + ".apk";
            final File file = new File(saveFile);
            //判断是否已下载过
            if (getInstance().isDown != null && getInstance().isDown.containsKey(pkgName) && getInstance().isDown.get(pkgName)) {
                if (file.isFile()) {
                    Log.e(TAG, "file is exist");
                    onProgressListener.onProgress(0f);
                    onProgressListener.onProgress(1f);
                    installNormal(context, file.getAbsolutePath());
                    return;
                }
            } else {
                if (file.isFile()) {
                    file.delete();
                }
            }
            String url=null;
            if(!(apkUrl.contains("https://")||apkUrl.contains("http://"))){
                url="https://"+apkUrl;
            }else{
                url=apkUrl;
            }
            Log.d(TAG,url);
            OkHttpUtils.get().url(url).build().execute(new FileCallBack(downloadUpdateApkFilePath, apkName + ".apk") {
                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    // Progress is rounded to two decimals, for example 0.4567 becomes 0.46. It is
                    // sent only after more than 300 ms since the last report, so a fast download
                    // may jump straight to the final 1.
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String p = decimalFormat.format(progress);
                    if (System.currentTimeMillis() - time > 300) {
                        onProgressListener.onProgress(Float.parseFloat(p));
                        time = System.currentTimeMillis();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "onError :" + e.getMessage());
                    onProgressListener.onFail();
                }

                @Override
                public void onResponse(File downloadedFile, int id) {
                    Log.e(TAG, "onResponse :" + downloadedFile.getAbsolutePath());
                    onProgressListener.onProgress(1f);
                    // The package is marked only on success, so after a failure the next call
                    // starts over.
                    getInstance().isDown.put(pkgName, true);
                    installNormal(context, downloadedFile.getAbsolutePath());

                }
            });
        } else {
            Log.e(TAG, "没有SD卡");
        }
    }

    /**
     * @param context
     * @param apkUrl     服务器地址
     * @param pkgName    包名
     * @param apkName    下载完成后的名字
     * @param onProgressListener 进度条回调
     */
    public void downloadByHttp(final Context context, final String apkUrl,
                               final String pkgName, final String apkName, final OnProgressListener onProgressListener) {
        String httpUrl;
        if (apkUrl.contains("https://")) {
            httpUrl = apkUrl.replace("https://", "http://");
        } else if (apkUrl.contains("http://")) {
            httpUrl = apkUrl;
        } else {
            httpUrl = "http://" + apkUrl;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String apkFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            downloadUpdateApkFilePath = apkFilePath + File.separator + FOLDER_NAME;
            Log.d(TAG,httpUrl);
            OkHttpUtils.get().url(httpUrl).build().execute(new FileCallBack(downloadUpdateApkFilePath, apkName + ".apk") {
                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String p = decimalFormat.format(progress);
                    if (System.currentTimeMillis() - time > 500) {
                        onProgressListener.onProgress(Float.parseFloat(p));
                        time = System.currentTimeMillis();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "onError :" + e.getMessage());
                    onProgressListener.onFail();
                }

                @Override
                public void onResponse(File file, int id) {
                    Log.e(TAG, "onResponse :" + file.getAbsolutePath());
                    onProgressListener.onProgress(1f);
                    installNormal(context, file.getAbsolutePath());
                }
            });
        } else {
            Log.e(TAG, "没有SD卡");
        }
    }

    /**
     * 安装apk
     *
     * @param context
     * @param apkPath
     */
    public static void installNormal(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 the file is shared as a content URI from the FileProvider whose authority is
        // the package name plus ".fileprovider", with read access granted. Older versions pass a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = (new File(apkPath));
            // NEW_TASK lets the installer start from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String packageName = context.getPackageName();
            Uri contentUri = FileProvider.getUriForFile(context, packageName + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 检查某包名应用是否已经安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true 已安装 false 未安装
     */
    public boolean checkIsInstall(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            // A missing package throws NameNotFoundException, which is turned into false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * onProgress receives a fraction from 0 to 1, and onFail is called when a request errors.
     */
    public interface OnProgressListener {
        void onProgress(float p);

        void onFail();
    }
}
