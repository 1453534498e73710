/*
 * Pulls an ad's package name, description, app name, icon link and, on some paths, a download link
 * out of ad objects passed in as plain Object. It reads their fields and getters through
 * ReflectUtils and packs the values into a flat JSONObject via buildAdInfo or buildAdInfoNoUrl.
 * parseAdNetworkInfo and parseTopOnAdInfo read a numeric id through a reflected getter, walk to
 * the wrapped ad object and hand it to one of the chains parseCsjAdInfo, parseGdtAdInfo,
 * parseKsAdInfo or parseMintegralAdInfo. Each chain tries a series of field layouts in a fixed
 * order and stops at the first that yields a non-null object. Failures inside a parser are caught,
 * printed and reported as null. The class keeps no state, so its static methods can be called in
 * any order.
 */
package app.report;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告参数解析类
 */
public class AdInfoParser {
    /**
     * 构造AdInfo对象
     * @param platform 广告平台
     * @param packageName 包名
     * @param desc 广告描述
     * @param appName 应用名
     * @param appIcon 应用图标链接
     * @param downloadUrl 下载链接
     * @return 构造完成的AdInfo对象
     * @throws JSONException 创建对象异常
     */
    public static JSONObject buildAdInfo(String platform, String packageName, String desc, String appName, String appIcon, String downloadUrl) throws JSONException{
        // Caps appName, packageName, desc and appIcon at 200 UTF-16 chars each; platform and
        // downloadUrl keep their full length. For example, a 250-char appName keeps only chars 0
        // to 199. Null arguments skip the length checks untouched. With org.json, put with a null
        // value removes the key, so a null argument is simply missing from the result rather than
        // stored as null.
        if (appName != null && appName.length() > 200) {
            appName = appName.substring(0, 200);
        }

        if (packageName != null && packageName.length() > 200) {
            packageName = packageName.substring(0, 200);
        }

        if (desc != null && desc.length() > 200) {
            desc = desc.substring(0, 200);
        }

        if (appIcon != null && appIcon.length() > 200) {
            appIcon = appIcon.substring(0, 200);
        }

        // A new object is built per call, so results from different parsers share nothing.
        JSONObject jsonObject = new JSONObject();
        // Key names are lower-case and run together (packagename, appname, appicon, downloadurl).
        // Any reader of this JSON must use exactly these spellings, which buildAdInfoNoUrl shares.
        jsonObject.put("packagename", packageName);
        jsonObject.put("desc", desc);
        jsonObject.put("appname", appName);
        jsonObject.put("platform", platform);
        jsonObject.put("appicon", appIcon);
        // downloadUrl goes in without the 200-char cap applied to the four fields above.
        jsonObject.put("downloadurl", downloadUrl);

        return jsonObject;
    }

    /**
     * 穿山甲3251版本广告参数提取方法
     * @param adapter 穿山甲广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseCsjV3251(Object adapter) {
        // This reader demands a real String from every field it touches, unlike the other csj
        // readers that cast directly. Here the instanceof checks turn a null or wrongly typed
        // value into an immediate null result instead of a stored null. It reads k, l and r from
        // the object at b, and b, e and f from the object at V. No icon link is taken.
        Log.d("QMOSDK::ADInfoGetUtils", "穿山甲3251版本开始解析");
        if (adapter == null) {
            return null;
        }
        // The try covers every reflective read and the final build, so a JSONException from
        // buildAdInfoNoUrl also ends in the null return at the bottom.
        try {
            String packageName;
            String appName;

            // 获得b作为option
            Object adOption = ReflectUtils.getField(adapter, "b");
            // A null at b, or at V below, falls through both ifs to the final return null with
            // nothing logged beyond the start message.
            if (adOption != null) {
                // 获得V作为adData
                Object adData = ReflectUtils.getField(adOption, "V");
                if (adData != null) {
                    // 获得k作为adDescription
                    Object adDescriptionObj = ReflectUtils.getField(adOption, "k");
                    // instanceof is false for null, so an absent description ends the attempt
                    // exactly like a value of the wrong type.
                    if (!(adDescriptionObj instanceof String)) {
                        return null;
                    }
                    String adDescription = (String) adDescriptionObj;

                    // 获得b作为corporationName
                    Object corporationNameObj = ReflectUtils.getField(adData, "b");
                    // The value at b of V is required as a String even though it only reaches the
                    // log line below.
                    if (!(corporationNameObj instanceof String)) {
                        return null;
                    }
                    String corporationName = (String) corporationNameObj;

                    // 获得e作为packageName
                    Object androidUrlObj = ReflectUtils.getField(adData, "e");
                    if (!(androidUrlObj instanceof String)) {
                        return null;
                    }
                    packageName = (String) androidUrlObj;

                    // 获得f作为appName
                    Object appNameObj = ReflectUtils.getField(adData, "f");
                    if (!(appNameObj instanceof String)) {
                        return null;
                    }
                    appName = (String) appNameObj;

                    // 备用应用名用option的l作为appName
                    if (appName == null || appName.equals("")) {
                        appNameObj = ReflectUtils.getField(adOption, "l");
                        if (!(appNameObj instanceof String)) {
                            return null;
                        }
                        appName = (String) appNameObj;
                    }

                    // 备用应用名用option的r作为appName
                    if (appName == null || appName.equals("")) {
                        appNameObj = ReflectUtils.getField(adOption, "r");
                        if (!(appNameObj instanceof String)) {
                            return null;
                        }
                        appName = (String) appNameObj;
                    }

                    // Company name appears only in this debug line; it is not part of the returned
                    // JSON.
                    Log.d("QMOSDK::ADInfoGetUtils", "type = " + "csj" + " desc = " + adDescription + " packagename:" + packageName + " appname:" + appName + " companyname:" + corporationName);
                    // The result carries the csj tag, an empty icon and, through buildAdInfoNoUrl,
                    // an empty download link.
                    return buildAdInfoNoUrl("csj", packageName, adDescription, appName, "");
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Reached when b or V is null, or after any caught exception; parseCsjAdInfo treats null
        // as the cue to try its next reader.
        return null;
    }

    /**
     * 穿山甲3300版本广告参数提取方法
     * @param adapter 穿山甲广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseCsjV3300(Object adapter) {
        // Reads b from the adapter, then c, l and ah from it, where ah is a JSON string. Package,
        // app and developer names come only from that JSON. The String casts here accept null, so
        // a missing description still produces a result, with its key left out.
        Log.d("QMOSDK::ADInfoGetUtils", "穿山甲3300版本开始解析");
        if (adapter == null) {
            return null;
        }
        try {
            // The names start as empty strings, so a missing product JSON still yields "" rather
            // than null for them.
            String packageName = "";
            String appName = "";
            String companyName = "";

            // 获得b作为option
            Object adOption = ReflectUtils.getField(adapter, "b");
            // With b present, a result is built even when every value below is null or empty; only
            // a missing field, a bad cast or malformed JSON turns it into null.
            if (adOption != null) {
                // 获得c作为adData
                Object adData = ReflectUtils.getField(adOption, "c");

                // 获得l作为adDescription
                String adDescription = (String) ReflectUtils.getField(adOption, "l");

                // 获得ah作为product_ext_info
                String product_ext_info = (String) ReflectUtils.getField(adOption, "ah");
                // A string that is not valid JSON makes the JSONObject constructor throw
                // JSONException. That discards the whole attempt even though the other values were
                // already read.
                if (product_ext_info != null) {
                    JSONObject productJson = new JSONObject(product_ext_info);
                    // Each key falls back to "" when absent. getString on a present key returns
                    // its value as text, so a numeric package_name would arrive as its digits.
                    if (productJson.has("developer_name")) {
                        companyName = productJson.getString("developer_name");
                    } else {
                        companyName = "";
                    }
                    if (productJson.has("package_name")) {
                        packageName = productJson.getString("package_name");
                    } else {
                        packageName = "";
                    }
                    if (productJson.has("app_name")) {
                        appName = productJson.getString("app_name");
                    } else {
                        appName = "";
                    }
                }

                String appIcon = "";
                // 获得a作为appIcon
                if (adData != null) {
                    String iconUrl = (String) ReflectUtils.getField(adData, "a");
                    if (iconUrl != null && !"".equals(iconUrl)) {
                        appIcon = iconUrl;
                    }
                }
                // String concatenation prints null values as the text null, so this log can show
                // null for a field that the returned JSON simply omits.
                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "csj" + " desc = " + adDescription + " packagename:" + packageName + " appname:" + appName + " companyname:" + companyName);
                // No download link is available on this path, so buildAdInfoNoUrl fills
                // downloadurl with "".
                return buildAdInfoNoUrl("csj", packageName, adDescription, appName, appIcon);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 穿山甲3508版本广告参数提取方法
     * @param adapter 穿山甲广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseCsjV3508(Object adapter) {
        // Same flow as parseCsjV3300 with the field names shifted: the icon link comes from d's a,
        // the description from n and the product JSON from af. When any of these names is missing
        // on the runtime class, the caught exception yields null, which is how a mismatch sends
        // parseCsjAdInfo on to the next reader.
        Log.d("QMOSDK::ADInfoGetUtils", "穿山甲3508版本开始解析");
        if (adapter == null) {
            return null;
        }
        try {
            String packageName = "";
            String appName = "";
            String companyName = "";

            // 获得b作为option
            Object adOption = ReflectUtils.getField(adapter, "b");
            // A null b skips straight to the null return; nothing under it is read.
            if (adOption != null) {
                // 获得d作为adData
                Object adData = ReflectUtils.getField(adOption, "d");

                // 获得n作为adDescription
                String adDescription = (String) ReflectUtils.getField(adOption, "n");

                // 获得af作为source
                String source = (String) ReflectUtils.getField(adOption, "af");
                // Same three-key extraction as the other csj readers. For example,
                // {"package_name":"p","app_name":"n"} gives packageName "p", appName "n" and
                // companyName "".
                if (source != null) {
                    JSONObject productJson = new JSONObject(source);
                    if (productJson.has("developer_name")) {
                        companyName = productJson.getString("developer_name");
                    } else {
                        companyName = "";
                    }
                    if (productJson.has("package_name")) {
                        packageName = productJson.getString("package_name");
                    } else {
                        packageName = "";
                    }
                    if (productJson.has("app_name")) {
                        appName = productJson.getString("app_name");
                    } else {
                        appName = "";
                    }
                }

                String appIcon = "";
                // 获得a作为appIcon
                if (adData != null) {
                    // The value at a must be a String or null; an empty string is treated like
                    // null and leaves appIcon at "".
                    String iconUrl = (String) ReflectUtils.getField(adData, "a");
                    if (iconUrl != null && !"".equals(iconUrl)) {
                        appIcon = iconUrl;
                    }
                }
                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "csj" + " desc = " + adDescription + " packagename:" + packageName + " appname:" + appName + " companyname:" + companyName);
                // companyName goes only to the log above; the result has the csj tag and an empty
                // download link.
                return buildAdInfoNoUrl("csj", packageName, adDescription, appName, appIcon);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 穿山甲3611版本广告参数提取方法
     * @param adapter 穿山甲广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseCsjV3611(Object adapter) {
        // Same as parseCsjV3508 except that the product JSON is read from ak instead of af; the
        // icon link from d and the description from n stay the same.
        Log.d("QMOSDK::ADInfoGetUtils", "穿山甲3611版本开始解析");
        if (adapter == null) {
            return null;
        }
        try {
            String packageName = "";
            String appName = "";
            String companyName = "";

            // 获得b作为option
            Object adOption = ReflectUtils.getField(adapter, "b");
            if (adOption != null) {
                // 获得d作为adData
                Object adData = ReflectUtils.getField(adOption, "d");

                // 获得n作为adDescription
                String adDescription = (String) ReflectUtils.getField(adOption, "n");

                // 获得ak作为product_ext_info
                String product_ext_info = (String) ReflectUtils.getField(adOption, "ak");
                // Without ak's JSON text, package and app names stay "", which buildAdInfoNoUrl
                // stores as empty strings rather than dropping the keys.
                if (product_ext_info != null) {
                    JSONObject productJson = new JSONObject(product_ext_info);
                    if (productJson.has("developer_name")) {
                        companyName = productJson.getString("developer_name");
                    } else {
                        companyName = "";
                    }
                    if (productJson.has("package_name")) {
                        packageName = productJson.getString("package_name");
                    } else {
                        packageName = "";
                    }
                    if (productJson.has("app_name")) {
                        appName = productJson.getString("app_name");
                    } else {
                        appName = "";
                    }
                }

                String appIcon = "";
                // 获得a作为appIcon
                if (adData != null) {
                    String iconUrl = (String) ReflectUtils.getField(adData, "a");
                    if (iconUrl != null && !"".equals(iconUrl)) {
                        appIcon = iconUrl;
                    }
                }
                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "csj" + " desc = " + adDescription + " packagename:" + packageName + " appname:" + appName + " companyname:" + companyName);
                // Returned straight from inside the try, so a JSONException thrown by the builder
                // is caught below and turns into null.
                return buildAdInfoNoUrl("csj", packageName, adDescription, appName, appIcon);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 穿山甲3702版本广告参数提取方法
     * @param adapter 穿山甲广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseCsjV3702(Object adapter) {
        // Same as parseCsjV3611 except that the product JSON is read from al.
        Log.d("QMOSDK::ADInfoGetUtils", "穿山甲3702版本开始解析");
        if (adapter == null) {
            return null;
        }
        try {
            String packageName = "";
            String appName = "";
            String companyName = "";

            // 获得b作为option
            Object adOption = ReflectUtils.getField(adapter, "b");
            if (adOption != null) {
                // 获得d作为adData
                Object adData = ReflectUtils.getField(adOption, "d");

                // 获得n作为adDescription
                String adDescription = (String) ReflectUtils.getField(adOption, "n");

                // 获得al作为product_ext_info
                String product_ext_info = (String) ReflectUtils.getField(adOption, "al");
                // Malformed JSON here throws JSONException and ends the attempt; an empty JSON
                // object {} instead yields "" for all three names.
                if (product_ext_info != null) {
                    JSONObject productJson = new JSONObject(product_ext_info);
                    if (productJson.has("developer_name")) {
                        companyName = productJson.getString("developer_name");
                    } else {
                        companyName = "";
                    }
                    if (productJson.has("package_name")) {
                        packageName = productJson.getString("package_name");
                    } else {
                        packageName = "";
                    }
                    if (productJson.has("app_name")) {
                        appName = productJson.getString("app_name");
                    } else {
                        appName = "";
                    }
                }

                // appIcon defaults to "" on this path, so the appicon key is always present in
                // this reader's result.
                String appIcon = "";
                // 获得a作为appIcon
                if (adData != null) {
                    String iconUrl = (String) ReflectUtils.getField(adData, "a");
                    if (iconUrl != null && !"".equals(iconUrl)) {
                        appIcon = iconUrl;
                    }
                }
                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "csj" + " desc = " + adDescription + " packagename:" + packageName + " appname:" + appName + " companyname:" + companyName);
                return buildAdInfoNoUrl("csj", packageName, adDescription, appName, appIcon);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 穿山甲3806版本广告参数提取方法
     * @param adapter 穿山甲广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseCsjV3806(Object adapter) {
        // Extends the parseCsjV3702 flow with a download link: e is read as a String and passed to
        // buildAdInfo, so downloadurl holds that value instead of "". The product JSON moves to
        // ap.
        Log.d("QMOSDK::ADInfoGetUtils", "穿山甲3806版本开始解析");
        if (adapter == null) {
            return null;
        }
        try {
            String packageName = "";
            String appName = "";
            String companyName = "";
            // The "" here is always overwritten by the read of e below, so the final value is
            // whatever e holds, null included.
            String downloadUrl = "";

            // 获得b作为option
            Object adOption = ReflectUtils.getField(adapter, "b");
            if (adOption != null) {
                // 获得d作为adData
                Object adData = ReflectUtils.getField(adOption, "d");

                // 获得n作为adDescription
                String adDescription = (String) ReflectUtils.getField(adOption, "n");

                // 获得e作为downloadUrl
                downloadUrl = (String) ReflectUtils.getField(adOption, "e");

                // 获得ap作为product_ext_info
                String product_ext_info = (String) ReflectUtils.getField(adOption, "ap");
                if (product_ext_info != null) {
                    JSONObject productJson = new JSONObject(product_ext_info);
                    if (productJson.has("developer_name")) {
                        companyName = productJson.getString("developer_name");
                    } else {
                        companyName = "";
                    }
                    if (productJson.has("package_name")) {
                        packageName = productJson.getString("package_name");
                    } else {
                        packageName = "";
                    }
                    if (productJson.has("app_name")) {
                        appName = productJson.getString("app_name");
                    } else {
                        appName = "";
                    }
                }

                String appIcon = "";
                // 获得a作为appIcon
                if (adData != null) {
                    String iconUrl = (String) ReflectUtils.getField(adData, "a");
                    if (iconUrl != null && !"".equals(iconUrl)) {
                        appIcon = iconUrl;
                    }
                }
                // This log is multi-line and includes the download link, unlike the readers that
                // pass no link.
                Log.d("QMOSDK::ADInfoGetUtils", "adinfo:\ntype = " + "csj" + " \ndesc = " + adDescription + " \npackagename:" + packageName + " \nappname:" + appName + " \ncompanyname:" + companyName + " \ndownloadurl:" + downloadUrl);
                return buildAdInfo("csj", packageName, adDescription, appName, appIcon, downloadUrl);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 穿山甲3909版本广告参数提取方法
     * @param adapter 穿山甲广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseCsjV3909(Object adapter) {
        // Same as parseCsjV3806 except that the product JSON is read from aA. e is still the
        // download link, d supplies the icon object and n the description.
        Log.d("QMOSDK::ADInfoGetUtils", "穿山甲3909版本开始解析");
        if (adapter == null) {
            return null;
        }
        try {
            String packageName = "";
            String appName = "";
            String companyName = "";
            String downloadUrl = "";

            // 获得b作为option
            Object adOption = ReflectUtils.getField(adapter, "b");
            if (adOption != null) {
                // 获得d作为adData
                Object adData = ReflectUtils.getField(adOption, "d");

                // 获得n作为adDescription
                String adDescription = (String) ReflectUtils.getField(adOption, "n");

                // 获得e作为downloadUrl
                downloadUrl = (String) ReflectUtils.getField(adOption, "e");

                // 获得aA作为product_ext_info
                String product_ext_info = (String) ReflectUtils.getField(adOption, "aA");
                // All three name variables keep "" unless aA holds JSON text; parse errors abandon
                // the attempt.
                if (product_ext_info != null) {
                    JSONObject productJson = new JSONObject(product_ext_info);
                    if (productJson.has("developer_name")) {
                        companyName = productJson.getString("developer_name");
                    } else {
                        companyName = "";
                    }
                    if (productJson.has("package_name")) {
                        packageName = productJson.getString("package_name");
                    } else {
                        packageName = "";
                    }
                    if (productJson.has("app_name")) {
                        appName = productJson.getString("app_name");
                    } else {
                        appName = "";
                    }
                }

                String appIcon = "";
                // 获得a作为appIcon
                if (adData != null) {
                    String iconUrl = (String) ReflectUtils.getField(adData, "a");
                    if (iconUrl != null && !"".equals(iconUrl)) {
                        appIcon = iconUrl;
                    }
                }
                Log.d("QMOSDK::ADInfoGetUtils", "adinfo:\ntype = " + "csj" + " \ndesc = " + adDescription + " \npackagename:" + packageName + " \nappname:" + appName + " \ncompanyname:" + companyName + " \ndownloadurl:" + downloadUrl);
                // buildAdInfo truncates the four text fields but stores the download link at full
                // length.
                return buildAdInfo("csj", packageName, adDescription, appName, appIcon, downloadUrl);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 广点通44101280版本广告参数提取方法，失败时依次尝试旧版本
     * @param adapter 广点通广告作为Object
     * @return 广告信息
     */
    @Deprecated
    public static JSONObject parseGdtAdInfo(Object adapter) {
        // Tries its own field path first. Only if that leaves jsonObject null does it run the
        // other gdt readers one by one, stopping at the first non-null result. The do/while(false)
        // block lets each failed step leave with break instead of nesting ifs, and every break or
        // caught exception lands at the null check after the loop. This first attempt also reports
        // the endcard value as a download link.
        Log.d("QMOSDK::ADInfoGetUtils", "广点通44101280版本开始解析");
        // Stays null until the inline attempt or a fallback succeeds; every branch of the chain
        // below keys off this variable.
        JSONObject jsonObject = null;
        do {
            if (adapter == null) {
                break;
            }
            try {
                // 获得adapter祖父类中的a
                Class adapterOuterParentClass = adapter.getClass();
                if (adapterOuterParentClass == null) {
                    break;
                }
                Class adapterOuterClass = adapterOuterParentClass.getSuperclass();
                if (adapterOuterClass == null) {
                    break;
                }
                // a is read from the class two levels above the adapter's runtime class, passed
                // explicitly to getFieldFrom, rather than from the runtime class itself.
                Object adapterOuter = ReflectUtils.getFieldFrom(adapter, adapterOuterClass.getSuperclass(), "a");
                if (adapterOuter == null) {
                    break;
                }

                // 获得其中的b
                Class adapterInnerOuterClass = adapterOuter.getClass();
                if (adapterInnerOuterClass == null) {
                    break;
                }
                // b is looked up on adapterOuter's own runtime class through getFieldFrom, while l
                // below goes through getField.
                Object adapterInner = ReflectUtils.getFieldFrom(adapterOuter, adapterInnerOuterClass, "b");
                if (adapterInner == null) {
                    break;
                }

                // 获得b中的l
                Object adapterInnerInner = ReflectUtils.getField(adapterInner, "l");
                if (adapterInnerInner == null) {
                    break;
                }

                // 获得l父类中的L作为广告内容JSON
                Class adapterInnerInnerParentParentClass = adapterInnerInner.getClass();
                if (adapterInnerInnerParentParentClass == null) {
                    break;
                }
                Class adapterInnerInnerSuperclass = adapterInnerInnerParentParentClass.getSuperclass();
                if (adapterInnerInnerSuperclass == null) {
                    break;
                }
                // L is read from the superclass of l's runtime class.
                Object adapterInnerInnerParentParent = ReflectUtils.getFieldFrom(adapterInnerInner, adapterInnerInnerSuperclass, "L");
                if (adapterInnerInnerParentParent == null) {
                    break;
                }
                // The cast requires a JSONObject; any other type throws ClassCastException, which
                // is caught and sends control to the fallback chain.
                JSONObject contentJsonObject = (JSONObject) adapterInnerInnerParentParent;

                // Top-level defaults are empty strings, except appIcon, which starts as null so
                // that a missing corporate_logo leaves appicon out of the result.
                String desc = "";
                if (contentJsonObject.has("desc")) {
                    desc = contentJsonObject.getString("desc");
                }

                String title = "";
                if (contentJsonObject.has("txt")) {
                    title = contentJsonObject.getString("txt");
                }

                String companyName = "";
                if (contentJsonObject.has("corporation_name")) {
                    companyName = contentJsonObject.getString("corporation_name");
                }

                // endcard is the only source of the download link here; when it is absent,
                // downloadurl is stored as "".
                String downloadUrl = "";
                if (contentJsonObject.has("endcard")) {
                    downloadUrl = contentJsonObject.getString("endcard");
                }

                String appIcon = null;
                if (contentJsonObject.has("corporate_logo")) {
                    appIcon = contentJsonObject.getString("corporate_logo");
                }

                JSONObject endCardContentJsonObject = null;
                // getJSONObject throws JSONException when endcard_info holds something other than
                // an object, such as a string, and that abandons this attempt.
                if (contentJsonObject.has("endcard_info")) {
                    endCardContentJsonObject = contentJsonObject.getJSONObject("endcard_info");
                }
                if (endCardContentJsonObject != null) {
                    String tempTitle = null;
                    if (endCardContentJsonObject.has("appname")) {
                        tempTitle = endCardContentJsonObject.getString("appname");
                    }
                    String tempDesc = null;
                    if (endCardContentJsonObject.has("desc")) {
                        tempDesc = endCardContentJsonObject.getString("desc");
                    }
                    String tempIcon = null;
                    if (endCardContentJsonObject.has("img2")) {
                        tempIcon = endCardContentJsonObject.getString("img2");
                    }

                    // Non-empty endcard values override the top-level ones. For example,
                    // txt="Game" with endcard appname="Game HD" gives title "Game HD", while an
                    // empty appname keeps "Game".
                    if (tempTitle != null && !"".equals(tempTitle)) {
                        title = tempTitle;
                    }
                    if (tempDesc != null && !"".equals(tempDesc)) {
                        desc = tempDesc;
                    }
                    if (tempIcon != null && !"".equals(tempIcon)) {
                        appIcon = tempIcon;
                    }
                }

                JSONObject extContentJsonObject = null;
                if (contentJsonObject.has("ext")) {
                    extContentJsonObject = contentJsonObject.getJSONObject("ext");
                }
                // The package name comes only from ext.packagename and stays "" when there is no
                // ext object.
                String extTitle = null;
                String extPackageName = "";
                if (extContentJsonObject != null) {
                    if (extContentJsonObject.has("appname")) {
                        extTitle = extContentJsonObject.getString("appname");
                    }

                    if (extContentJsonObject.has("packagename")) {
                        extPackageName = extContentJsonObject.getString("packagename");
                    }

                    if (extContentJsonObject.has("pkg_name")) {
                        extContentJsonObject.getString("pkg_name");
                    }

                    // ext.appname is applied last, so when non-empty it beats both txt and
                    // endcard_info.appname.
                    if (extTitle != null && !"".equals(extTitle)) {
                        title = extTitle;
                    }

                    if (extPackageName == null || "".equals(extPackageName)) {
                        extPackageName = "";
                    }

                }


                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "gdt" + " desc = " + desc + " packagename:" + extPackageName + " appname:" + title + " companyname:" + companyName);
                // companyName only reaches the log line above; the endcard link is passed as
                // downloadUrl.
                jsonObject = buildAdInfo("gdt", extPackageName, desc, title, appIcon, downloadUrl);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } while (false);
        // The fallback order is parseGdtV43801250Alt, parseGdtV43801250, parseGdtV43511221,
        // parseGdtV43321202, parseGdtV43321202Alt, parseGdtV42941164, parseGdtV42511121, then
        // parseGdtV42701140. Each runs only if all before it returned null. These calls sit
        // outside any try, so an exception a reader does not catch itself propagates out of
        // parseGdtAdInfo.
        if (jsonObject == null) {
            Log.d("QMOSDK::ADInfoGetUtils", "广点通44101280版本解析失败");

            jsonObject = parseGdtV43801250Alt(adapter);
            if (jsonObject == null) {
                Log.d("QMOSDK::ADInfoGetUtils", "广点通43901260版本解析失败");
                jsonObject = parseGdtV43801250(adapter);
                if (jsonObject == null) {
                    Log.d("QMOSDK::ADInfoGetUtils", "广点通43801250版本解析失败");
                    jsonObject = parseGdtV43511221(adapter);
                    if (jsonObject == null) {
                        Log.d("QMOSDK::ADInfoGetUtils", "广点通43511221版本解析失败");
                        jsonObject = parseGdtV43321202(adapter);
                        if (jsonObject == null) {
                            Log.d("QMOSDK::ADInfoGetUtils", "广点通43321202版本解析失败");
                            jsonObject = parseGdtV43321202Alt(adapter);
                            if (jsonObject == null) {
                                Log.d("QMOSDK::ADInfoGetUtils", "广点通43321202_a版本解析失败");
                                jsonObject = parseGdtV42941164(adapter);
                                if (jsonObject == null) {
                                    Log.d("QMOSDK::ADInfoGetUtils", "广点通42941164版本解析失败");
                                    jsonObject = parseGdtV42511121(adapter);
                                    if (jsonObject == null) {
                                        Log.d("QMOSDK::ADInfoGetUtils", "广点通42511121版本解析失败");
                                        jsonObject = parseGdtV42701140(adapter);
                                        if (jsonObject == null) {
                                            Log.d("QMOSDK::ADInfoGetUtils", "广点通42701140版本解析失败");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null here means every layout failed; the log holds one failure line per attempt.
        return jsonObject;
    }

    /**
     * 广点通42511121版本广告参数提取方法
     * @param adapter 广点通广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseGdtV42511121(Object adapter) {
        // Follows c, then a, then u. It reads r and b from the superclass of u's runtime class,
        // then a and h from the object at r. All values are cast to String without instanceof
        // checks: null values are accepted and dropped from the result, and non-String values
        // throw ClassCastException and yield null. No icon is taken.
        Log.d("QMOSDK::ADInfoGetUtils", "广点通42511121版本开始解析");
        // Assigned only inside the try, so it remains null after any break or caught exception.
        JSONObject jsonObject = null;
        do {
            if (adapter == null) {
                break;
            }
            try {
                // 获得c中的a
                Object propertyContainer = ReflectUtils.getField(adapter, "c");
                if (propertyContainer == null) {
                    break;
                }
                // Each hop depends on the one before; a null anywhere breaks out before any value
                // is read.
                Object propertyContainerImp = ReflectUtils.getField(propertyContainer, "a");
                if (propertyContainerImp == null) {
                    break;
                }

                // 获得其中的u，再获得u父类中的r
                Object materialParser = ReflectUtils.getField(propertyContainerImp, "u");
                if (materialParser == null) {
                    break;
                }
                Class materialBaseClass = materialParser.getClass();
                if (materialBaseClass == null) {
                    break;
                }
                Class materialBaseClassParent = materialBaseClass.getSuperclass();
                if (materialBaseClassParent == null) {
                    break;
                }
                // Without r the method returns null before any text is read, even though b sits on
                // the same class.
                Object materialParserInner = ReflectUtils.getFieldFrom(materialParser, materialBaseClassParent, "r");
                if (materialParserInner == null) {
                    break;
                }

                // u父类中的b为desc，r中的a为包名，h为应用名
                String desc = (String) ReflectUtils.getFieldFrom(materialParser, materialBaseClassParent,"b");
                // Package and app name come from r's object, the description from u's parent
                // class, so the three values come from two different objects.
                String packageName = (String) ReflectUtils.getField(materialParserInner, "a");
                String appName = (String)ReflectUtils.getField(materialParserInner, "h");

                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "gdt" + " desc = " + desc + " packagename:" + packageName + " appname:" + appName);
                // If buildAdInfoNoUrl throws, jsonObject stays null and null is returned.
                jsonObject = buildAdInfoNoUrl("gdt", packageName, desc, appName, "");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } while (false);
        return jsonObject;
    }

    /**
     * 广点通42701140版本广告参数提取方法
     * @param adapter 广点通广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseGdtV42701140(Object adapter) {
        // Same walk as parseGdtV42511121, except the inner object is at q instead of r and the
        // description at c instead of b; a and h inside the inner object are unchanged.
        Log.d("QMOSDK::ADInfoGetUtils", "广点通42701140版本开始解析");
        JSONObject jsonObject = null;
        do {
            if (adapter == null) {
                break;
            }
            try {
                // 获得c中的a
                Object propertyContainer = ReflectUtils.getField(adapter, "c");
                if (propertyContainer == null) {
                    break;
                }
                Object propertyContainerImp = ReflectUtils.getField(propertyContainer, "a");
                if (propertyContainerImp == null) {
                    break;
                }

                // 获得其中的u，再获得u父类中的q
                Object materialParser = ReflectUtils.getField(propertyContainerImp, "u");
                if (materialParser == null) {
                    break;
                }
                Class materialBaseClass = materialParser.getClass();
                if (materialBaseClass == null) {
                    break;
                }
                Class materialBaseClassParent = materialBaseClass.getSuperclass();
                if (materialBaseClassParent == null) {
                    break;
                }
                // A missing q on the parent class raises an exception that is caught, and the
                // method returns null.
                Object materialParserInner = ReflectUtils.getFieldFrom(materialParser, materialBaseClassParent, "q");
                if (materialParserInner == null) {
                    break;
                }

                // u父类中的c为desc，q中的a为包名，h为应用名
                String desc = (String) ReflectUtils.getFieldFrom(materialParser, materialBaseClassParent,"c");
                String packageName = (String) ReflectUtils.getField(materialParserInner, "a");
                // The h read is the app name in both this reader and parseGdtV42511121; neither
                // has a fallback when it is null.
                String appName = (String)ReflectUtils.getField(materialParserInner, "h");

                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "gdt" + " desc = " + desc + " packagename:" + packageName + " appname:" + appName);
                jsonObject = buildAdInfoNoUrl("gdt", packageName, desc, appName, "");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } while (false);
        return jsonObject;
    }

    /**
     * 广点通42941164版本广告参数提取方法
     * @param adapter 广点通广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseGdtV42941164(Object adapter) {
        // Reads the ad content from the first element of an array stored at h and parses it as
        // JSON text, instead of taking a ready JSONObject field. On success it returns straight
        // from inside the try, so jsonObject stays null and the final return is reached only on
        // failure.
        Log.d("QMOSDK::ADInfoGetUtils", "广点通42941164版本开始解析");
        JSONObject jsonObject = null;
        do {
            if (adapter == null) {
                break;
            }
            try {
                // 获得c中的a
                Object propertyContainer = ReflectUtils.getField(adapter, "c");
                if (propertyContainer == null) {
                    break;
                }
                Object propertyContainerImp = ReflectUtils.getField(propertyContainer, "a");
                if (propertyContainerImp == null) {
                    break;
                }

                // 获得其中的数组h，首个元素为广告内容JSON字符串
                Object material = ReflectUtils.getField(propertyContainerImp, "h");
                if (material == null) {
                    break;
                }
                // The array must exist and have at least one element; an empty array breaks out
                // before Array.get could throw.
                if ((!material.getClass().isArray()) || Array.getLength(material) < 1) {
                    break;
                }
                Object materialInner = Array.get(material, 0);
                // The element must be a non-empty value. The cast below then requires a String,
                // and any other type throws ClassCastException, which is caught.
                if (materialInner == null || materialInner.equals("")) {
                    break;
                }
                // Malformed JSON text throws JSONException here and ends the attempt with null.
                JSONObject contentJsonObject = new JSONObject((String) materialInner);

                // Defaults are null here, not "" as in the other JSON-based gdt readers, so a
                // missing desc or txt leaves that key out of the result.
                String desc = null;
                if (contentJsonObject.has("desc")) {
                    desc = contentJsonObject.getString("desc");
                }

                String title = null;
                if (contentJsonObject.has("txt")) {
                    title = contentJsonObject.getString("txt");
                }

                String appIcon = null;
                if (contentJsonObject.has("corporate_logo")) {
                    appIcon = contentJsonObject.getString("corporate_logo");
                }

                JSONObject endCardContentJsonObject = null;
                if (contentJsonObject.has("endcard_info")) {
                    endCardContentJsonObject = contentJsonObject.getJSONObject("endcard_info");
                }
                if (endCardContentJsonObject != null) {
                    String tempTitle = null;
                    if (endCardContentJsonObject.has("appname")) {
                        tempTitle = endCardContentJsonObject.getString("appname");
                    }
                    String tempDesc = null;
                    if (endCardContentJsonObject.has("desc")) {
                        tempDesc = endCardContentJsonObject.getString("desc");
                    }
                    String tempIcon = null;
                    if (endCardContentJsonObject.has("img2")) {
                        tempIcon = endCardContentJsonObject.getString("img2");
                    }

                    // These are written as fallbacks rather than overrides, but the effect matches
                    // the other readers: an endcard value wins only when non-empty. For example,
                    // endcard appname "" with txt "T" gives title "T".
                    if (tempTitle == null || "".equals(tempTitle)) {
                        tempTitle = title;
                    }
                    if (tempDesc == null || "".equals(tempDesc)) {
                        tempDesc = desc;
                    }
                    if (tempIcon == null || "".equals(tempIcon)) {
                        tempIcon = appIcon;
                    }

                    title = tempTitle;
                    desc = tempDesc;
                    appIcon = tempIcon;
                }

                JSONObject extContentJsonObject = null;
                if (contentJsonObject.has("ext")) {
                    extContentJsonObject = contentJsonObject.getJSONObject("ext");
                }
                String extTitle = null;
                String extPackageName = "";
                if (extContentJsonObject != null) {
                    if (extContentJsonObject.has("appname")) {
                        extTitle = extContentJsonObject.getString("appname");
                    }

                    if (extContentJsonObject.has("packagename")) {
                        extPackageName = extContentJsonObject.getString("packagename");
                    }

                    if (extContentJsonObject.has("pkg_name")) {
                        extContentJsonObject.getString("pkg_name");
                    }

                    // Same rule for ext.appname: it replaces title only when non-empty. Without an
                    // ext object, title keeps the value settled above.
                    if (extTitle == null || "".equals(extTitle)) {
                        extTitle = title;
                    }

                    if (extPackageName == null || "".equals(extPackageName)) {
                        extPackageName = "";
                    }

                    title = extTitle;
                }

                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "gdt" + " desc = " + desc + " packagename:" + extPackageName + " appname:" + title);
                // No download link or company name is read on this path.
                return buildAdInfoNoUrl("gdt", extPackageName, desc, title, appIcon);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } while (false);
        return jsonObject;
    }

    /**
     * 广点通43321202版本广告参数提取方法
     * @param adapter 广点通广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseGdtV43321202(Object adapter) {
        // Walks c, a, then g, and reads the content JSONObject from E on the superclass of g's
        // runtime class. Extraction follows the first attempt in parseGdtAdInfo: ext beats
        // endcard_info, which beats the top level. No download link is taken, so buildAdInfoNoUrl
        // stores "" for it.
        Log.d("QMOSDK::ADInfoGetUtils", "广点通43321202版本开始解析");
        JSONObject jsonObject = null;
        do {
            if (adapter == null) {
                break;
            }
            try {
                // 获得c中的a
                Object propertyContainer = ReflectUtils.getField(adapter, "c");
                if (propertyContainer == null) {
                    break;
                }
                Object propertyContainerImp = ReflectUtils.getField(propertyContainer, "a");
                if (propertyContainerImp == null) {
                    break;
                }

                // 获得其中的g，再获得g父类中的E作为广告内容JSON
                Object materialParser = ReflectUtils.getField(propertyContainerImp, "g");
                if (materialParser == null) {
                    break;
                }
                Class materialBaseClass = materialParser.getClass();
                if (materialBaseClass == null) {
                    break;
                }
                Class materialBaseClassParent = materialBaseClass.getSuperclass();
                if (materialBaseClassParent == null) {
                    break;
                }
                // The cast runs before the null check. A null E is fine and breaks out; a value
                // that is not a JSONObject throws ClassCastException and ends this attempt.
                JSONObject contentJsonObject = (JSONObject)ReflectUtils.getFieldFrom(materialParser, materialBaseClassParent, "E");
                if (contentJsonObject == null) {
                    break;
                }

                String desc = "";
                if (contentJsonObject.has("desc")) {
                    desc = contentJsonObject.getString("desc");
                }

                String title = "";
                if (contentJsonObject.has("txt")) {
                    title = contentJsonObject.getString("txt");
                }

                String companyName = "";
                if (contentJsonObject.has("corporation_name")) {
                    companyName = contentJsonObject.getString("corporation_name");
                }

                // Null default: without corporate_logo or a non-empty img2, the appicon key is
                // omitted.
                String appIcon = null;
                if (contentJsonObject.has("corporate_logo")) {
                    appIcon = contentJsonObject.getString("corporate_logo");
                }

                JSONObject endCardContentJsonObject = null;
                if (contentJsonObject.has("endcard_info")) {
                    endCardContentJsonObject = contentJsonObject.getJSONObject("endcard_info");
                }
                if (endCardContentJsonObject != null) {
                    String tempTitle = null;
                    if (endCardContentJsonObject.has("appname")) {
                        tempTitle = endCardContentJsonObject.getString("appname");
                    }
                    String tempDesc = null;
                    if (endCardContentJsonObject.has("desc")) {
                        tempDesc = endCardContentJsonObject.getString("desc");
                    }
                    String tempIcon = null;
                    if (endCardContentJsonObject.has("img2")) {
                        tempIcon = endCardContentJsonObject.getString("img2");
                    }

                    if (tempTitle != null && !"".equals(tempTitle)) {
                        title = tempTitle;
                    }
                    if (tempDesc != null && !"".equals(tempDesc)) {
                        desc = tempDesc;
                    }
                    if (tempIcon != null && !"".equals(tempIcon)) {
                        appIcon = tempIcon;
                    }
                }

                JSONObject extContentJsonObject = null;
                if (contentJsonObject.has("ext")) {
                    extContentJsonObject = contentJsonObject.getJSONObject("ext");
                }
                String extTitle = null;
                String extPackageName = "";
                if (extContentJsonObject != null) {
                    if (extContentJsonObject.has("appname")) {
                        extTitle = extContentJsonObject.getString("appname");
                    }

                    if (extContentJsonObject.has("packagename")) {
                        extPackageName = extContentJsonObject.getString("packagename");
                    }

                    if (extContentJsonObject.has("pkg_name")) {
                        extContentJsonObject.getString("pkg_name");
                    }

                    if (extTitle != null && !"".equals(extTitle)) {
                        title = extTitle;
                    }

                    if (extPackageName == null || "".equals(extPackageName)) {
                        extPackageName = "";
                    }

                }


                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "gdt" + " desc = " + desc + " packagename:" + extPackageName + " appname:" + title + " companyname:" + companyName);
                // The assignment is inside the try, so a failed build leaves jsonObject null for
                // the caller's fallback.
                jsonObject = buildAdInfoNoUrl("gdt", extPackageName, desc, title, appIcon);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } while (false);
        return jsonObject;
    }

    /**
     * 广点通43321202_a版本广告参数提取方法
     * @param adapter 广点通广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseGdtV43321202Alt(Object adapter) {
        // Reaches the content through the four-step field chain a, m, i, d, and reads E from the
        // class two levels above d's runtime class. Each null link breaks out early. The JSON
        // handling after that is the same as in parseGdtV43321202, including the absence of a
        // download link.
        Log.d("QMOSDK::ADInfoGetUtils", "广点通43321202_a版本开始解析");
        JSONObject jsonObject = null;
        do {
            if (adapter == null) {
                break;
            }
            try {
                // 依次获得a、m、i、d
                Object viewRenderBiddingInfoDelegate = ReflectUtils.getField(adapter, "a");
                if (viewRenderBiddingInfoDelegate == null) {
                    break;
                }
                Object viewRenderBiddingInfoDelegateImp = ReflectUtils.getField(viewRenderBiddingInfoDelegate, "m");
                if (viewRenderBiddingInfoDelegateImp == null) {
                    break;
                }
                Object webViewBiddingLoader = ReflectUtils.getField(viewRenderBiddingInfoDelegateImp, "i");
                if (webViewBiddingLoader == null) {
                    break;
                }
                Object materialParser = ReflectUtils.getField(webViewBiddingLoader, "d");
                if (materialParser == null) {
                    break;
                }

                // 获得d祖父类中的E作为广告内容JSON
                Class materialParserClass = materialParser.getClass();
                if (materialParserClass == null) {
                    break;
                }
                Class materialParserClassParent = materialParserClass.getSuperclass();
                if (materialParserClassParent == null) {
                    break;
                }
                Class materialParserClassGrandparent = materialParserClassParent.getSuperclass();
                if (materialParserClassGrandparent == null) {
                    break;
                }
                // E must sit on the grandparent of d's runtime class; a shallower hierarchy breaks
                // at the null superclass checks above.
                JSONObject contentJsonObject = (JSONObject)ReflectUtils.getFieldFrom(materialParser, materialParserClassGrandparent, "E");
                if (contentJsonObject == null) {
                    break;
                }

                String desc = "";
                if (contentJsonObject.has("desc")) {
                    desc = contentJsonObject.getString("desc");
                }

                String title = "";
                if (contentJsonObject.has("txt")) {
                    title = contentJsonObject.getString("txt");
                }

                String companyName = "";
                if (contentJsonObject.has("corporation_name")) {
                    companyName = contentJsonObject.getString("corporation_name");
                }

                String appIcon = null;
                if (contentJsonObject.has("corporate_logo")) {
                    appIcon = contentJsonObject.getString("corporate_logo");
                }

                JSONObject endCardContentJsonObject = null;
                if (contentJsonObject.has("endcard_info")) {
                    endCardContentJsonObject = contentJsonObject.getJSONObject("endcard_info");
                }
                if (endCardContentJsonObject != null) {
                    String tempTitle = null;
                    if (endCardContentJsonObject.has("appname")) {
                        tempTitle = endCardContentJsonObject.getString("appname");
                    }
                    String tempDesc = null;
                    if (endCardContentJsonObject.has("desc")) {
                        tempDesc = endCardContentJsonObject.getString("desc");
                    }
                    String tempIcon = null;
                    if (endCardContentJsonObject.has("img2")) {
                        tempIcon = endCardContentJsonObject.getString("img2");
                    }

                    if (tempTitle != null && !"".equals(tempTitle)) {
                        title = tempTitle;
                    }
                    if (tempDesc != null && !"".equals(tempDesc)) {
                        desc = tempDesc;
                    }
                    if (tempIcon != null && !"".equals(tempIcon)) {
                        appIcon = tempIcon;
                    }
                }

                JSONObject extContentJsonObject = null;
                if (contentJsonObject.has("ext")) {
                    extContentJsonObject = contentJsonObject.getJSONObject("ext");
                }
                String extTitle = null;
                String extPackageName = "";
                if (extContentJsonObject != null) {
                    if (extContentJsonObject.has("appname")) {
                        extTitle = extContentJsonObject.getString("appname");
                    }

                    if (extContentJsonObject.has("packagename")) {
                        extPackageName = extContentJsonObject.getString("packagename");
                    }

                    if (extContentJsonObject.has("pkg_name")) {
                        extContentJsonObject.getString("pkg_name");
                    }

                    if (extTitle != null && !"".equals(extTitle)) {
                        title = extTitle;
                    }

                    if (extPackageName == null || "".equals(extPackageName)) {
                        extPackageName = "";
                    }

                }


                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "gdt" + " desc = " + desc + " packagename:" + extPackageName + " appname:" + title + " companyname:" + companyName);
                // Same precedence as parseGdtV43321202: non-empty ext.appname, then non-empty
                // endcard appname, then txt.
                jsonObject = buildAdInfoNoUrl("gdt", extPackageName, desc, title, appIcon);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } while (false);
        return jsonObject;
    }

    /**
     * 广点通43511221版本广告参数提取方法
     * @param adapter 广点通广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseGdtV43511221(Object adapter) {
        // Reads a, then m from the superclass of a's runtime class, then g, and finally E from g's
        // grandparent class. JSON handling is the same as in parseGdtV43321202.
        Log.d("QMOSDK::ADInfoGetUtils", "广点通43511221版本开始解析");
        JSONObject jsonObject = null;
        do {
            if (adapter == null) {
                break;
            }
            try {
                // 获得a，再获得a父类中的m，再获得m中的g
                Object viewRenderBiddingInfoDelegate = ReflectUtils.getField(adapter, "a");
                if (viewRenderBiddingInfoDelegate == null) {
                    break;
                }
                Class viewRenderBiddingInfoDelegateClass = viewRenderBiddingInfoDelegate.getClass();
                if (viewRenderBiddingInfoDelegateClass == null) {
                    break;
                }
                // getSuperclass is called inline here without its own null check; m is read
                // through getFieldFrom against that parent class.
                Object viewRenderBiddingInfoDelegateImp = ReflectUtils.getFieldFrom(viewRenderBiddingInfoDelegate, viewRenderBiddingInfoDelegateClass.getSuperclass(), "m");
                if (viewRenderBiddingInfoDelegateImp == null) {
                    break;
                }
                Object materialParser = ReflectUtils.getField(viewRenderBiddingInfoDelegateImp, "g");
                if (materialParser == null) {
                    break;
                }

                // 获得g祖父类中的E作为广告内容JSON
                Class materialParserClass = materialParser.getClass();
                if (materialParserClass == null) {
                    break;
                }
                Class materialParserClassParent = materialParserClass.getSuperclass();
                if (materialParserClassParent == null) {
                    break;
                }
                Class materialParserClassGrandparent = materialParserClassParent.getSuperclass();
                if (materialParserClassGrandparent == null) {
                    break;
                }
                // Same E field as parseGdtV43321202Alt, but reached through m and g instead of m,
                // i and d.
                JSONObject contentJsonObject = (JSONObject)ReflectUtils.getFieldFrom(materialParser, materialParserClassGrandparent, "E");
                if (contentJsonObject == null) {
                    break;
                }

                String desc = "";
                if (contentJsonObject.has("desc")) {
                    desc = contentJsonObject.getString("desc");
                }

                String title = "";
                if (contentJsonObject.has("txt")) {
                    title = contentJsonObject.getString("txt");
                }

                String companyName = "";
                if (contentJsonObject.has("corporation_name")) {
                    companyName = contentJsonObject.getString("corporation_name");
                }

                String appIcon = null;
                if (contentJsonObject.has("corporate_logo")) {
                    appIcon = contentJsonObject.getString("corporate_logo");
                }

                JSONObject endCardContentJsonObject = null;
                if (contentJsonObject.has("endcard_info")) {
                    endCardContentJsonObject = contentJsonObject.getJSONObject("endcard_info");
                }
                if (endCardContentJsonObject != null) {
                    String tempTitle = null;
                    if (endCardContentJsonObject.has("appname")) {
                        tempTitle = endCardContentJsonObject.getString("appname");
                    }
                    String tempDesc = null;
                    if (endCardContentJsonObject.has("desc")) {
                        tempDesc = endCardContentJsonObject.getString("desc");
                    }
                    String tempIcon = null;
                    if (endCardContentJsonObject.has("img2")) {
                        tempIcon = endCardContentJsonObject.getString("img2");
                    }

                    if (tempTitle != null && !"".equals(tempTitle)) {
                        title = tempTitle;
                    }
                    if (tempDesc != null && !"".equals(tempDesc)) {
                        desc = tempDesc;
                    }
                    if (tempIcon != null && !"".equals(tempIcon)) {
                        appIcon = tempIcon;
                    }
                }

                JSONObject extContentJsonObject = null;
                if (contentJsonObject.has("ext")) {
                    extContentJsonObject = contentJsonObject.getJSONObject("ext");
                }
                String extTitle = null;
                String extPackageName = "";
                if (extContentJsonObject != null) {
                    if (extContentJsonObject.has("appname")) {
                        extTitle = extContentJsonObject.getString("appname");
                    }

                    if (extContentJsonObject.has("packagename")) {
                        extPackageName = extContentJsonObject.getString("packagename");
                    }

                    if (extContentJsonObject.has("pkg_name")) {
                        extContentJsonObject.getString("pkg_name");
                    }

                    if (extTitle != null && !"".equals(extTitle)) {
                        title = extTitle;
                    }

                    if (extPackageName == null || "".equals(extPackageName)) {
                        extPackageName = "";
                    }

                }


                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "gdt" + " desc = " + desc + " packagename:" + extPackageName + " appname:" + title + " companyname:" + companyName);
                // The result carries no download link; only parseGdtAdInfo's own attempt and the
                // two parseGdtV43801250 readers report endcard.
                jsonObject = buildAdInfoNoUrl("gdt", extPackageName, desc, title, appIcon);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } while (false);
        return jsonObject;
    }

    /**
     * 广点通43801250版本广告参数提取方法
     * @param adapter 广点通广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseGdtV43801250(Object adapter) {
        // Starts like parseGdtAdInfo's own attempt by reading a from the adapter's grandparent
        // class. It then reads a again on that object's runtime class, then k, and takes the
        // content JSONObject from H on the superclass of k's runtime class. It is one of the gdt
        // readers that also report the endcard value as a download link via buildAdInfo.
        Log.d("QMOSDK::ADInfoGetUtils", "广点通43801250版本开始解析");
        JSONObject jsonObject = null;
        do {
            if (adapter == null) {
                break;
            }
            try {
                // 获得adapter祖父类中的a，再获得其中的a，再获得其中的k
                Class adapterParentClass = adapter.getClass();
                if (adapterParentClass == null) {
                    break;
                }
                Class adapterParentClassParent = adapterParentClass.getSuperclass();
                if (adapterParentClassParent == null) {
                    break;
                }
                // getSuperclass on the parent is passed straight to getFieldFrom without a
                // separate null check.
                Object viewRenderBiddingInfoDelegate = ReflectUtils.getFieldFrom(adapter, adapterParentClassParent.getSuperclass(), "a");
                if (viewRenderBiddingInfoDelegate == null) {
                    break;
                }
                Class viewRenderBiddingInfoDelegateClass = viewRenderBiddingInfoDelegate.getClass();
                if (viewRenderBiddingInfoDelegateClass == null) {
                    break;
                }
                // The second a is read on the delegate's own runtime class, not a superclass.
                Object viewRenderBiddingInfoDelegateImp = ReflectUtils.getFieldFrom(viewRenderBiddingInfoDelegate, viewRenderBiddingInfoDelegateClass, "a");
                if (viewRenderBiddingInfoDelegateImp == null) {
                    break;
                }
                Object webViewBiddingLoader = ReflectUtils.getField(viewRenderBiddingInfoDelegateImp, "k");
                if (webViewBiddingLoader == null) {
                    break;
                }
                Class materialParserClass = webViewBiddingLoader.getClass();
                if (materialParserClass == null) {
                    break;
                }
                Class materialParserClassParent = materialParserClass.getSuperclass();
                if (materialParserClassParent == null) {
                    break;
                }
                // H must be a JSONObject or null; any other type throws ClassCastException, which
                // is caught.
                JSONObject contentJsonObject = (JSONObject)ReflectUtils.getFieldFrom(webViewBiddingLoader, materialParserClassParent, "H");
                if (contentJsonObject == null) {
                    break;
                }

                String desc = "";
                if (contentJsonObject.has("desc")) {
                    desc = contentJsonObject.getString("desc");
                }

                String title = "";
                if (contentJsonObject.has("txt")) {
                    title = contentJsonObject.getString("txt");
                }

                String companyName = "";
                if (contentJsonObject.has("corporation_name")) {
                    companyName = contentJsonObject.getString("corporation_name");
                }

                // endcard supplies the download link; without it downloadurl is "", never omitted.
                String downloadUrl = "";
                if (contentJsonObject.has("endcard")) {
                    downloadUrl = contentJsonObject.getString("endcard");
                }

                String appIcon = null;
                if (contentJsonObject.has("corporate_logo")) {
                    appIcon = contentJsonObject.getString("corporate_logo");
                }

                JSONObject endCardContentJsonObject = null;
                if (contentJsonObject.has("endcard_info")) {
                    endCardContentJsonObject = contentJsonObject.getJSONObject("endcard_info");
                }
                if (endCardContentJsonObject != null) {
                    String tempTitle = null;
                    if (endCardContentJsonObject.has("appname")) {
                        tempTitle = endCardContentJsonObject.getString("appname");
                    }
                    String tempDesc = null;
                    if (endCardContentJsonObject.has("desc")) {
                        tempDesc = endCardContentJsonObject.getString("desc");
                    }
                    String tempIcon = null;
                    if (endCardContentJsonObject.has("img2")) {
                        tempIcon = endCardContentJsonObject.getString("img2");
                    }

                    if (tempTitle != null && !"".equals(tempTitle)) {
                        title = tempTitle;
                    }
                    if (tempDesc != null && !"".equals(tempDesc)) {
                        desc = tempDesc;
                    }
                    // The icon rule is written as a fallback: an empty or absent img2 keeps the
                    // corporate_logo value, and a non-empty one replaces it. For example, img2 ""
                    // with corporate_logo "L" leaves appIcon "L".
                    if (tempIcon == null || "".equals(tempIcon)) {
                        tempIcon = appIcon;
                    }

                    appIcon = tempIcon;
                }

                JSONObject extContentJsonObject = null;
                if (contentJsonObject.has("ext")) {
                    extContentJsonObject = contentJsonObject.getJSONObject("ext");
                }
                String extTitle = null;
                String extPackageName = "";
                if (extContentJsonObject != null) {
                    if (extContentJsonObject.has("appname")) {
                        extTitle = extContentJsonObject.getString("appname");
                    }

                    if (extContentJsonObject.has("packagename")) {
                        extPackageName = extContentJsonObject.getString("packagename");
                    }

                    if (extContentJsonObject.has("pkg_name")) {
                        extContentJsonObject.getString("pkg_name");
                    }

                    if (extTitle != null && !"".equals(extTitle)) {
                        title = extTitle;
                    }

                    if (extPackageName == null || "".equals(extPackageName)) {
                        extPackageName = "";
                    }

                }


                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "gdt" + " desc = " + desc + " packagename:" + extPackageName + " appname:" + title + " companyname:" + companyName);
                // Unlike the gdt readers that use buildAdInfoNoUrl, this passes downloadUrl
                // through buildAdInfo.
                jsonObject = buildAdInfo("gdt", extPackageName, desc, title, appIcon, downloadUrl);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } while (false);
        return jsonObject;
    }

    /**
     * 广点通43801250版本广告参数提取方法（备用）
     * @param adapter 广点通广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseGdtV43801250Alt(Object adapter) {
        // Same as parseGdtV43801250 except that the third field is l and the content JSONObject is
        // read from I. parseGdtAdInfo calls this reader before parseGdtV43801250.
        Log.d("QMOSDK::ADInfoGetUtils", "广点通43801250版本开始解析");
        JSONObject jsonObject = null;
        do {
            if (adapter == null) {
                break;
            }
            try {
                // 获得adapter祖父类中的a，再获得其中的a，再获得其中的l
                Class adapterParentClass = adapter.getClass();
                if (adapterParentClass == null) {
                    break;
                }
                Class adapterParentClassParent = adapterParentClass.getSuperclass();
                if (adapterParentClassParent == null) {
                    break;
                }
                Object viewRenderBiddingInfoDelegate = ReflectUtils.getFieldFrom(adapter, adapterParentClassParent.getSuperclass(), "a");
                if (viewRenderBiddingInfoDelegate == null) {
                    break;
                }
                Class viewRenderBiddingInfoDelegateClass = viewRenderBiddingInfoDelegate.getClass();
                if (viewRenderBiddingInfoDelegateClass == null) {
                    break;
                }
                Object viewRenderBiddingInfoDelegateImp = ReflectUtils.getFieldFrom(viewRenderBiddingInfoDelegate, viewRenderBiddingInfoDelegateClass, "a");
                if (viewRenderBiddingInfoDelegateImp == null) {
                    break;
                }
                // l replaces k of parseGdtV43801250; a missing l throws and is caught, giving
                // null.
                Object webViewBiddingLoader = ReflectUtils.getField(viewRenderBiddingInfoDelegateImp, "l");
                if (webViewBiddingLoader == null) {
                    break;
                }
                Class materialParserClass = webViewBiddingLoader.getClass();
                if (materialParserClass == null) {
                    break;
                }
                Class materialParserClassParent = materialParserClass.getSuperclass();
                if (materialParserClassParent == null) {
                    break;
                }
                JSONObject contentJsonObject = (JSONObject)ReflectUtils.getFieldFrom(webViewBiddingLoader, materialParserClassParent, "I");
                if (contentJsonObject == null) {
                    break;
                }

                String desc = "";
                if (contentJsonObject.has("desc")) {
                    desc = contentJsonObject.getString("desc");
                }

                String title = "";
                if (contentJsonObject.has("txt")) {
                    title = contentJsonObject.getString("txt");
                }

                String companyName = "";
                if (contentJsonObject.has("corporation_name")) {
                    companyName = contentJsonObject.getString("corporation_name");
                }

                String downloadUrl = "";
                if (contentJsonObject.has("endcard")) {
                    downloadUrl = contentJsonObject.getString("endcard");
                }

                String appIcon = null;
                if (contentJsonObject.has("corporate_logo")) {
                    appIcon = contentJsonObject.getString("corporate_logo");
                }

                JSONObject endCardContentJsonObject = null;
                if (contentJsonObject.has("endcard_info")) {
                    endCardContentJsonObject = contentJsonObject.getJSONObject("endcard_info");
                }
                if (endCardContentJsonObject != null) {
                    String tempTitle = null;
                    if (endCardContentJsonObject.has("appname")) {
                        tempTitle = endCardContentJsonObject.getString("appname");
                    }
                    String tempDesc = null;
                    if (endCardContentJsonObject.has("desc")) {
                        tempDesc = endCardContentJsonObject.getString("desc");
                    }
                    String tempIcon = null;
                    if (endCardContentJsonObject.has("img2")) {
                        tempIcon = endCardContentJsonObject.getString("img2");
                    }

                    if (tempTitle != null && !"".equals(tempTitle)) {
                        title = tempTitle;
                    }
                    if (tempDesc != null && !"".equals(tempDesc)) {
                        desc = tempDesc;
                    }
                    if (tempIcon == null || "".equals(tempIcon)) {
                        tempIcon = appIcon;
                    }

                    appIcon = tempIcon;
                }

                JSONObject extContentJsonObject = null;
                if (contentJsonObject.has("ext")) {
                    extContentJsonObject = contentJsonObject.getJSONObject("ext");
                }
                String extTitle = null;
                String extPackageName = "";
                if (extContentJsonObject != null) {
                    if (extContentJsonObject.has("appname")) {
                        extTitle = extContentJsonObject.getString("appname");
                    }

                    if (extContentJsonObject.has("packagename")) {
                        extPackageName = extContentJsonObject.getString("packagename");
                    }

                    if (extContentJsonObject.has("pkg_name")) {
                        extContentJsonObject.getString("pkg_name");
                    }

                    if (extTitle != null && !"".equals(extTitle)) {
                        title = extTitle;
                    }

                    if (extPackageName == null || "".equals(extPackageName)) {
                        extPackageName = "";
                    }

                }


                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "gdt" + " desc = " + desc + " packagename:" + extPackageName + " appname:" + title + " companyname:" + companyName);
                // Title precedence and the icon fallback match parseGdtV43801250 exactly.
                jsonObject = buildAdInfo("gdt", extPackageName, desc, title, appIcon, downloadUrl);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } while (false);
        return jsonObject;
    }

    /**
     * 快手广告参数提取方法，依次尝试c、b、mAdInfo字段
     * @param adapter 快手广告作为Object
     * @return 广告信息
     */
    @Deprecated
    public static JSONObject parseKsAdInfo(Object adapter) {
        // Tries three entry fields on the adapter in turn (c, b, then mAdInfo) and reads
        // adBaseInfo from whichever yields an object. Each attempt runs only when the previous
        // ones left jsonObject null. All three share the same extraction: description, package
        // name, app name with productName as a fallback, and icon link, with no download link.
        Log.d("QMOSDK::ADInfoGetUtils", "快手336版本开始解析");
        JSONObject jsonObject = null;
        do {
            if (adapter == null) {
                break;
            }
            try {
                // 获得c作为adInfo
                Object adInfo = ReflectUtils.getField(adapter, "c");
                if (adInfo == null) {
                    break;
                }

                // 获得adInfo中的adBaseInfo
                Object adBaseInfo = ReflectUtils.getField(adInfo, "adBaseInfo");
                if (adBaseInfo == null) {
                    break;
                }

                // 获得adBaseInfo中的描述、包名、应用名、图标
                String adDescription = (String) ReflectUtils.getField(adBaseInfo, "adDescription");
                // These four reads are cast without instanceof checks; null values pass and are
                // later left out of the result.
                String appPackageName = (String) ReflectUtils.getField(adBaseInfo, "appPackageName");
                String appName = (String) ReflectUtils.getField(adBaseInfo, "appName");
                String iconUrl = (String) ReflectUtils.getField(adBaseInfo, "appIconUrl");

                // 备用应用名用productName
                if (appName == null || appName.equals("")) {
                    appName = (String) ReflectUtils.getField(adBaseInfo, "productName");
                }

                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "ks" + " desc = " + adDescription + " packagename:" + appPackageName + " appname:" + appName);
                // The result is tagged ks and gets an empty download link from buildAdInfoNoUrl.
                jsonObject = buildAdInfoNoUrl("ks", appPackageName, adDescription, appName, iconUrl);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } while (false);
        if (jsonObject == null) {
            Log.d("QMOSDK::ADInfoGetUtils", "快手339版本解析失败");

            Log.d("QMOSDK::ADInfoGetUtils", "快手330版本开始解析");
            do {
                // With a null adapter, each of the three attempts breaks at once and the method
                // returns null.
                if (adapter == null) {
                    break;
                }
                try {
                    // 获得b作为adInfo
                    Object adInfo = ReflectUtils.getField(adapter, "b");
                    if (adInfo == null) {
                        break;
                    }

                    // 获得adInfo中的adBaseInfo
                    Object adBaseInfo = ReflectUtils.getField(adInfo, "adBaseInfo");
                    if (adBaseInfo == null) {
                        break;
                    }

                    // 获得adBaseInfo中的描述、包名、应用名、图标
                    String adDescription = (String) ReflectUtils.getField(adBaseInfo, "adDescription");
                    String appPackageName = (String) ReflectUtils.getField(adBaseInfo, "appPackageName");
                    String appName = (String) ReflectUtils.getField(adBaseInfo, "appName");
                    String iconUrl = (String) ReflectUtils.getField(adBaseInfo, "appIconUrl");

                    // 备用应用名用productName
                    if (appName == null || appName.equals("")) {
                        appName = (String) ReflectUtils.getField(adBaseInfo, "productName");
                    }

                    Log.d("QMOSDK::ADInfoGetUtils", "type = " + "ks" + " desc = " + adDescription + " packagename:" + appPackageName + " appname:" + appName);
                    // A success here skips the mAdInfo attempt, because that attempt is nested
                    // under the null check.
                    jsonObject = buildAdInfoNoUrl("ks", appPackageName, adDescription, appName, iconUrl);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } while (false);
            if (jsonObject == null) {
                Log.d("QMOSDK::ADInfoGetUtils", "快手330版本解析失败");

                Log.d("QMOSDK::ADInfoGetUtils", "快手336版本开始解析");
                do {
                    if (adapter == null) {
                        break;
                    }
                    try {
                        // 获得mAdInfo作为adInfo
                        Object adInfo = ReflectUtils.getField(adapter, "mAdInfo");
                        if (adInfo == null) {
                            break;
                        }

                        // 获得adInfo中的adBaseInfo
                        Object adBaseInfo = ReflectUtils.getField(adInfo, "adBaseInfo");
                        if (adBaseInfo == null) {
                            break;
                        }

                        // 获得adBaseInfo中的描述、包名、应用名、图标
                        String adDescription = (String) ReflectUtils.getField(adBaseInfo, "adDescription");
                        String appPackageName = (String) ReflectUtils.getField(adBaseInfo, "appPackageName");
                        String appName = (String) ReflectUtils.getField(adBaseInfo, "appName");
                        String iconUrl = (String) ReflectUtils.getField(adBaseInfo, "appIconUrl");

                        // 备用应用名用productName
                        if (appName == null || appName.equals("")) {
                            appName = (String) ReflectUtils.getField(adBaseInfo, "productName");
                        }

                        Log.d("QMOSDK::ADInfoGetUtils", "type = " + "ks" + " desc = " + adDescription + " packagename:" + appPackageName + " appname:" + appName);
                        jsonObject = buildAdInfoNoUrl("ks", appPackageName, adDescription, appName, iconUrl);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                } while (false);
                if (jsonObject == null) {
                    Log.d("QMOSDK::ADInfoGetUtils", "快手336版本解析失败");
                }
            }
        }
        // Non-null only if one of the three attempts built a result.
        return jsonObject;
    }

    /**
     * Mintegral 10.9.0 广告参数提取方法。
     * @param adapter Mintegral广告作为Object
     * @return 广告信息
     */
    @Deprecated
    public static JSONObject parseMintegralAdInfo(Object adapter) {
        // Walks controller, then j, picks the first non-null list among the fields L, F, K and
        // ads, and reads four named fields of its first element from that element's parent class.
        // A result is built only when appDesc, packageName, appName and iconUrl are all Strings.
        // Otherwise the method logs the failure and returns null.
        Log.d("QMOSDK::ADInfoGetUtils", "Mintagral 10.9.0版本开始解析");
        JSONObject jsonObject = null;
        do {
            try {
                // 获得controller中的j，再依次尝试其中的广告列表字段
                Object adList = ReflectUtils.getField(adapter, "controller");
                if (adList != null) {
                    // Every step is guarded by an if instead of break, so a null anywhere simply
                    // skips the rest and leaves jsonObject null.
                    Object adManager = ReflectUtils.getField(adList, "j");
                    if (adManager != null) {
                        ArrayList adArrayList = null;
                        // Only a null value moves on to the next field name; an empty but non-null
                        // L stops the search and yields no result. A value that is not an
                        // ArrayList throws ClassCastException and ends the method with null.
                        adArrayList = (ArrayList) ReflectUtils.getField(adManager, "L");
                        if (adArrayList == null) {
                            adArrayList = (ArrayList) ReflectUtils.getField(adManager, "F");
                        }
                        if (adArrayList == null) {
                            adArrayList = (ArrayList) ReflectUtils.getField(adManager, "K");
                        }
                        if (adArrayList == null) {
                            adArrayList = (ArrayList) ReflectUtils.getField(adManager, "ads");
                        }
                        if (adArrayList != null && adArrayList.size() >= 1) {
                            // Only element 0 is read. A null first element makes getClass throw
                            // NullPointerException, which is caught.
                            Object adCampaign = adArrayList.get(0);
                            String description = null;
                            String packageName = null;
                            String name = null;
                            String coverImageUrl = null;
                            Class adCampaignParent = adCampaign.getClass();
                            if (adCampaignParent != null) {
                                Class adCampaignInner = adCampaignParent.getSuperclass();
                                if (adCampaignInner != null) {
                                    // The reads are nested, so each runs only after the previous
                                    // value proved to be a String; the first non-String leaves the
                                    // rest null.
                                    Object descObj = ReflectUtils.getFieldFrom(adCampaign, adCampaignInner, "appDesc");
                                    if (descObj instanceof String) {
                                        description = (String) descObj;
                                        Object packageNameObj = ReflectUtils.getFieldFrom(adCampaign, adCampaignInner, "packageName");
                                        if (packageNameObj instanceof String) {
                                            packageName = (String) packageNameObj;
                                            Object nameObj = ReflectUtils.getFieldFrom(adCampaign, adCampaignInner, "appName");
                                            if (nameObj instanceof String) {
                                                name = (String) nameObj;
                                                Object coverImageUrlObj = ReflectUtils.getFieldFrom(adCampaign, adCampaignInner, "iconUrl");
                                                if (coverImageUrlObj instanceof String) {
                                                    coverImageUrl = (String) coverImageUrlObj;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // All four values must be non-null. Empty strings still pass, since
                            // only null fails this check.
                            if (description != null && packageName != null && name != null && coverImageUrl != null) {
                                Log.d("QMOSDK::ADInfoGetUtils", "type = " + "mintegral" + " desc = " + description + " packagename:" + packageName + " appname:" + name + " companyname:" + "");
                                // This path reads no company name, so the log prints an empty one.
                                jsonObject = buildAdInfoNoUrl("mintegral", packageName, description, name, coverImageUrl);
                            }
                        }
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } while (false);
        if (jsonObject == null) {
            Log.d("QMOSDK::ADInfoGetUtils", "Mintagral 1090版本解析失败");
        }
        return jsonObject;
    }

    /**
     * 按广告平台ID分别解析广告参数。
     * @param adapter 广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseAdNetworkInfo(Object adapter) {
    // Dispatches on the int returned by the adapter's getAdNetworkPlatformId. Id 1 goes to
    // parseCsjAdInfo, 3 to parseGdtAdInfo and 7 to parseKsAdInfo, each after the same walk from a,
    // through field B on a's grandparent class, to B's field b. Any other id, or a null link on
    // the walk, leaves the switch with jsonObject still null.
    JSONObject jsonObject = null;
    do {
        if (adapter == null) {
            break;
        }
        try {
            // AdNetworkPlatformId
            int adNetworkPlatformId = (int)ReflectUtils.invokeMethod(adapter, "getAdNetworkPlatformId", new Object[0]);

            // 获得a祖父类中的B，再交给对应平台解析其中的b
            switch (adNetworkPlatformId) {
                case 1://pangolin
                {
                    Object adAdapter = ReflectUtils.getField(adapter, "a");
                    if (adAdapter == null) {
                        // break leaves the switch, not the method; nothing follows it inside the
                        // do block, so the method returns null.
                        break;
                    }
                    Class adAdapterBaseClass = adAdapter.getClass();
                    if (adAdapterBaseClass == null) {
                        break;
                    }
                    Class adAdapterBaseClassParent = adAdapterBaseClass.getSuperclass();
                    if (adAdapterBaseClassParent == null) {
                        break;
                    }
                    Class adAdapterBaseClassGrandparent = adAdapterBaseClassParent.getSuperclass();
                    if (adAdapterBaseClassGrandparent == null) {
                        break;
                    }
                    // B is looked up on the class two levels above a's runtime class.
                    Object inner = ReflectUtils.getFieldFrom(adAdapter, adAdapterBaseClassGrandparent, "B");
                    if (inner == null) {
                        break;
                    }
                    // The object at B's b is what the csj chain receives; the chain's result is
                    // returned even when it is null.
                    return parseCsjAdInfo(ReflectUtils.getField(inner, "b"));
                }
                case 3: {
                    Object adAdapter = ReflectUtils.getField(adapter, "a");
                    if (adAdapter == null) {
                        break;
                    }
                    Class adAdapterBaseClass = adAdapter.getClass();
                    if (adAdapterBaseClass == null) {
                        break;
                    }
                    Class adAdapterBaseClassParent = adAdapterBaseClass.getSuperclass();
                    if (adAdapterBaseClassParent == null) {
                        break;
                    }
                    Class adAdapterBaseClassGrandparent = adAdapterBaseClassParent.getSuperclass();
                    if (adAdapterBaseClassGrandparent == null) {
                        break;
                    }
                    Object inner = ReflectUtils.getFieldFrom(adAdapter, adAdapterBaseClassGrandparent, "B");
                    if (inner == null) {
                        break;
                    }
                    // Same walk as case 1, handed to the gdt chain with its own fallbacks.
                    return parseGdtAdInfo(ReflectUtils.getField(inner, "b"));
                }
                case 7: {
                    Object adAdapter = ReflectUtils.getField(adapter, "a");
                    if (adAdapter == null) {
                        break;
                    }
                    Class adAdapterBaseClass = adAdapter.getClass();
                    if (adAdapterBaseClass == null) {
                        break;
                    }
                    Class adAdapterBaseClassParent = adAdapterBaseClass.getSuperclass();
                    if (adAdapterBaseClassParent == null) {
                        break;
                    }
                    Class adAdapterBaseClassGrandparent = adAdapterBaseClassParent.getSuperclass();
                    if (adAdapterBaseClassGrandparent == null) {
                        break;
                    }
                    Object inner = ReflectUtils.getFieldFrom(adAdapter, adAdapterBaseClassGrandparent, "B");
                    if (inner == null) {
                        break;
                    }
                    // Same walk again, handed to the ks chain.
                    return parseKsAdInfo(ReflectUtils.getField(inner, "b"));
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    } while (false);
    // Reached only after a break or a caught exception, so it always returns null.
    return jsonObject;
}

    /**
     * TopOn广告参数提取方法，失败时依次尝试旧版本。
     * @param adapter TopOn广告作为Object
     * @return 广告信息
     */
    @Deprecated
    public static JSONObject parseTopOnAdInfo(Object adapter) {
        // Runs up to six layouts in order: three inline switches on getNetworkFirmId, then
        // parseTopOnAdapterV3, V2 and V1. Each runs only when everything before it left jsonObject
        // null. In each inline switch, id 6 goes to parseMintegralAdInfo, 8 to parseGdtAdInfo, 15
        // to parseCsjAdInfo and 28 to parseKsAdInfo, while 29 returns an entry tagged "sigmob"
        // with all other fields empty. Other ids fall through with null.
        JSONObject jsonObject = null;
        do {
            try {
                // 获得广告网络ID
                int networkFirmId = (int)ReflectUtils.invokeMethod(adapter, "getNetworkFirmId", new Object[0]);

                // 按广告网络取出内部广告对象并解析
                switch (networkFirmId) {
                    case 6: {
                        // This first layout reaches the wrapped ad through the field a; the two
                        // later inline attempts go through mBaseAdapter instead.
                        Object inner = ReflectUtils.getField(adapter, "a");
                        if (inner == null) {
                            break;
                        }
                        Object ad = ReflectUtils.getField(inner, "a");
                        if (ad == null) {
                            break;
                        }
                        // A null from the chain leaves jsonObject null, so the next layout is
                        // still tried even though the firm id matched.
                        jsonObject = parseMintegralAdInfo(ad);
                        break;
                    }
                    case 8: {
                        Object inner = ReflectUtils.getField(adapter, "a");
                        if (inner == null) {
                            break;
                        }
                        Object ad = ReflectUtils.getField(inner, "a");
                        if (ad == null) {
                            break;
                        }
                        jsonObject = parseGdtAdInfo(ad);
                        break;
                    }
                    case 15: {
                        Object inner = ReflectUtils.getField(adapter, "a");
                        if (inner == null) {
                            break;
                        }
                        // For id 15 the ad sits at g here and in both mBaseAdapter attempts;
                        // parseTopOnAdapterV1 uses e and V2/V3 use f.
                        Object ad = ReflectUtils.getField(inner, "g");
                        if (ad == null) {
                            break;
                        }
                        jsonObject = parseCsjAdInfo(ad);
                        break;
                    }
                    case 28: {
                        Object inner = ReflectUtils.getField(adapter, "a");
                        if (inner == null) {
                            break;
                        }
                        Object ad = ReflectUtils.getField(inner, "b");
                        if (ad == null) {
                            break;
                        }
                        jsonObject = parseKsAdInfo(ad);
                        break;
                    }
                    case 29: {
                        // Returns right after the id lookup with no further reflection; a
                        // JSONException from the builder would be caught below.
                        return buildAdInfoNoUrl("sigmob", "" ,"", "", "");
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);
        if (jsonObject == null) {
            Log.d("QMOSDK::ADInfoGetUtils", "Topon5771版本解析失败");
            // Second layout: the same ids and inner field names as the first, but starting from
            // mBaseAdapter instead of a.
            do {
                try {
                    // 获得广告网络ID
                    int networkFirmId = (int)ReflectUtils.invokeMethod(adapter, "getNetworkFirmId", new Object[0]);

                    // 按广告网络取出mBaseAdapter中的广告对象并解析
                    switch (networkFirmId) {
                        case 6: {
                            Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                            if (inner == null) {
                                break;
                            }
                            Object ad = ReflectUtils.getField(inner, "a");
                            if (ad == null) {
                                break;
                            }
                            jsonObject = parseMintegralAdInfo(ad);
                            break;
                        }
                        case 8: {
                            Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                            if (inner == null) {
                                break;
                            }
                            Object ad = ReflectUtils.getField(inner, "a");
                            if (ad == null) {
                                break;
                            }
                            // Id 8 here reads the ad from mBaseAdapter's a; the third layout below
                            // switches to b.
                            jsonObject = parseGdtAdInfo(ad);
                            break;
                        }
                        case 15: {
                            Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                            if (inner == null) {
                                break;
                            }
                            Object ad = ReflectUtils.getField(inner, "g");
                            if (ad == null) {
                                break;
                            }
                            jsonObject = parseCsjAdInfo(ad);
                            break;
                        }
                        case 28: {
                            Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                            if (inner == null) {
                                break;
                            }
                            Object ad = ReflectUtils.getField(inner, "b");
                            if (ad == null) {
                                break;
                            }
                            jsonObject = parseKsAdInfo(ad);
                            break;
                        }
                        case 29: {
                            return buildAdInfoNoUrl("sigmob" , "", "", "", "");
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (false);
            if (jsonObject == null) {
                Log.d("QMOSDK::ADInfoGetUtils", "Topon5764版本解析失败");
                // Third layout: like the second, except that id 8 reads the ad from b rather than
                // a.
                do {
                    try {
                        // 获得广告网络ID
                        int networkFirmId = (int)ReflectUtils.invokeMethod(adapter, "getNetworkFirmId", new Object[0]);

                        // 按广告网络取出mBaseAdapter中的广告对象并解析
                        switch (networkFirmId) {
                            case 6: {
                                Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                                if (inner == null) {
                                    break;
                                }
                                Object ad = ReflectUtils.getField(inner, "a");
                                if (ad == null) {
                                    break;
                                }
                                jsonObject = parseMintegralAdInfo(ad);
                                break;
                            }
                            case 8: {
                                Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                                if (inner == null) {
                                    break;
                                }
                                // This b read is the only difference from the second layout.
                                Object ad = ReflectUtils.getField(inner, "b");
                                if (ad == null) {
                                    break;
                                }
                                jsonObject = parseGdtAdInfo(ad);
                                break;
                            }
                            case 15: {
                                Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                                if (inner == null) {
                                    break;
                                }
                                Object ad = ReflectUtils.getField(inner, "g");
                                if (ad == null) {
                                    break;
                                }
                                jsonObject = parseCsjAdInfo(ad);
                                break;
                            }
                            case 28: {
                                Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                                if (inner == null) {
                                    break;
                                }
                                Object ad = ReflectUtils.getField(inner, "b");
                                if (ad == null) {
                                    break;
                                }
                                jsonObject = parseKsAdInfo(ad);
                                break;
                            }
                            case 29: {
                                return buildAdInfoNoUrl("sigmob" , "", "", "", "");
                            }
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } while (false);
                if (jsonObject == null) {
                    Log.d("QMOSDK::ADInfoGetUtils", "Topon5757版本解析失败");
                    // Calls V3, then V2, then V1, each only when the previous returned null.
                    jsonObject = parseTopOnAdapterV3(adapter);
                    if (jsonObject == null) {
                        Log.d("QMOSDK::ADInfoGetUtils", "Topon5727版本解析失败");
                        jsonObject = parseTopOnAdapterV2(adapter);
                        if (jsonObject == null) {
                            Log.d("QMOSDK::ADInfoGetUtils", "Topon5711版本解析失败");
                            jsonObject = parseTopOnAdapterV1(adapter);
                            if (jsonObject == null) {
                                Log.d("QMOSDK::ADInfoGetUtils", "Topon571版本解析失败");
                            }
                        }
                    }
                }
            }
        }
        // Null only when all six layouts failed.
        return jsonObject;
    }

    /**
     * TopOn571版本广告参数提取方法。
     * @param adapter TopOn广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseTopOnAdapterV1(Object adapter) {
        // Maps firm ids as parseTopOnAdInfo does, with three differences. Id 6 returns an empty
        // entry tagged "mintegral" without reading anything, id 15 takes the ad from field e of
        // mBaseAdapter, and matched ids return the chain's result directly, null included. A null
        // adapter, an unknown id or a null link leaves jsonObject null.
        JSONObject jsonObject = null;
        do {
            if (adapter == null) {
                break;
            }
            try {
                // 获得广告网络ID
                int networkFirmId = (int)ReflectUtils.invokeMethod(adapter, "getNetworkFirmId", new Object[0]);

                // 按广告网络取出mBaseAdapter中的广告对象并解析
                switch (networkFirmId) {
                    case 6: {
                        // Returns an entry whose only content is the platform tag; the other
                        // fields are "" so that all keys are present.
                        return buildAdInfoNoUrl("mintegral", "" ,"", "", "");
                    }
                    case 8: {
                        Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                        if (inner == null) {
                            break;
                        }
                        Object ad = ReflectUtils.getField(inner, "a");
                        if (ad == null) {
                            break;
                        }
                        return parseGdtAdInfo(ad);
                    }
                    case 15: {
                        Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                        if (inner == null) {
                            break;
                        }
                        // e is where this layout keeps the ad for id 15; V2 and V3 read f.
                        Object ad = ReflectUtils.getField(inner, "e");
                        if (ad == null) {
                            break;
                        }
                        return parseCsjAdInfo(ad);
                    }
                    case 28: {
                        Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                        if (inner == null) {
                            break;
                        }
                        Object ad = ReflectUtils.getField(inner, "b");
                        if (ad == null) {
                            break;
                        }
                        return parseKsAdInfo(ad);
                    }
                    case 29: {
                        return buildAdInfoNoUrl("sigmob" , "", "", "", "");
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } while (false);
        // Only a break, an unknown id or a caught exception reaches here, so the value is always
        // null.
        return jsonObject;
    }


    /**
     * TopOn5711版本广告参数提取方法。
     * @param adapter TopOn广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseTopOnAdapterV2(Object adapter) {
        // Same as parseTopOnAdapterV1 except that id 15 reads the ad from f instead of e.
        JSONObject jsonObject = null;
        do {
            if (adapter == null) {
                break;
            }
            try {
                // 获得广告网络ID
                int networkFirmId = (int)ReflectUtils.invokeMethod(adapter, "getNetworkFirmId", new Object[0]);

                // 按广告网络取出mBaseAdapter中的广告对象并解析
                switch (networkFirmId) {
                    case 6: {
                        return buildAdInfoNoUrl("mintegral" , "", "", "", "");
                    }
                    case 8: {
                        Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                        if (inner == null) {
                            break;
                        }
                        Object ad = ReflectUtils.getField(inner, "a");
                        if (ad == null) {
                            break;
                        }
                        return parseGdtAdInfo(ad);
                    }
                    case 15: {
                        Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                        if (inner == null) {
                            break;
                        }
                        // f replaces the e used by parseTopOnAdapterV1; a null f breaks out to the
                        // null return.
                        Object ad = ReflectUtils.getField(inner, "f");
                        if (ad == null) {
                            break;
                        }
                        return parseCsjAdInfo(ad);
                    }
                    case 28: {
                        Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                        if (inner == null) {
                            break;
                        }
                        Object ad = ReflectUtils.getField(inner, "b");
                        if (ad == null) {
                            break;
                        }
                        return parseKsAdInfo(ad);
                    }
                    case 29: {
                        return buildAdInfoNoUrl("sigmob" , "", "", "", "");
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } while (false);
        // Reached only without a matching case or after a failure, so null.
        return jsonObject;
    }

    /**
     * TopOn5727版本广告参数提取方法。
     * @param adapter TopOn广告作为Object
     * @return 广告信息
     */
    public static JSONObject parseTopOnAdapterV3(Object adapter) {
        // Like parseTopOnAdapterV2, except that id 6 is parsed through parseMintegralAdInfo from
        // mBaseAdapter's a, and id 8 reads the ad from b instead of a.
        JSONObject jsonObject = null;
        do {
            if (adapter == null) {
                break;
            }
            try {
                // 获得广告网络ID
                int networkFirmId = (int)ReflectUtils.invokeMethod(adapter, "getNetworkFirmId", new Object[0]);

                // 按广告网络取出mBaseAdapter中的广告对象并解析
                switch (networkFirmId) {
                    case 6: {
                        Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                        if (inner == null) {
                            break;
                        }
                        Object ad = ReflectUtils.getField(inner, "a");
                        if (ad == null) {
                            break;
                        }
                        // Unlike V1 and V2, id 6 here yields real fields when the mintegral walk
                        // succeeds, and null otherwise.
                        return parseMintegralAdInfo(ad);
                    }
                    case 8: {
                        Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                        if (inner == null) {
                            break;
                        }
                        // b for id 8 matches the third inline layout of parseTopOnAdInfo, not V1
                        // or V2.
                        Object ad = ReflectUtils.getField(inner, "b");
                        if (ad == null) {
                            break;
                        }
                        return parseGdtAdInfo(ad);
                    }
                    case 15: {
                        Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                        if (inner == null) {
                            break;
                        }
                        Object ad = ReflectUtils.getField(inner, "f");
                        if (ad == null) {
                            break;
                        }
                        return parseCsjAdInfo(ad);
                    }
                    case 28: {
                        Object inner = ReflectUtils.getField(adapter, "mBaseAdapter");
                        if (inner == null) {
                            break;
                        }
                        Object ad = ReflectUtils.getField(inner, "b");
                        if (ad == null) {
                            break;
                        }
                        return parseKsAdInfo(ad);
                    }
                    case 29: {
                        return buildAdInfoNoUrl("sigmob" , "", "", "", "");
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } while (false);
        // Null after any break, unknown id or caught exception.
        return jsonObject;
    }

    /**
     * 构造AdInfo对象（无downloadurl）
     * @param platform 广告平台
     * @param packageName 包名
     * @param desc 广告描述
     * @param appName 应用名
     * @param appIcon 应用图标链接
     * @return 构造完成的AdInfo对象
     * @throws JSONException 创建对象异常
     */
    public static JSONObject buildAdInfoNoUrl(String platform, String packageName, String desc, String appName, String appIcon) throws JSONException {
        // Same truncation and key layout as buildAdInfo, but downloadurl is fixed to "", so that
        // key is always present. For example, a 300-char desc is stored as its first 200 chars,
        // while a null appName leaves appname out.
        if (appName != null && appName.length() > 200) {
            appName = appName.substring(0, 200);
        }

        if (packageName != null && packageName.length() > 200) {
            packageName = packageName.substring(0, 200);
        }

        if (desc != null && desc.length() > 200) {
            desc = desc.substring(0, 200);
        }

        if (appIcon != null && appIcon.length() > 200) {
            appIcon = appIcon.substring(0, 200);
        }

        // Fields are put in the same order as buildAdInfo, though a JSONObject's key order is not
        // part of its contract.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("packagename", packageName);
        jsonObject.put("desc", desc);
        jsonObject.put("appname", appName);
        jsonObject.put("platform", platform);
        jsonObject.put("appicon", appIcon);
        // The empty string keeps the key present; a null here would remove it instead.
        jsonObject.put("downloadurl", "");

        return jsonObject;
    }

    /**
     * 穿山甲4003版本广告参数提取方法，失败时依次尝试旧版本。
     * @param adapter 穿山甲广告作为Object
     * @return 广告信息
     */
    @Deprecated
    public static JSONObject parseCsjAdInfo(Object adapter) {
        // Entry point for csj objects. Two inline layouts run first, then the readers from
        // parseCsjV3909 down to parseCsjV3251. The first inline layout reads b and its m, e, aE
        // and d; the second reads the named fields of mMaterialMeta. Both return straight out of
        // the try on success, so jsonObject is assigned only by the fallback calls.
        Log.d("QMOSDK::ADInfoGetUtils", "穿山甲4003版本开始解析");
        JSONObject jsonObject = null;
        do {
            if (adapter == null) {
                break;
            }
            try {
                String packageName = "";
                String appName = "";
                String companyName = "";

                // 获得b作为option
                Object adOption = ReflectUtils.getField(adapter, "b");
                // With b present, a result is returned even if most values are null; only a
                // missing field, a bad cast or malformed JSON moves on to the next layout.
                if (adOption != null) {
                    // 获得m作为adDescription
                    String adDescription = (String) ReflectUtils.getField(adOption, "m");

                    // 获得e作为androidUrl
                    String androidUrl = (String) ReflectUtils.getField(adOption, "e");

                    // 获得aE作为product_ext_info
                    String product_ext_info = (String) ReflectUtils.getField(adOption, "aE");
                    // aE holds the product JSON as text; without it, package, app and company
                    // names stay "".
                    if (product_ext_info != null) {
                        JSONObject productJson = new JSONObject(product_ext_info);
                        if (productJson.has("developer_name")) {
                            companyName = productJson.getString("developer_name");
                        } else {
                            companyName = "";
                        }
                        if (productJson.has("package_name")) {
                            packageName = productJson.getString("package_name");
                        } else {
                            packageName = "";
                        }
                        if (productJson.has("app_name")) {
                            appName = productJson.getString("app_name");
                        } else {
                            appName = "";
                        }
                    }

                    String appIcon = "";
                    // 获得d中的a作为appIcon
                    Object adData = ReflectUtils.getField(adOption, "d");
                    if (adData != null) {
                        String iconUrl = (String) ReflectUtils.getField(adData, "a");
                        if (iconUrl != null && !"".equals(iconUrl)) {
                            appIcon = iconUrl;
                        }
                    }
                    Log.d("QMOSDK::ADInfoGetUtils", "adinfo:\ntype = " + "csj" + " \ndesc = " + adDescription + " \npackagename:" + packageName + " \nappname:" + appName + " \ncompanyname:" + companyName + " \ndownloadurl:" + androidUrl);
                    return buildAdInfo("csj", packageName, adDescription, appName, appIcon, androidUrl);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } while (false);
        // Always true when reached, because both inline layouts return on success and never assign
        // jsonObject.
        if (jsonObject == null) {
            Log.d("QMOSDK::ADInfoGetUtils", "穿山甲4003版本解析失败");
            Log.d("QMOSDK::ADInfoGetUtils", "穿山甲4001版本开始解析");
            do {
                if (adapter == null) {
                    break;
                }
                try {
                    String packageName = "";
                    String appName = "";
                    String companyName = "";

                    // 获得mMaterialMeta作为meta
                    Object adMeta = ReflectUtils.getField(adapter, "mMaterialMeta");
                    if (adMeta != null) {
                        // 获得mIcon作为图标数据
                        Object adData = ReflectUtils.getField(adMeta, "mIcon");

                        // 获得mDescription作为adDescription
                        String adDescription = (String) ReflectUtils.getField(adMeta, "mDescription");

                        // 获得mTargetUrl作为androidUrl
                        String androidUrl = (String) ReflectUtils.getField(adMeta, "mTargetUrl");

                        // 获得mAppManageModelJsonString作为product_ext_info
                        String product_ext_info = (String) ReflectUtils.getField(adMeta, "mAppManageModelJsonString");
                        // Same three-key extraction as the other csj readers, with "" for each
                        // absent key.
                        if (product_ext_info != null) {
                            JSONObject productJson = new JSONObject(product_ext_info);
                            if (productJson.has("developer_name")) {
                                companyName = productJson.getString("developer_name");
                            } else {
                                companyName = "";
                            }
                            if (productJson.has("package_name")) {
                                packageName = productJson.getString("package_name");
                            } else {
                                packageName = "";
                            }
                            if (productJson.has("app_name")) {
                                appName = productJson.getString("app_name");
                            } else {
                                appName = "";
                            }
                        }

                        String appIcon = "";
                        // 获得mImageUrl作为appIcon
                        if (adData != null) {
                            // The icon link is taken only when non-empty; otherwise appIcon stays
                            // "".
                            String iconUrl = (String) ReflectUtils.getField(adData, "mImageUrl");
                            if (iconUrl != null && !"".equals(iconUrl)) {
                                appIcon = iconUrl;
                            }
                        }
                        Log.d("QMOSDK::ADInfoGetUtils", "adinfo:\ntype = " + "csj" + " \ndesc = " + adDescription + " \npackagename:" + packageName + " \nappname:" + appName + " \ncompanyname:" + companyName + " \ndownloadurl:" + androidUrl);
                        // buildAdInfo stores mTargetUrl untruncated as downloadurl.
                        return buildAdInfo("csj", packageName, adDescription, appName, appIcon, androidUrl);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } while (false);
            if (jsonObject == null) {
                Log.d("QMOSDK::ADInfoGetUtils", "穿山甲4001版本解析失败");
                // The fallback chain runs parseCsjV3909, 3806, 3702, 3611, 3508, 3300 and 3251 in
                // that order. Each call is outside any try, so an exception a reader does not
                // catch itself stops the chain and leaves parseCsjAdInfo.
                jsonObject = parseCsjV3909(adapter);
                if (jsonObject == null) {
                    Log.d("QMOSDK::ADInfoGetUtils", "穿山甲3909版本解析失败");
                    jsonObject = parseCsjV3806(adapter);
                    if (jsonObject == null) {
                        Log.d("QMOSDK::ADInfoGetUtils", "穿山甲3806版本解析失败");
                        jsonObject = parseCsjV3702(adapter);
                        if (jsonObject == null) {
                            Log.d("QMOSDK::ADInfoGetUtils", "穿山甲3702版本解析失败");
                            jsonObject = parseCsjV3611(adapter);
                            if (jsonObject == null) {
                                Log.d("QMOSDK::ADInfoGetUtils", "穿山甲3611版本解析失败");
                                jsonObject = parseCsjV3508(adapter);
                                if (jsonObject == null) {
                                    Log.d("QMOSDK::ADInfoGetUtils", "穿山甲3508版本解析失败");
                                    jsonObject = parseCsjV3300(adapter);
                                    if (jsonObject == null) {
                                        Log.d("QMOSDK::ADInfoGetUtils", "穿山甲3300版本解析失败");
                                        jsonObject = parseCsjV3251(adapter);
                                        if (jsonObject == null) {
                                            Log.d("QMOSDK::ADInfoGetUtils", "穿山甲3251版本解析失败");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null only when both inline layouts and all seven fallback readers failed.
        return jsonObject;
    }
}
