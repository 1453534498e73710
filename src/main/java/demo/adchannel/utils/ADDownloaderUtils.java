/*
 * Collects metadata about APK files downloaded by three ad SDK sources and returns it as JSON
 * objects. Both public entry points first normalise the time window, then gather results in a
 * fixed order: a directory scan of two SDK download folders, then a reflective query of the third
 * SDK's downloader for its finished APK downloads. Every candidate file passes the same filter,
 * which keeps names ending in .apk whose last-modified time lies inside the window, and then the
 * package parser, which builds one JSON record per readable archive. No state is kept between
 * calls, so each call rescans storage.
 */
package demo.adchannel.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
   get ad-downloaderfiles info
 */

public class ADDownloaderUtils {

    /**
     * Log tag used by every log call in this class.
     */
    public static String TAG = "QMOSDK::ADDownloaderUtils";

    /**
     * 获取自开始时间到当前时间的安装包文件信息
     *
     * @param context
     * @param intime
     * @return
     */
    public static JSONArray getDownloadInfo(Context context, long intime) {
        // The window ends at the moment of the call, so a file modified afterwards during the scan
        // is excluded.
        return getDownloadInfo(context, intime, System.currentTimeMillis());
    }

    /**
     * 获取开始时间到结束时间的文件信息
     *
     * @param context
     * @param intime
     * @param outime
     * @return
     */
    public static JSONArray getDownloadInfo(Context context, long intime, long outime) {

        // A zero or negative start widens the window back to the epoch, so every file up to the
        // end time qualifies.
        if (intime <= 0) {
            intime = 0;
        }

        // A zero or negative end means now rather than an empty window; for example outime 0
        // becomes System.currentTimeMillis().
        if (outime <= 0) {
            outime = System.currentTimeMillis();
        }

        // Records keep source order: all results of the first folder scan, then the second, then
        // the reflective source.
        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> mlist;

        //获取快手的下载文件数据
        mlist = getDownloadList_KS(context, intime, outime);
        list.addAll(mlist);

        //获取广点通的下载文件数据
        mlist = getDownloadList_GDT(context, intime, outime);
        list.addAll(mlist);

        //获取穿山甲的下载文件数据
        mlist = getDownloadList_CSJ(context, intime, outime);
        list.addAll(mlist);

        // Null entries are skipped while copying into the array, although _pushJSONList already
        // adds only non-null records.
        JSONArray josnlist = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject jobj = list.get(i);
            if (jobj != null) {
                josnlist.put(jobj);
            }
        }

        return josnlist;
    }

    /**
     * 获取开始时间到当前时间的文件信息
     *
     * @param context
     * @param intime
     * @return
     */
    public static List<JSONObject> getDownloadInfoList(Context context, long intime) {
        // Same defaulting as the JSONArray variant, with the current time as the end of the
        // window.
        return getDownloadInfoList(context, intime, System.currentTimeMillis());
    }

    /**
     * 获取开始时间到结束时间的文件信息
     *
     * @param context
     * @param intime
     * @param outime
     * @return
     */
    public static List<JSONObject> getDownloadInfoList(Context context, long intime, long outime) {
        // Unlike getDownloadInfo, this variant returns the merged list as is, with no second null
        // filter.
        if (intime <= 0) {
            intime = 0;
        }

        if (outime <= 0) {
            outime = System.currentTimeMillis();
        }

        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> mlist;

        //获取快手的下载文件数据
        mlist = getDownloadList_KS(context, intime, outime);
        list.addAll(mlist);

        //获取广点通的下载文件数据
        mlist = getDownloadList_GDT(context, intime, outime);
        list.addAll(mlist);

        //获取穿山甲的下载文件数据
        mlist = getDownloadList_CSJ(context, intime, outime);
        list.addAll(mlist);

        return list;
    }

    /**
     * 获取下载的文件列表
     *
     * @param context
     * @return
     */

    private static List<JSONObject> getDownloadList_KS(Context context, long intime, long outime) {
        Log.d(TAG, "getDownloadList_KS");

        // getExternalFilesDir returns null when external storage is unavailable.
        File root = context.getExternalFilesDir("ksadsdk/Download");
        // A null root from getExternalFilesDir is handled by _getFileListByPath, which then
        // returns an empty list.
        return _getFileListByPath(context, root, intime, outime);
    }

    private static List<JSONObject> getDownloadList_GDT(Context context, long intime, long outime) {
        Log.d(TAG, "getDownloadList_GDT");

        // The folder lives under the app's external cache dir, not under its external files dir
        // like the first source.
        File root = new File(context.getExternalCacheDir(), "com_qq_e_download/apk");
        return _getFileListByPath(context, root, intime, outime);
    }

    private static List<JSONObject> getDownloadList_CSJ(Context context, long intime, long outime) {
        Log.d(TAG, "getDownloadList_CSJ");

        ArrayList<JSONObject> mlist = new ArrayList<>();
        try {
            // Reflection reaches the SDK's Downloader singleton, so this source depends on that
            // class and method names existing at runtime; the three caught exception types leave
            // mlist empty or partly filled.
            Object instance = ReflectionUtils.invokeStaticMethod(
                    "com.ss.android.socialbase.downloader.downloader.Downloader", "getInstance", Context.class, context);

            // Only downloads the SDK reports as successful with the APK MIME type are asked for;
            // the result is cast unchecked to a list.
            List<Object> infolist = (List<Object>) ReflectionUtils.invokePrivateMethod(instance, "getSuccessedDownloadInfosWithMimeType", "application/vnd.android.package-archive");

            if (infolist != null) {
                for (int i = 0; i < infolist.size(); i++) {
                    // _getCSJFile yields null for a missing or empty path, and _pushJSONList
                    // ignores null files.
                    File apk = _getCSJFile(infolist.get(i));
                    _pushJSONList(context, apk, mlist, intime, outime);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return mlist;
    }

    /**
     * Any exception during the reflective path lookup is caught here, so a bad entry yields null
     * instead of aborting the whole list.
     */
    private static File _getCSJFile(Object object) {
        try {
            String path = (String) ReflectionUtils.invokePrivateMethod(object, "getTargetFilePath");
            if (TextUtils.isEmpty(path)) {
                return null;
            }

            File file = new File(path);
            if (file.exists() && file.isFile()) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Only direct children of root are scanned, not subfolders; listFiles returning null (not a
     * directory or an I/O error) is treated as an empty folder.
     */
    private static List<JSONObject> _getFileListByPath(Context context, File root, long intime, long outime) {
        ArrayList<JSONObject> mlist = new ArrayList<>();
        if (root == null || !root.exists()) {
            Log.d(TAG, "ADDownloaderUtils->root不存在:" + root);
        } else {
            File[] filelist = root.listFiles();
            if (filelist != null) {
                for (int i = 0; i < filelist.length; i++) {
                    File apk = filelist[i];
                    _pushJSONList(context, apk, mlist, intime, outime);
                }
            }
        }
        return mlist;
    }

    /**
     * Both window bounds are inclusive: with intime 1000 and outime 2000, a file modified at 2000
     * is kept and one modified at 2001 is dropped.
     */
    private static void _pushJSONList(Context context, File apk, ArrayList<JSONObject> mlist, long intime, long outime) {
        if (apk != null && apk.getPath().endsWith(".apk")
                && apk.lastModified() >= intime
                && apk.lastModified() <= outime) {
            JSONObject jobj = _parseApkByPath(context, apk);
            if (jobj != null) {
                mlist.add(jobj);
            }
        }
    }

    /**
     * The null and extension checks repeat the caller's so this parser also holds when called on
     * its own.
     */
    private static JSONObject _parseApkByPath(Context context, File apk) {
        if (apk == null || context == null) {
            Log.e(TAG, "apk or context is null");
            return null;
        }

        String path = apk.getPath();
        if (!path.endsWith(".apk")) {
            Log.e(TAG, "it's not an apk file");
            return null;
        }

        long modifytime = apk.lastModified();

        PackageManager pm = context.getPackageManager();
        // The archive is parsed without being installed; a file that is not a parseable package
        // yields null and is dropped.
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);

        if (info == null) {
            Log.e(TAG, "info is null");
            return null;
        }

        ApplicationInfo appInfo = info.applicationInfo;
        // Pointing both source dirs at the archive lets loadIcon and loadLabel read resources from
        // this uninstalled file.
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;

        String appName = "";
        try {
            // An OutOfMemoryError while loading resources is caught, leaving appName as the empty
            // string instead of crashing the scan.
            appInfo.loadIcon(pm);
            CharSequence appLabel = appInfo.loadLabel(pm);
            appName = appLabel.toString();
        } catch (OutOfMemoryError e) {
            Log.e(TAG, e.toString());
        }
        // The file's last-modified time is what is stored as downloadtime.
        JSONObject jobj = _creatPkgInfo(path, info.packageName, appName, info.versionCode, info.versionName, modifytime);

        Log.d(TAG, jobj.toString());
        return jobj;
    }

    /**
     * 创建文件信息JSON
     *
     * @param path
     * @param packagename
     * @param appname
     */
    private static JSONObject _creatPkgInfo(String path, String packagename, String appname, int versionCode, String versionName, long downloadtime) {
        // A null path returns null; from _parseApkByPath the path is never null.
        if (path == null) {
            return null;
        }
        // Names longer than 200 characters are cut to their first 200; for example a 250-character
        // label keeps characters 0 to 199.
        if (appname != null && appname.length() > 200) {
            appname = appname.substring(0, 200);
        }
        if (packagename != null && packagename.length() > 200) {
            packagename = packagename.substring(0, 200);
        }
        JSONObject info = null;
        // If a put throws, the partly filled object is still returned, not null.
        try {
            info = new JSONObject();
            info.put("packagename", packagename);
            info.put("path", path);
            info.put("appname", appname);
            info.put("versionCode", versionCode);
            info.put("versionName", versionName);
            info.put("downloadtime", downloadtime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
