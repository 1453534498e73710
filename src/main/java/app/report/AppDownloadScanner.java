/*
 * Finds APK files left on external storage by download components and turns each one into a
 * DownloadAppInfo, which can also be returned as JSON. getDownloadList gathers candidates from two
 * fixed directories and from the successful downloads reported by a downloader reached through
 * reflection. Every candidate passes through collectApk, which checks the .apk suffix and a
 * modification-time window. getApkinfo then parses the archive with PackageManager. Results from
 * the three sources are joined in that order with no de-duplication, and getDownloadInfoJson maps
 * each record to a JSONObject with fixed keys.
 */
package app.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.talretia.game.mpsdk.base.DownloadAppInfo;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppDownloadScanner {

    /**
     * Returns null rather than an empty list when nothing is found. startTime is used as the
     * earliest accepted modification time, and the current time as the latest.
     */
    public static List<JSONObject> getDownloadInfoJson(Context context, long startTime){
        // The upper bound is fixed when this call starts, so a file written during the scan falls
        // outside the window.
        List<DownloadAppInfo> downloadAppInfos = getDownloadList(context, startTime, System.currentTimeMillis());
        if(downloadAppInfos.size() == 0){
            return null;
        }else{
            List<JSONObject> downloadAppInfosJson = new ArrayList<JSONObject>();
            for(DownloadAppInfo it : downloadAppInfos){
                // A failure while building one record drops only that record, and the loop goes on
                // with the rest.
                try {
                    JSONObject object = new JSONObject();
                    object.put("packagename", it.getPackageName());
                    object.put("path",it.getPath());
                    object.put("appname", it.getAppName());
                    object.put("versionCode",it.getVersionCode());
                    object.put("versionName", it.getVersionName());
                    // downloadtime holds the file's lastModified value in epoch milliseconds, as
                    // set in getApkinfo.
                    object.put("downloadtime", it.getDownloadTime());
                    downloadAppInfosJson.add(object);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return downloadAppInfosJson;
        }
    }

    /**
     * startTime is the lower bound and endTime the upper bound of the accepted modification time.
     * A non-positive lower bound accepts everything up to the upper bound. A non-positive upper
     * bound means now.
     */
    public static List<DownloadAppInfo> getDownloadList(Context context, long startTime, long endTime) {
        // Example: a startTime of -5 becomes 0, so every file modified up to endTime qualifies.
        if (startTime <= 0) {
            startTime = 0;
        }
        if (endTime <= 0) {
            endTime = System.currentTimeMillis();
        }
        List<DownloadAppInfo> infos = new ArrayList<>();
        //扫描KS下载的方式
        Log.d("QMOSDK::ADDownloaderUtils", "getDownloadList_KS");
        // getExternalFilesDir can return null when external storage is unavailable, and
        // scanDirectory turns null into an empty list.
        File ksDirNew = context.getExternalFilesDir("ksadsdk/Download");
        infos.addAll(scanDirectory(context, ksDirNew, startTime, endTime));
        //扫描广点通下载的方式
        Log.d("QMOSDK::ADDownloaderUtils", "getDownloadList_GDT");
        File tencentDir = new File(context.getExternalCacheDir(), "com_qq_e_download/apk");
        infos.addAll(scanDirectory(context, tencentDir, startTime, endTime));
        //扫描穿山甲下载的方式
        Log.d("QMOSDK::ADDownloaderUtils", "getDownloadList_CSJ");
        List<DownloadAppInfo> infosCSJ = new ArrayList<>();
        try {
            // Calls the static getInstance(Context) on the downloader class, then asks that
            // instance for successful downloads with the APK MIME type; the result is cast to a
            // list without checking.
            List<Object> downloadInfos = (List<Object>) ReflectUtils.invokeMethod(
                    ReflectUtils.invokeStaticMethod("com.ss.android.socialbase.downloader.downloader.Downloader", "getInstance",
                            Context.class, context), "getSuccessedDownloadInfosWithMimeType",
                    "application/vnd.android.package-archive");
            if (downloadInfos != null) {
                for (int i = 0; i < downloadInfos.size(); i++) {
                    // getTargetFile returns null for a missing or empty path, and collectApk
                    // ignores null.
                    File file = getTargetFile(downloadInfos.get(i));
                    collectApk(context, file, infosCSJ, startTime, endTime);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Appended last, so downloader results come after both directory results.
        infos.addAll(infosCSJ);
        return infos;
    }

    /**
     * Reads the path through reflection and returns a File only when the path is non-empty and
     * names an existing regular file; otherwise, including on any exception, it returns null.
     */
    public static File getTargetFile(Object downloadInfo) {
        try {
            String path = (String)ReflectUtils.invokeMethod(downloadInfo,"getTargetFilePath");
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file = new File(path);
            return file.exists() && file.isFile() ? file : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 扫描指定目录下的apk
     */
    public static List<DownloadAppInfo> scanDirectory(Context context, File root, long startTime, long endTime) {
        List<DownloadAppInfo> infos = new ArrayList<>();
        if (root == null || !root.exists()) {
            Log.d("QMOSDK::ADDownloaderUtils","ADDownloaderUtils->root不存在:" + root);
            return infos;
        }
        // Only the direct children of root are checked, not files in nested folders; listFiles
        // returns null on an I/O error, which leaves the list empty.
        final File[] files = root.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                collectApk(context, f, infos, startTime, endTime);
            }
        }
        return infos;
    }

    public static void collectApk(Context context, File file, List<DownloadAppInfo> infos, long startTime, long endTime) {
        // 只收集修改时间在 [startTime, endTime] 之间的apk
        if (null == file || !file.getPath().endsWith(".apk") ||  file.lastModified() < startTime || file.lastModified() > endTime) {
            return;
        }
        DownloadAppInfo applicationInfo = getApkinfo(context, file);
        if (applicationInfo != null) {
            infos.add(applicationInfo);
        }
    }

    /**
     * Returns null for null input, a path not ending in .apk, or an archive PackageManager cannot
     * parse; a second .apk check repeats collectApk's check for direct callers.
     */
    private static DownloadAppInfo getApkinfo(Context context, File file) {
        if (context == null || file == null) {
            Log.e("QMOSDK::ADDownloaderUtils", "apk or context is null");
            return null;
        }
        String path = file.getPath();
        if (!path.endsWith(".apk")) {
            Log.e("QMOSDK::ADDownloaderUtils","it's not an apk file");
            return null;
        }
        long dateModify = file.lastModified();
        PackageManager pm = context.getPackageManager();
        // GET_ACTIVITIES only adds activity data; packageName, versionCode and versionName come
        // from the base PackageInfo.
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (info == null) {
            Log.e("QMOSDK::ADDownloaderUtils","info is null");
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // 保证path在loadIcon和loadLabel前使用
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        String label = "";
        // 内存不足时保留空名称
        try {
            appInfo.loadIcon(pm);
            label = appInfo.loadLabel(pm).toString();
        } catch (OutOfMemoryError e) {
            Log.e("QMOSDK::ADDownloaderUtils",e.toString());
        }

        String packageName = info.packageName;
        int versionCode = info.versionCode;
        String versionName = info.versionName;
        // Label and package name are cut to 200 characters, so a 250-character label keeps its
        // first 200.
        if (label != null && label.length() > 200) {
            label = label.substring(0, 200);
        }
        if (packageName != null && packageName.length() > 200) {
            packageName = packageName.substring(0, 200);
        }
        DownloadAppInfo value = new DownloadAppInfo();
        value.setPackageName(packageName);
        value.setPath(path);
        value.setAppName(label);
        value.setVersionCode(versionCode);
        value.setVersionName(versionName);
        value.setDownloadTime(dateModify);
        Log.d("QMOSDK::ADDownloaderUtils", value.toString());
        return value;
    }
}
