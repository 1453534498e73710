/*
 * Pulls the promoted app's package name, description, display name, icon URL and sometimes a
 * download link out of live reward-ad objects by reading their private fields through reflection,
 * and can send the resulting record to a logging endpoint. GetAdInfo picks a per-SDK entry by the
 * ad object's exact runtime class name, and each entry runs a fixed chain of layout readers,
 * returning the first non-null JSONObject. The TOPON and MOBRAIN readers first ask the ad for a
 * network id, walk to the wrapped network ad and re-enter the per-network entries, so a single
 * call can nest two fallback chains. Every leaf reader passes its strings to creatPkgInfo, which
 * builds the shared JSON shape that Report later reads back. Report only sends once GAMEID and
 * USERID have been assigned.
 */
package demo.adchannel.utils;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import demo.adchannel.def.ADChannelDef;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and nothing is cached between calls, so every lookup re-reads the ad
 * object from scratch; the only shared state is the pair of public ids that Report requires.
 */
public class ADInfoGetUtils {
    /**
     * Evaluates to "QMOSDK::ADInfoGetUtils" and is used as the Android log tag by every method
     * here.
     */
    private static String TAG = "QMOSDK::" + ADInfoGetUtils.class.getSimpleName();
    /**
     * Report sends each record as a GET request to this URL, with all record fields as query
     * parameters.
     */
    private static final String BaseUrl = "https://adlog.example/MiniGameLog/log/adContentCensus.action";

    /**
     * 输出ad的信息
     */
    public static JSONObject GetAdInfo(Object _ad) {
        // Result stays null for a null argument and for any class not matched below; callers must
        // treat null as "no info", never as an error signal.
        JSONObject result = null;
        if (_ad == null) {
            Log.e(TAG, "解析对象不能为null");
            return result;
        }
        // Matching is exact string equality on getName(), so a subclass or proxy of a listed type
        // falls to the else branch and only its name is logged; the SDK classes need not be
        // present at compile time for this check.
        String clsname = _ad.getClass().getName();
        if (clsname.equals("com.bytedance.msdk.api.reward.TTRewardAd")) {
            // The first listed class goes to the MOBRAIN chain, which reads a platform id from the
            // ad before descending.
            result = GetAdInfo_MOBRAIN(_ad);
        } else if (clsname.equals("com.anythink.core.api.ATAdInfo") || clsname.equals("com.anythink.core.common.b.h")) {
            result = GetAdInfo_TOPON(_ad);
        } else if (clsname.equals("com.bytedance.sdk.openadsdk.TTRewardVideoAd")) {
            result = GetAdInfo_CSJ(_ad);
        } else if (clsname.equals("com.qq.e.ads.rewardvideo.RewardVideoAD")) {
            result = GetAdInfo_GDT(_ad);
        } else if (clsname.equals("com.kwad.sdk.api.KsRewardVideoAd")) {
            result = GetAdInfo_KS(_ad);
        } else {
            // GetAdInfo_MINTEGRAL has no branch here; in this file it is reached only from the
            // TOPON readers.
            Log.e(TAG, "解析对象没有适配:" + clsname);
        }
        // Returns whatever the chosen chain produced, which is null when every reader in that
        // chain failed.
        return result;
    }

    /**
     * 拼json
     *
     * @param desc        广告行为描述
     * @param packagename 包名
     * @param appname     应用名
     */
    private static JSONObject creatPkgInfo(String platform, String packagename, String desc, String appname, String appicon, String downloadurl) throws JSONException {
        // Works on copies of the parameters so each one can be replaced by its shortened form
        // without touching the others.
        String _appname = appname;
        String _packagename = packagename;
        String _desc = desc;
        String _appicon = appicon;
        // Caps the four text fields at 200 UTF-16 chars: a 250-char app name keeps chars 0 to 199,
        // a 200-char one is kept whole, and null skips the cut.
        if (_appname != null && _appname.length() > 200) {
            _appname = _appname.substring(0, 200);
        }
        if (_packagename != null && _packagename.length() > 200) {
            _packagename = _packagename.substring(0, 200);
        }
        if (_desc != null && _desc.length() > 200) {
            _desc = _desc.substring(0, 200);
        }
        if (_appicon != null && _appicon.length() > 200) {
            _appicon = _appicon.substring(0, 200);
        }
        // These six keys are what Report reads back; with org.json a null value leaves its key
        // out, so a null packagename makes Report refuse to send the record.
        JSONObject tmp = new JSONObject();
        tmp.put("packagename", _packagename);
        tmp.put("desc", _desc);
        tmp.put("appname", _appname);
        // The platform tag and the download link are written without the 200-char cap applied to
        // the other fields.
        tmp.put("platform", platform);
        tmp.put("appicon", _appicon);
        tmp.put("downloadurl", downloadurl);

        // Always a fresh object, so callers may change the returned record without affecting any
        // other result.
        return tmp;
    }

    /**
     * 拼json
     *
     * @param desc        广告行为描述
     * @param packagename 包名
     * @param appname     应用名
     */
    private static JSONObject creatPkgInfo(String platform, String packagename, String desc, String appname, String appicon) throws JSONException {
        // Same trimming and keys as the six-argument form, for readers that found no download
        // link.
        String _appname = appname;
        String _packagename = packagename;
        String _desc = desc;
        String _appicon = appicon;
        // Example: a description of 300 chars is stored as its first 200; one of 199 chars is
        // stored unchanged.
        if (_appname != null && _appname.length() > 200) {
            _appname = _appname.substring(0, 200);
        }
        if (_packagename != null && _packagename.length() > 200) {
            _packagename = _packagename.substring(0, 200);
        }
        if (_desc != null && _desc.length() > 200) {
            _desc = _desc.substring(0, 200);
        }
        if (_appicon != null && _appicon.length() > 200) {
            _appicon = _appicon.substring(0, 200);
        }
        // Built in the same key order as the six-argument form so both produce the same record
        // shape.
        JSONObject tmp = new JSONObject();
        tmp.put("packagename", _packagename);
        tmp.put("desc", _desc);
        tmp.put("appname", _appname);
        tmp.put("platform", platform);
        tmp.put("appicon", _appicon);
        // Always writes an empty string here, so the downloadurl key exists in every record built
        // by this overload.
        tmp.put("downloadurl", "");

        return tmp;
    }

    @Deprecated
    public static JSONObject GetAdInfo_MOBRAIN(Object _ad) {
        // Tries the 2600 layout, then 2500, then 2411, stopping at the first non-null record; the
        // readers return null instead of throwing when fields are missing, which is what lets the
        // chain fall through.
        JSONObject tmp = GetAdInfo_MOBRAIN_2600(_ad);
        if (tmp == null) {
            Log.d(TAG, "Mobrain2600版本解析失败");
            // Only reached when the newer reader gave null, whether from a wrong layout, an
            // unknown platform id or a failure inside the nested network chain.
            tmp = GetAdInfo_MOBRAIN_2500(_ad);
            if (tmp == null) {
                Log.d(TAG, "Mobrain2500版本解析失败");
                tmp = GetAdInfo_MOBRAIN_2411(_ad);
                if (tmp == null) {
                    // Every layout failed; the null is returned to the caller with only this error
                    // in the log.
                    Log.e(TAG, "Mobrain2411广告解析失败");
                }
            }
        }

        return tmp;
    }

    @Deprecated
    public static JSONObject GetAdInfo_TOPON(Object _ad) {
        // Six readers are tried in fixed order, 5771 down to 571, and the first non-null record
        // wins.
        JSONObject tmp = GetAdInfo_TOPON_5771(_ad);//5.7.7.1
        if (tmp == null) {
            Log.d(TAG, "Topon5771版本解析失败");
            // A null from the reader above can also mean its nested network chain failed, so this
            // reader may repeat the same nested work on a different field path.
            tmp = GetAdInfo_TOPON_5764(_ad);//5.7.6.4
            if (tmp == null) {
                Log.d(TAG, "Topon5764版本解析失败");
                tmp = GetAdInfo_TOPON_5757(_ad);//5.7.5.7
                if (tmp == null) {
                    Log.d(TAG, "Topon5757版本解析失败");
                    tmp = GetAdInfo_TOPON_5727(_ad);//5.7.2.7
                    if (tmp == null) {
                        Log.d(TAG, "Topon5727版本解析失败");
                        // The last two readers build a placeholder record for network id 6 without
                        // reading the ad, so they can succeed where newer readers returned null.
                        tmp = GetAdInfo_TOPON_5711(_ad);//5.7.1.1
                        if (tmp == null) {
                            Log.d(TAG, "Topon5711版本解析失败");
                            tmp = GetAdInfo_TOPON_571(_ad);//5.7.1
                            if (tmp == null) {
                                // After the sixth failure the method returns null and logs only at
                                // debug level.
                                Log.d(TAG, "Topon571版本解析失败");
                            }
                        }
                    }
                }
            }
        }
        return tmp;
    }

    @Deprecated
    public static JSONObject GetAdInfo_CSJ(Object _ad) {
        // Nine readers run in order 4003, 4001, 3909, 3806, 3702, 3611, 3508, 3300, 3251; each
        // expects a different set of private field names inside the ad.
        JSONObject tmp = GetAdInfo_CSJ_4003(_ad);
        if (tmp == null) {
            Log.d(TAG, "穿山甲4003版本解析失败");
            tmp = GetAdInfo_CSJ_4001(_ad);
            if (tmp == null) {
                Log.d(TAG, "穿山甲4001版本解析失败");
                tmp = GetAdInfo_CSJ_3909(_ad);
                if (tmp == null) {
                    Log.d(TAG, "穿山甲3909版本解析失败");
                    // From here the readers all start at field "b" but read the embedded JSON text
                    // from a different field each.
                    tmp = GetAdInfo_CSJ_3806(_ad);
                    if (tmp == null) {
                        Log.d(TAG, "穿山甲3806版本解析失败");
                        tmp = GetAdInfo_CSJ_3702(_ad);
                        if (tmp == null) {
                            Log.d(TAG, "穿山甲3702版本解析失败");
                            tmp = GetAdInfo_CSJ_3611(_ad);
                            if (tmp == null) {
                                Log.d(TAG, "穿山甲3611版本解析失败");
                                tmp = GetAdInfo_CSJ_3508(_ad);
                                if (tmp == null) {
                                    Log.d(TAG, "穿山甲3508版本解析失败");
                                    // The 3300 and 3251 readers are the last two tried; 3251 reads
                                    // fields directly instead of parsing JSON text.
                                    tmp = GetAdInfo_CSJ_3300(_ad);
                                    if (tmp == null) {
                                        Log.d(TAG, "穿山甲3300版本解析失败");
                                        tmp = GetAdInfo_CSJ_3251(_ad);
                                        if (tmp == null) {
                                            // All nine readers returned null, so tmp is still null
                                            // here.
                                            Log.d(TAG, "穿山甲3251版本解析失败");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null when no CSJ layout matched; the TOPON and MOBRAIN readers pass this straight
        // through.
        return tmp;
    }

    @Deprecated
    public static JSONObject GetAdInfo_GDT(Object _ad) {
        // Nine readers are tried in this order, which is not sorted by suffix: 42511121 is tried
        // before 42701140.
        JSONObject tmp = GetAdInfo_GDT_44101280(_ad);
        if (tmp == null) {
            Log.d(TAG, "广点通44101280版本解析失败");
            tmp = GetAdInfo_GDT_43901260(_ad);
            if (tmp == null) {
                Log.d(TAG, "广点通43901260版本解析失败");
                tmp = GetAdInfo_GDT_43801250(_ad);
                if (tmp == null) {
                    Log.d(TAG, "广点通43801250版本解析失败");
                    // Both 43321202 variants run after 43511221; the plain variant uses a
                    // one-level superclass walk and the "_a" variant a two-level one.
                    tmp = GetAdInfo_GDT_43511221(_ad);
                    if (tmp == null) {
                        Log.d(TAG, "广点通43511221版本解析失败");
                        tmp = GetAdInfo_GDT_43321202(_ad);
                        if (tmp == null) {
                            Log.d(TAG, "广点通43321202版本解析失败");
                            tmp = GetAdInfo_GDT_43321202_a(_ad);
                            if (tmp == null) {
                                Log.d(TAG, "广点通43321202_a版本解析失败");
                                tmp = GetAdInfo_GDT_42941164(_ad);
                                if (tmp == null) {
                                    Log.d(TAG, "广点通42941164版本解析失败");
                                    // The last two readers read typed fields instead of a JSON
                                    // object and always produce an empty icon.
                                    tmp = GetAdInfo_GDT_42511121(_ad);
                                    if (tmp == null) {
                                        Log.d(TAG, "广点通42511121版本解析失败");
                                        tmp = GetAdInfo_GDT_42701140(_ad);
                                        if (tmp == null) {
                                            Log.d(TAG, "广点通42701140版本解析失败");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null when every GDT layout failed; GDT records never carry a company name field.
        return tmp;
    }

    @Deprecated
    public static JSONObject GetAdInfo_KS(Object _ad) {
        // Three readers are tried in order 339, 330, 336; all read the same five fields and differ
        // only in the first field name on the ad.
        JSONObject tmp = GetAdInfo_KS_339(_ad);
        if (tmp == null) {
            Log.d(TAG, "快手339版本解析失败");
            tmp = GetAdInfo_KS_330(_ad);
            if (tmp == null) {
                Log.d(TAG, "快手330版本解析失败");
                tmp = GetAdInfo_KS_336(_ad);
                if (tmp == null) {
                    Log.d(TAG, "快手336版本解析失败");
                }
            }
        }
        // Null when none of the three entry fields exists or holds a value.
        return tmp;
    }

    @Deprecated
    public static JSONObject GetAdInfo_MINTEGRAL(Object _ad) {
        // A single reader, so any layout mismatch gives null straight away.
        JSONObject tmp = GetAdInfo_MINTEGRAL_1090(_ad);
        if (tmp == null) {
            Log.d(TAG, "Mintagral 1090版本解析失败");
        }
        // Returned to a TOPON reader, which stores it as its own result.
        return tmp;
    }

    private static JSONObject GetAdInfo_MINTEGRAL_1090(Object _ad) {
        // Walks "controller", then "j", then a list field, then reads four string fields from the
        // first list entry.
        Log.d(TAG, "Mintagral 10.9.0版本开始解析");
        JSONObject result = null;
        // A null argument returns before any reflection is attempted.
        if (_ad == null) return result;

        try {

            // Each hop is null-checked, so a missing object yields null while a missing field
            // throws and is caught below; both end in a null result.
            Object inner = ReflectionUtils.getPrivateField(_ad, "controller");
            if (inner == null) return result;
            Object inner2 = ReflectionUtils.getPrivateField(inner, "j");
            if (inner2 == null) return result;
            // Four names are tried in turn and the first non-null wins: if "L" is null and "F"
            // holds the list, "K" and "ads" are never read.
            Object zData = ReflectionUtils.getPrivateField(inner2, "L");
            if (zData == null) {
                zData = ReflectionUtils.getPrivateField(inner2, "F");
            }
            if (zData == null) {
                zData = ReflectionUtils.getPrivateField(inner2, "K");
            }
            if (zData == null) {
                zData = ReflectionUtils.getPrivateField(inner2, "ads");
            }
            if (zData == null) return result;
            // A value that is not an ArrayList throws ClassCastException here, which the catch
            // list turns into a null result.
            ArrayList<Object> list = (ArrayList<Object>) zData;
            // An empty list gives null; only index 0 is used, so later entries never contribute.
            if (list.size() < 1) return result;
            Object inner3 = list.get(0);
            if (inner3 == null) return result;
            Class<?> cls_d = inner3.getClass();
            if (cls_d == null) return result;
            // The four fields are looked up against the entry's direct superclass, so the entry
            // class itself must be one level below the class that declares them.
            Class<?> cls_d_father = cls_d.getSuperclass();
            if (cls_d_father == null) return result;

            Object desc_obj = ReflectionUtils.getPrivateField(inner3, cls_d_father, "appDesc");
            // instanceof rejects both null and non-String values, so one missing text field drops
            // the whole record rather than storing a partial one.
            if (!(desc_obj instanceof String)) return result;
            String desc = (String) desc_obj;

            Object packagename_obj = ReflectionUtils.getPrivateField(inner3, cls_d_father, "packageName");
            if (!(packagename_obj instanceof String)) return result;
            String packagename = (String) packagename_obj;

            Object appname_obj = ReflectionUtils.getPrivateField(inner3, cls_d_father, "appName");
            if (!(appname_obj instanceof String)) return result;
            String appname = (String) appname_obj;

            // The icon is held to the same rule as the text fields: no string, no record.
            Object appicon_obj = ReflectionUtils.getPrivateField(inner3, cls_d_father, "iconUrl");
            if (!(appicon_obj instanceof String)) return result;
            String appicon = (String) appicon_obj;

            // Company name is printed empty because this layout offers no source for it.
            Log.d(TAG, "type = " + ADChannelDef.MINTEGRAL + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:");
            // Tagged with the MINTEGRAL platform constant, and the five-argument builder leaves
            // downloadurl empty.
            result = creatPkgInfo(ADChannelDef.MINTEGRAL, packagename, desc, appname, appicon);

        } catch (NoSuchFieldException e) {
            // Each failure in this list is printed and swallowed, leaving result null so the
            // caller's fallback can continue.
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
        // Non-null only if every step above succeeded and creatPkgInfo returned.
        return result;
    }

    /**
     * 穿山甲3.2.5.1广告解析
     */
    private static JSONObject GetAdInfo_CSJ_3251(Object _ad) {

        // Reads object "b", then string "k" from it for the description, and the rest from its
        // nested object "V".
        Log.d(TAG, "穿山甲3251版本开始解析");
        JSONObject result = null;
        // Returns null at once for a null argument, as all readers here do.
        if (_ad == null) return result;
        try {
            // A missing "b" field throws NoSuchFieldException and is caught, so the method gives
            // null instead of failing the chain.
            Object inner = ReflectionUtils.getPrivateField(_ad, "b");
            if (inner == null) return result;

            //packagename,devname,appname在V里
            Object v = ReflectionUtils.getPrivateField(inner, "V");
            // Without "V" there is nothing to read package or app name from, so the method stops.
            if (v == null) return result;

            //desc在这个层级
            Object desc_obj = ReflectionUtils.getPrivateField(inner, "k");
            // Requires a String; null or any other type ends the method with a null result.
            if (!(desc_obj instanceof String)) return result;
            String desc = (String) desc_obj;

            // The company name is read and logged but never stored; creatPkgInfo has no slot for
            // it.
            Object companyname_obj = ReflectionUtils.getPrivateField(v, "b");
            if (!(companyname_obj instanceof String)) return result;
            String companyname = (String) companyname_obj;

            Object packagename_obj = ReflectionUtils.getPrivateField(v, "e");
            if (!(packagename_obj instanceof String)) return result;
            String packagename = (String) packagename_obj;

            // An empty app name is accepted here and replaced by the fallbacks below.
            Object appname_obj = ReflectionUtils.getPrivateField(v, "f");
            if (!(appname_obj instanceof String)) return result;
            String appname = (String) appname_obj;

            //V里拿不到时,尝试去l和r里拿
            String appicon = "";
            // Falls back first to "l", then to "r": if "f" is empty and "l" holds "abc", "r" is
            // never read; if "l" is not a String the method returns null even when "r" could have
            // supplied a name.
            if (appname == null || appname.equals("")) {
                Object appname_obj2 = ReflectionUtils.getPrivateField(inner, "l");
                if (!(appname_obj2 instanceof String)) return result;
                appname = (String) appname_obj2;
            }
            // Only reached with an empty name after the "l" fallback, and returns null if "r" is
            // not a String.
            if (appname == null || appname.equals("")) {
                Object appname_obj2 = ReflectionUtils.getPrivateField(inner, "r");
                if (!(appname_obj2 instanceof String)) return result;
                appname = (String) appname_obj2;
            }

            // Logged before the record is built, so a later JSONException still leaves this trace.
            Log.d(TAG, "type = " + ADChannelDef.CSJ + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            // Built with the five-argument form, so downloadurl is empty for this layout.
            result = creatPkgInfo(ADChannelDef.CSJ, packagename, desc, appname, appicon);

        } catch (NoSuchFieldException e) {
            // Every listed exception is printed and swallowed, so the caller sees only null and
            // moves on.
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

        // Null unless creatPkgInfo was reached.
        return result;
    }

    /**
     * 穿山甲3.3.0.0广告解析
     */
    private static JSONObject GetAdInfo_CSJ_3300(Object _ad) {

        // Reads object "b", takes the description from its field "l", parses JSON text from "ah"
        // and an icon URL from field "a" of object "c".
        Log.d(TAG, "穿山甲3300版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            //packagename,devname,appname在ah里
            Object inner = ReflectionUtils.getPrivateField(_ad, "b");
            // Returns null directly when "b" is empty; a missing field throws and is caught
            // instead.
            if (inner == null) return null;

            // Not checked here; a null "c" only means no icon, handled further down.
            Object inner3 = ReflectionUtils.getPrivateField(inner, "c");

            //desc在这个层级
            String s_desc = (String) ReflectionUtils.getPrivateField(inner, "l");

            // Defaults stay empty strings when the JSON lacks a key, so the record still has those
            // keys.
            String s_companyname = "";
            String s_packagename = "";
            String s_appname = "";
            // A non-String value throws ClassCastException and malformed text throws
            // JSONException; both are caught and give null.
            String json_str = (String) ReflectionUtils.getPrivateField(inner, "ah");
            if (json_str != null) {
                JSONObject json = new JSONObject(json_str);
                if (json != null) {
                    // Each key is read only if present, so missing keys keep the empty default
                    // instead of throwing.
                    if (json.has("developer_name")) {
                        s_companyname = json.getString("developer_name");
                    }
                    if (json.has("package_name")) {
                        s_packagename = json.getString("package_name");
                    }
                    if (json.has("app_name")) {
                        s_appname = json.getString("app_name");
                    }
                }
            }

            String appicon = "";
            // The icon is optional: a null "c" or an empty "a" leaves the icon as an empty string.
            if (inner3 != null) {
                String tmp = (String) ReflectionUtils.getPrivateField(inner3, "a");
                // Only a non-empty URL replaces the default, so an empty string and a missing
                // value give the same result.
                if (tmp != null && !"".equals(tmp)) appicon = tmp;
            }

            // The description may still be null here if field "l" held null; creatPkgInfo then
            // leaves the desc key out.
            Log.d(TAG, "type = " + ADChannelDef.CSJ + " desc = " + s_desc + " packagename:" + s_packagename + " appname:" + s_appname + " companyname:" + s_companyname);
            // Five-argument form, so downloadurl is empty for this layout.
            result = creatPkgInfo(ADChannelDef.CSJ, s_packagename, s_desc, s_appname, appicon);

        } catch (NoSuchFieldException e) {
            // Reflection, cast and JSON failures all end in null, which hands control to the 3251
            // reader.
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

        // Null whenever any step threw or "b" was empty.
        return result;
    }

    /**
     * 穿山甲4.0.0.3广告解析
     */
    private static JSONObject GetAdInfo_CSJ_4003(Object _ad) {

        // Reads object "b" and takes the description from "m", the download link from "e", JSON
        // text from "aE" and the icon from field "a" of "d".
        Log.d(TAG, "穿山甲4003版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            //packagename,devname,appname在aE里
            Object inner = ReflectionUtils.getPrivateField(_ad, "b");
            // Returns null directly so the 4001 reader is tried next.
            if (inner == null) return null;

            //desc在这个层级
            String s_desc = (String) ReflectionUtils.getPrivateField(inner, "m");

            // Empty defaults survive when the JSON text is null or lacks the key.
            String s_companyname = "";
            String s_packagename = "";
            String s_appname = "";
            // Cast to String; a non-String value throws ClassCastException and the whole record is
            // dropped.
            String downloadurl = (String) ReflectionUtils.getPrivateField(inner, "e");
            // Holds JSON text with developer_name, package_name and app_name keys; a null here
            // keeps all three empty and still produces a record.
            String json_str = (String) ReflectionUtils.getPrivateField(inner, "aE");
            if (json_str != null) {
                JSONObject json = new JSONObject(json_str);
                if (json != null) {
                    // Read with has() first, so a missing key never throws and keeps the default.
                    if (json.has("developer_name")) {
                        s_companyname = json.getString("developer_name");
                    }
                    if (json.has("package_name")) {
                        s_packagename = json.getString("package_name");
                    }
                    if (json.has("app_name")) {
                        s_appname = json.getString("app_name");
                    }
                }
            }

            // Looked up after the JSON step, so a JSON failure ends the method before "d" is read.
            Object inner3 = ReflectionUtils.getPrivateField(inner, "d");
            String appicon = "";
            if (inner3 != null) {
                String tmp = (String) ReflectionUtils.getPrivateField(inner3, "a");
                // An empty icon URL keeps the default empty string.
                if (tmp != null && !"".equals(tmp)) appicon = tmp;
            }
            // Multi-line debug output including the download link, which the older five-argument
            // layouts do not have.
            Log.d(TAG, "adinfo:\n" + "type = " + ADChannelDef.CSJ + " \ndesc = " + s_desc + " \npackagename:" + s_packagename + " \nappname:" + s_appname + " \ncompanyname:" + s_companyname + " \ndownloadurl:" + downloadurl);
            // Six-argument form: downloadurl comes from "e" and is stored without the 200-char
            // cap.
            result = creatPkgInfo(ADChannelDef.CSJ, s_packagename, s_desc, s_appname, appicon, downloadurl);
        } catch (NoSuchFieldException e) {
            // All failures are printed and dropped; the chain then falls to the 4001 reader.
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

        // Null unless every read and the JSON parse succeeded.
        return result;
    }

    /**
     * 穿山甲4.0.0.1广告解析
     */
    private static JSONObject GetAdInfo_CSJ_4001(Object _ad) {

        // Unlike the other CSJ readers this layout uses descriptive field names, starting from
        // "mMaterialMeta".
        Log.d(TAG, "穿山甲4001版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            //inner是物料对象
            Object inner = ReflectionUtils.getPrivateField(_ad, "mMaterialMeta");
            // A null material object ends the method; the 3909 reader runs next.
            if (inner == null) return null;
            // The icon holder is optional and is checked before its URL is read.
            Object imageObj = ReflectionUtils.getPrivateField(inner, "mIcon");

            //desc在这个层级
            String s_desc = (String) ReflectionUtils.getPrivateField(inner, "mDescription");

            // Defaults keep the keys present with empty values when the JSON text is null or lacks
            // them.
            String s_companyname = "";
            String s_packagename = "";
            String s_appname = "";
            // The link comes from "mTargetUrl" and is passed unchanged to creatPkgInfo.
            String downloadurl = (String) ReflectionUtils.getPrivateField(inner, "mTargetUrl");
            // Same JSON keys as the other CSJ readers, held under a descriptive field name here.
            String json_str = (String) ReflectionUtils.getPrivateField(inner, "mAppManageModelJsonString");
            if (json_str != null) {
                JSONObject json = new JSONObject(json_str);
                if (json != null) {
                    // Company name is read only for the log line and is never stored.
                    if (json.has("developer_name")) {
                        s_companyname = json.getString("developer_name");
                    }
                    if (json.has("package_name")) {
                        s_packagename = json.getString("package_name");
                    }
                    if (json.has("app_name")) {
                        s_appname = json.getString("app_name");
                    }
                }
            }

            String appicon = "";
            // A null icon object or an empty "mImageUrl" leaves the icon as an empty string.
            if (imageObj != null) {
                String tmp = (String) ReflectionUtils.getPrivateField(imageObj, "mImageUrl");
                if (tmp != null && !"".equals(tmp)) appicon = tmp;
            }
            // Logs the download link as well, like the 4003 reader.
            Log.d(TAG, "adinfo:\n" + "type = " + ADChannelDef.CSJ + " \ndesc = " + s_desc + " \npackagename:" + s_packagename + " \nappname:" + s_appname + " \ncompanyname:" + s_companyname + " \ndownloadurl:" + downloadurl);
            // Six-argument form, so this layout's record includes a download link.
            result = creatPkgInfo(ADChannelDef.CSJ, s_packagename, s_desc, s_appname, appicon, downloadurl);

        } catch (NoSuchFieldException e) {
            // Every failure leaves result null and the 3909 reader is tried next.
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

        // Null on any failure or when "mMaterialMeta" is null.
        return result;
    }

    /**
     * 穿山甲3.9.0.9广告解析
     */
    private static JSONObject GetAdInfo_CSJ_3909(Object _ad) {

        // Same path as 4003 but the description is in "n" and the JSON text in "aA".
        Log.d(TAG, "穿山甲3909版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            //packagename,devname,appname,desc在b里面
            Object inner = ReflectionUtils.getPrivateField(_ad, "b");
            // Null "b" returns at once; a missing field throws and is caught.
            if (inner == null) return null;

            // Read before the description; if null, the icon simply stays empty.
            Object inner3 = ReflectionUtils.getPrivateField(inner, "d");

            //desc在这个层级
            String s_desc = (String) ReflectionUtils.getPrivateField(inner, "n");
            //downloadurl和icon在这里
            String s_companyname = "";
            // These three defaults are what the record holds when "aA" is null.
            String s_packagename = "";
            String s_appname = "";
            // The download link comes from "e" as in 4003.
            String downloadurl = (String) ReflectionUtils.getPrivateField(inner, "e");
            // Parsed as JSON only when non-null; malformed text throws JSONException and drops the
            // record.
            String json_str = (String) ReflectionUtils.getPrivateField(inner, "aA");
            if (json_str != null) {
                JSONObject json = new JSONObject(json_str);
                if (json != null) {
                    // Each key is checked before it is read, so a partial JSON still yields a
                    // record.
                    if (json.has("developer_name")) {
                        s_companyname = json.getString("developer_name");
                    }
                    if (json.has("package_name")) {
                        s_packagename = json.getString("package_name");
                    }
                    if (json.has("app_name")) {
                        s_appname = json.getString("app_name");
                    }
                }
            }

            String appicon = "";
            // Only a non-empty "a" on "d" becomes the icon.
            if (inner3 != null) {
                String tmp = (String) ReflectionUtils.getPrivateField(inner3, "a");
                if (tmp != null && !"".equals(tmp)) appicon = tmp;
            }

            // Multi-line log with the download link, matching the 4003 format.
            Log.d(TAG, "adinfo:\n" + "type = " + ADChannelDef.CSJ + " \ndesc = " + s_desc + " \npackagename:" + s_packagename + " \nappname:" + s_appname + " \ncompanyname:" + s_companyname + " \ndownloadurl:" + downloadurl);
            // Six-argument form with the link from "e".
            result = creatPkgInfo(ADChannelDef.CSJ, s_packagename, s_desc, s_appname, appicon, downloadurl);

        } catch (NoSuchFieldException e) {
            // Failures are swallowed; the 3806 reader runs next.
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

        // Null unless the record was built.
        return result;
    }

    /**
     * 穿山甲3.8.0.6广告解析
     */
    private static JSONObject GetAdInfo_CSJ_3806(Object _ad) {

        // Same path as 3909 with the JSON text in "ap".
        Log.d(TAG, "穿山甲3806版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // Entry object "b"; a missing field throws NoSuchFieldException, which is caught.
            Object inner = ReflectionUtils.getPrivateField(_ad, "b");
            if (inner == null) return null;

            // The icon holder "d" is optional.
            Object inner3 = ReflectionUtils.getPrivateField(inner, "d");

            //desc在这个层级
            String s_desc = (String) ReflectionUtils.getPrivateField(inner, "n");
            //downloadurl和icon在这里
            String s_companyname = "";
            // Empty defaults cover a null JSON string.
            String s_packagename = "";
            String s_appname = "";
            // The download link comes from "e", as in the two newer readers.
            String downloadurl = (String) ReflectionUtils.getPrivateField(inner, "e");
            // Only this field name differs from the 3909 layout.
            String json_str = (String) ReflectionUtils.getPrivateField(inner, "ap");
            if (json_str != null) {
                JSONObject json = new JSONObject(json_str);
                if (json != null) {
                    // Present keys overwrite the empty defaults; absent ones leave them.
                    if (json.has("developer_name")) {
                        s_companyname = json.getString("developer_name");
                    }
                    if (json.has("package_name")) {
                        s_packagename = json.getString("package_name");
                    }
                    if (json.has("app_name")) {
                        s_appname = json.getString("app_name");
                    }
                }
            }

            String appicon = "";
            // Icon is read only from a non-null holder and kept only when non-empty.
            if (inner3 != null) {
                String tmp = (String) ReflectionUtils.getPrivateField(inner3, "a");
                if (tmp != null && !"".equals(tmp)) appicon = tmp;
            }

            // Same multi-line log format as the newer readers.
            Log.d(TAG, "adinfo:\n" + "type = " + ADChannelDef.CSJ + " \ndesc = " + s_desc + " \npackagename:" + s_packagename + " \nappname:" + s_appname + " \ncompanyname:" + s_companyname + " \ndownloadurl:" + downloadurl);
            // Six-argument form, so the link from "e" is kept.
            result = creatPkgInfo(ADChannelDef.CSJ, s_packagename, s_desc, s_appname, appicon, downloadurl);

        } catch (NoSuchFieldException e) {
            // Any failure returns null and the 3702 reader follows.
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

        // Null on any failure.
        return result;
    }

    /**
     * 穿山甲3.7.0.2广告解析
     */
    private static JSONObject GetAdInfo_CSJ_3702(Object _ad) {

        // Same path as 3806 but with JSON text in "al" and no download link read.
        Log.d(TAG, "穿山甲3702版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // Entry object "b", as in the other CSJ readers from 3909 down.
            Object inner = ReflectionUtils.getPrivateField(_ad, "b");
            if (inner == null) return null;

            // Optional icon holder "d".
            Object inner3 = ReflectionUtils.getPrivateField(inner, "d");

            //desc在这个层级
            String s_desc = (String) ReflectionUtils.getPrivateField(inner, "n");

            // Empty defaults survive when "al" is null or lacks a key.
            String s_companyname = "";
            String s_packagename = "";
            String s_appname = "";
            // Cast to String; any other type throws ClassCastException and the record is dropped.
            String json_str = (String) ReflectionUtils.getPrivateField(inner, "al");
            if (json_str != null) {
                JSONObject json = new JSONObject(json_str);
                if (json != null) {
                    // Each key is read only when present.
                    if (json.has("developer_name")) {
                        s_companyname = json.getString("developer_name");
                    }
                    if (json.has("package_name")) {
                        s_packagename = json.getString("package_name");
                    }
                    if (json.has("app_name")) {
                        s_appname = json.getString("app_name");
                    }
                }
            }

            String appicon = "";
            // The icon is taken from "a" on "d" only when non-empty.
            if (inner3 != null) {
                String tmp = (String) ReflectionUtils.getPrivateField(inner3, "a");
                if (tmp != null && !"".equals(tmp)) appicon = tmp;
            }

            // Single-line log, with no download link in this layout.
            Log.d(TAG, "type = " + ADChannelDef.CSJ + " desc = " + s_desc + " packagename:" + s_packagename + " appname:" + s_appname + " companyname:" + s_companyname);
            // Five-argument form, so downloadurl is stored as an empty string.
            result = creatPkgInfo(ADChannelDef.CSJ, s_packagename, s_desc, s_appname, appicon);

        } catch (NoSuchFieldException e) {
            // Failures fall through to the 3611 reader.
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

        // Null unless every step worked.
        return result;
    }

    /**
     * 穿山甲3.6.1.1广告解析
     */
    private static JSONObject GetAdInfo_CSJ_3611(Object _ad) {

        // Same path as 3702 with the JSON text in "ak".
        Log.d(TAG, "穿山甲3611版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // Entry object "b"; null ends the method.
            Object inner = ReflectionUtils.getPrivateField(_ad, "b");
            if (inner == null) return null;

            // Optional icon holder "d".
            Object inner3 = ReflectionUtils.getPrivateField(inner, "d");

            //desc在这个层级
            String s_desc = (String) ReflectionUtils.getPrivateField(inner, "n");

            // Defaults used when "ak" is null.
            String s_companyname = "";
            String s_packagename = "";
            String s_appname = "";
            // Only the JSON field name differs from 3702.
            String json_str = (String) ReflectionUtils.getPrivateField(inner, "ak");
            if (json_str != null) {
                JSONObject json = new JSONObject(json_str);
                if (json != null) {
                    // Company name is read for the log only.
                    if (json.has("developer_name")) {
                        s_companyname = json.getString("developer_name");
                    }
                    if (json.has("package_name")) {
                        s_packagename = json.getString("package_name");
                    }
                    if (json.has("app_name")) {
                        s_appname = json.getString("app_name");
                    }
                }
            }

            String appicon = "";
            // An empty or missing icon URL keeps the empty default.
            if (inner3 != null) {
                String tmp = (String) ReflectionUtils.getPrivateField(inner3, "a");
                if (tmp != null && !"".equals(tmp)) appicon = tmp;
            }

            // Same single-line log as 3702.
            Log.d(TAG, "type = " + ADChannelDef.CSJ + " desc = " + s_desc + " packagename:" + s_packagename + " appname:" + s_appname + " companyname:" + s_companyname);
            // Five-argument form with an empty download link.
            result = creatPkgInfo(ADChannelDef.CSJ, s_packagename, s_desc, s_appname, appicon);

        } catch (NoSuchFieldException e) {
            // Failures lead on to the 3508 reader.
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

        // Null on any failure.
        return result;
    }

    /**
     * 穿山甲3.5.0.8广告解析
     */
    private static JSONObject GetAdInfo_CSJ_3508(Object _ad) {

        // Same path as 3611 with the JSON text in "af".
        Log.d(TAG, "穿山甲3508版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // Entry object "b".
            Object inner = ReflectionUtils.getPrivateField(_ad, "b");
            if (inner == null) return null;

            // Optional icon holder "d".
            Object inner3 = ReflectionUtils.getPrivateField(inner, "d");

            //desc在这个层级
            String s_desc = (String) ReflectionUtils.getPrivateField(inner, "n");

            // Defaults survive a null "af".
            String s_companyname = "";
            String s_packagename = "";
            String s_appname = "";
            // Only this field name differs from the newer readers of this family.
            String json_str = (String) ReflectionUtils.getPrivateField(inner, "af");
            if (json_str != null) {
                JSONObject json = new JSONObject(json_str);
                if (json != null) {
                    // Each JSON key is read only if present.
                    if (json.has("developer_name")) {
                        s_companyname = json.getString("developer_name");
                    }
                    if (json.has("package_name")) {
                        s_packagename = json.getString("package_name");
                    }
                    if (json.has("app_name")) {
                        s_appname = json.getString("app_name");
                    }
                }
            }

            String appicon = "";
            // Icon taken only from a non-null holder with a non-empty "a".
            if (inner3 != null) {
                String tmp = (String) ReflectionUtils.getPrivateField(inner3, "a");
                if (tmp != null && !"".equals(tmp)) appicon = tmp;
            }

            // Single-line log without a download link.
            Log.d(TAG, "type = " + ADChannelDef.CSJ + " desc = " + s_desc + " packagename:" + s_packagename + " appname:" + s_appname + " companyname:" + s_companyname);
            // Five-argument form.
            result = creatPkgInfo(ADChannelDef.CSJ, s_packagename, s_desc, s_appname, appicon);

        } catch (NoSuchFieldException e) {
            // Failures lead on to the 3300 reader.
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
        // Null unless the record was built.
        return result;
    }

    /**
     * 广点通42511121版本广告解析
     */
    private static JSONObject GetAdInfo_GDT_42511121(Object _ad) {

        // Walks "c", then "a", then "u", then reads typed fields instead of JSON: "r" and "b" from
        // the parent class of "u", and "a" and "h" from the object in "r".
        Log.d(TAG, "广点通42511121版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // Each hop is null-checked; a missing field throws and is caught, giving null either
            // way.
            Object inner = ReflectionUtils.getPrivateField(_ad, "c");
            if (inner == null) return result;
            Object inner3 = ReflectionUtils.getPrivateField(inner, "a");
            if (inner3 == null) return result;
            Object data = ReflectionUtils.getPrivateField(inner3, "u");
            if (data == null) return result;

            Class<?> cls_c = data.getClass();
            if (cls_c == null) return result;
            // The two fields below are declared one level above the runtime class of "u", so that
            // parent class is passed for the lookup.
            Class<?> cls_c_father = cls_c.getSuperclass();
            if (cls_c_father == null) return result;

            // Object "r" holds the package and app name; without it the method returns null.
            Object adInfo = ReflectionUtils.getPrivateField(data, cls_c_father, "r");
            if (adInfo == null) return result;

            // Plain casts: a null value passes through and later drops its key, while a non-String
            // throws ClassCastException and drops the record.
            String desc = (String) ReflectionUtils.getPrivateField(data, cls_c_father, "b");
            String packagename = (String) ReflectionUtils.getPrivateField(adInfo, "a");
            String appname = (String) ReflectionUtils.getPrivateField(adInfo, "h");
            // This layout has no icon source, so the icon is always empty.
            final String appicon = "";

            // Company name is not read for this layout at all.
            Log.d(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname);
            // Five-argument form with an empty download link.
            result = creatPkgInfo(ADChannelDef.GDT, packagename, desc, appname, appicon);

        } catch (NoSuchFieldException e) {
            // All failures end in null; the 42701140 reader is tried after this one.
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

        // Null on any failure or missing hop.
        return result;
    }

    /**
     * 广点通43321202_a版本广告解析
     */
    private static JSONObject GetAdInfo_GDT_43321202_a(Object _ad) {

        // Walks "a", "m", "i", "d", then reads a JSONObject "E" declared two classes up, and fills
        // the record from its keys with overrides from "endcard_info" and "ext".
        Log.d(TAG, "广点通43321202_a版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // Each of the four hops returns null early when empty, before any field is read from
            // it.
            Object inner1 = ReflectionUtils.getPrivateField(_ad, "a");
            if (inner1 == null) return result;
            Object inner2 = ReflectionUtils.getPrivateField(inner1, "m");
            if (inner2 == null) return result;
            Object inner3 = ReflectionUtils.getPrivateField(inner2, "i");
            if (inner3 == null) return result;
            Object inner4 = ReflectionUtils.getPrivateField(inner3, "d");
            if (inner4 == null) return result;

            //获取到data了,现在提取字段
            Class<?> cls_d = inner4.getClass();
            // Unlike 43321202, the JSON field is looked up on the grandparent class, so the class
            // hierarchy must be at least two levels deep.
            if (cls_d == null) return result;
            Class<?> cls_d_father = cls_d.getSuperclass();
            if (cls_d_father == null) return result;
            Class<?> cls_d_father_2 = cls_d_father.getSuperclass();
            if (cls_d_father_2 == null) return result;

            // A value that is not a JSONObject throws ClassCastException and is caught.
            JSONObject data = (JSONObject) ReflectionUtils.getPrivateField(inner4, cls_d_father_2, "E");
            if (data == null) return result;
            // Base values come from top-level keys and may be overridden below; desc and appname
            // default to empty strings.
            String desc = "";
            if (data.has("desc")) {
                desc = data.getString("desc");
            }
            String appname = "";
            // The "txt" key is used as the base app name.
            if (data.has("txt")) {
                appname = data.getString("txt");
            }
            String companyname = "";
            // Company name only reaches the log line.
            if (data.has("corporation_name")) {
                companyname = data.getString("corporation_name");
            }
            // Starts as null, so with no "corporate_logo" and no override the icon key is left out
            // of the record.
            String appicon = null;
            // Nothing at top level supplies a package name; only the "ext" object below can set
            // it.
            String packagename = "";

            if (data.has("corporate_logo")) {
                appicon = data.getString("corporate_logo");
            }

            //尝试去endcard_info里面拿附加字段,覆盖原有字段
            String appnameTmp = null;
            String descTmp = null;
            String appiconTmp = null;
            JSONObject innerTmp = null;
            // getJSONObject throws JSONException if "endcard_info" is not an object, which drops
            // the whole record.
            if (data.has("endcard_info")) {
                innerTmp = data.getJSONObject("endcard_info");
            }
            if (innerTmp != null) {
                if (innerTmp.has("appname")) {
                    appnameTmp = innerTmp.getString("appname");
                }
                if (innerTmp.has("desc")) {
                    descTmp = innerTmp.getString("desc");
                }
                if (innerTmp.has("img2")) {
                    appiconTmp = innerTmp.getString("img2");
                }
                // Only non-empty overrides win: "appname":"" under "endcard_info" keeps the "txt"
                // name, while "appname":"X" replaces it.
                if (appnameTmp != null && !"".equals(appnameTmp)) appname = appnameTmp;
                if (descTmp != null && !"".equals(descTmp)) desc = descTmp;
                if (appiconTmp != null && !"".equals(appiconTmp)) appicon = appiconTmp;
            }

            //尝试去ext里面拿附加字段, 覆盖原有字段
            String packagenameTmp = null;
            String appnameTmp2 = null;
            String appnameTmp3 = null;
            JSONObject innerTmp2 = null;
            // Same rule for "ext": a non-object value throws and the record is lost.
            if (data.has("ext")) {
                innerTmp2 = data.getJSONObject("ext");
            }
            if (innerTmp2 != null) {
                if (innerTmp2.has("appname")) {
                    appnameTmp2 = innerTmp2.getString("appname");
                }
                if (innerTmp2.has("packagename")) {
                    packagenameTmp = innerTmp2.getString("packagename");
                }
                // "pkg_name" is kept aside and used only as a package name fallback.
                if (innerTmp2.has("pkg_name")) {
                    appnameTmp3 = innerTmp2.getString("pkg_name");
                }
            }

            // "ext" is applied after "endcard_info", so its app name wins when both are non-empty.
            if (appnameTmp2 != null && !"".equals(appnameTmp2)) appname = appnameTmp2;
            // Package precedence: "ext.packagename" if non-empty, else "ext.pkg_name"; e.g.
            // {"packagename":"","pkg_name":"p"} gives "p", and both empty leaves "".
            if (packagenameTmp != null && !"".equals(packagenameTmp)) packagename = packagenameTmp;
            if (packagename == null || "".equals(packagename)) {
                if (appnameTmp3 != null && !"".equals(appnameTmp3)) packagename = appnameTmp3;
            }

            // Logs the company name even though the record will not contain it.
            Log.d(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            // Five-argument form, so downloadurl is empty here.
            result = creatPkgInfo(ADChannelDef.GDT, packagename, desc, appname, appicon);

        } catch (NoSuchFieldException e) {
            // Failures are swallowed; the 42941164 reader runs next.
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

        // Null on any failure or missing hop.
        return result;
    }

    /**
     * 广点通44101280版本广告解析
     */
    private static JSONObject GetAdInfo_GDT_44101280(Object _ad) {

        // Starts from fields declared on the ad's grandparent class and walks to a JSONObject "L",
        // reading base values plus "endcard_info" and "ext" overrides and the "endcard" link.
        Log.d(TAG, "广点通44101280版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // The ad's class chain is walked two levels up because field "a" is declared there.
            Class<?> cls_ad = _ad.getClass();
            if (cls_ad == null) return result;
            Class<?> cls_ad_father = cls_ad.getSuperclass();
            if (cls_ad_father == null) return result;
            // Passed on without a null check; a null class here ends up in the
            // NullPointerException or NoSuchFieldException clauses and gives null.
            Class<?> cls_ad_father_2 = cls_ad_father.getSuperclass();

            // The first hop is read against the grandparent class rather than the runtime class.
            Object gdtAd_data_data_inner1 = ReflectionUtils.getPrivateField(_ad, cls_ad_father_2, "a");
            if (gdtAd_data_data_inner1 == null) return result;

            Class<?> cls_a_1 = gdtAd_data_data_inner1.getClass();
            if (cls_a_1 == null) return result;

            // Field "b" is looked up on the exact runtime class of the first hop.
            Object gdtAd_data_data_inner2 = ReflectionUtils.getPrivateField(gdtAd_data_data_inner1, cls_a_1, "b");
            if (gdtAd_data_data_inner2 == null) return result;
            // Object "l" carries the JSON payload in a field declared on its parent class.
            Object gdtAd_data_data_inner3 = ReflectionUtils.getPrivateField(gdtAd_data_data_inner2, "l");
            if (gdtAd_data_data_inner3 == null) return result;

            Class<?> cls_c_1 = gdtAd_data_data_inner3.getClass();
            if (cls_c_1 == null) return result;

            // One level up from the runtime class of "l", where "L" is declared.
            Class<?> cls_c_1_father = cls_c_1.getSuperclass();
            if (cls_c_1_father == null) return result;

            // Cast to JSONObject; any other type throws ClassCastException and is caught.
            JSONObject json = (JSONObject) ReflectionUtils.getPrivateField(gdtAd_data_data_inner3, cls_c_1_father, "L");
            if (json == null) return result;
            // Defaults are empty strings so the keys survive when the JSON lacks them.
            String desc = "";
            if (json.has("desc")) {
                desc = json.getString("desc");
            }
            String appname = "";
            if (json.has("txt")) {
                appname = json.getString("txt");
            }
            String companyname = "";
            if (json.has("corporation_name")) {
                companyname = json.getString("corporation_name");
            }
            String packagename = "";
            // The "endcard" string is used as the download link, and defaults to "".
            String downloadurl = "";
            if (json.has("endcard")) {
                downloadurl = json.getString("endcard");
            }
            // Null start, so the icon key is omitted unless a logo or "img2" is found.
            String appicon = null;
            if (json.has("corporate_logo")) {
                appicon = json.getString("corporate_logo");
            }

            //尝试去endcard_info里面拿附加字段,覆盖原有字段
            String appnameTmp = null;
            String descTmp = null;
            String appiconTmp = null;
            JSONObject innerTmp = null;
            // A non-object "endcard_info" throws JSONException and drops the whole record.
            if (json.has("endcard_info")) {
                innerTmp = json.getJSONObject("endcard_info");
            }
            if (innerTmp != null) {
                if (innerTmp.has("appname")) {
                    appnameTmp = innerTmp.getString("appname");
                }
                if (innerTmp.has("desc")) {
                    descTmp = innerTmp.getString("desc");
                }
                if (innerTmp.has("img2")) {
                    appiconTmp = innerTmp.getString("img2");
                }
                // Only non-empty values override, so blank override fields keep the base value.
                if (appnameTmp != null && !"".equals(appnameTmp)) appname = appnameTmp;
                if (descTmp != null && !"".equals(descTmp)) desc = descTmp;
                if (appiconTmp != null && !"".equals(appiconTmp)) appicon = appiconTmp;
            }

            //尝试去ext里面拿附加字段, 覆盖原有字段
            String packagenameTmp = null;
            String appnameTmp2 = null;
            String appnameTmp3 = null;
            JSONObject innerTmp2 = null;
            // "ext" is read after "endcard_info", so its app name wins when both are set.
            if (json.has("ext")) {
                innerTmp2 = json.getJSONObject("ext");
            }
            if (innerTmp2 != null) {
                if (innerTmp2.has("appname")) {
                    appnameTmp2 = innerTmp2.getString("appname");
                }
                if (innerTmp2.has("packagename")) {
                    packagenameTmp = innerTmp2.getString("packagename");
                }
                if (innerTmp2.has("pkg_name")) {
                    appnameTmp3 = innerTmp2.getString("pkg_name");
                }
            }

            // Order matters: an "ext" app name of "A" beats an "endcard_info" app name of "B".
            if (appnameTmp2 != null && !"".equals(appnameTmp2)) appname = appnameTmp2;
            // "ext.packagename" is preferred; "pkg_name" fills in only when it is empty.
            if (packagenameTmp != null && !"".equals(packagenameTmp)) packagename = packagenameTmp;
            if (packagename == null || "".equals(packagename)) {
                if (appnameTmp3 != null && !"".equals(appnameTmp3)) packagename = appnameTmp3;
            }

            // The company name is logged, not stored.
            Log.d(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            // Six-argument form, so the "endcard" value is kept as downloadurl.
            result = creatPkgInfo(ADChannelDef.GDT, packagename, desc, appname, appicon, downloadurl);

        } catch (NoSuchFieldException e) {
            // Failures lead on to the 43901260 reader.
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

        // Null on any failure or missing hop.
        return result;
    }

    /**
     * 广点通43901260版本广告解析
     */
    private static JSONObject GetAdInfo_GDT_43901260(Object _ad) {
        // Same shape as 44101280 except the second hop is "a" and the JSON lives in "I".
        Log.d(TAG, "广点通43801250版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // Runtime class of the ad, walked two levels up below.
            Class<?> cls_ad = _ad.getClass();
            if (cls_ad == null) return result;
            Class<?> cls_ad_father = cls_ad.getSuperclass();
            if (cls_ad_father == null) return result;
            // Not checked for null before use; a failure there is caught below.
            Class<?> cls_ad_father_2 = cls_ad_father.getSuperclass();

            // First hop read against the ad's grandparent class.
            Object gdtAd_data_data_inner1 = ReflectionUtils.getPrivateField(_ad, cls_ad_father_2, "a");
            if (gdtAd_data_data_inner1 == null) return result;

            Class<?> cls_a_1 = gdtAd_data_data_inner1.getClass();
            if (cls_a_1 == null) return result;

            // This layout reads "a" where 44101280 reads "b".
            Object gdtAd_data_data_inner2 = ReflectionUtils.getPrivateField(gdtAd_data_data_inner1, cls_a_1, "a");
            if (gdtAd_data_data_inner2 == null) return result;
            // Object "l" holds the JSON on its parent class.
            Object gdtAd_data_data_inner3 = ReflectionUtils.getPrivateField(gdtAd_data_data_inner2, "l");
            if (gdtAd_data_data_inner3 == null) return result;

            Class<?> cls_c_1 = gdtAd_data_data_inner3.getClass();
            if (cls_c_1 == null) return result;

            Class<?> cls_c_1_father = cls_c_1.getSuperclass();
            if (cls_c_1_father == null) return result;

            // A non-JSONObject value throws ClassCastException and is caught.
            JSONObject json = (JSONObject) ReflectionUtils.getPrivateField(gdtAd_data_data_inner3, cls_c_1_father, "I");
            if (json == null) return result;
            // Defaults keep the keys present with empty values.
            String desc = "";
            if (json.has("desc")) {
                desc = json.getString("desc");
            }
            String appname = "";
            if (json.has("txt")) {
                appname = json.getString("txt");
            }
            String companyname = "";
            if (json.has("corporation_name")) {
                companyname = json.getString("corporation_name");
            }
            String packagename = "";
            // Download link defaults to "" and is filled from "endcard" when present.
            String downloadurl = "";
            if (json.has("endcard")) {
                downloadurl = json.getString("endcard");
            }
            // Null start means no icon key unless a source is found.
            String appicon = null;
            if (json.has("corporate_logo")) {
                appicon = json.getString("corporate_logo");
            }

            //尝试去endcard_info里面拿附加字段,覆盖原有字段
            String appnameTmp = null;
            String descTmp = null;
            String appiconTmp = null;
            JSONObject innerTmp = null;
            // A non-object "endcard_info" throws and drops the record.
            if (json.has("endcard_info")) {
                innerTmp = json.getJSONObject("endcard_info");
            }
            if (innerTmp != null) {
                if (innerTmp.has("appname")) {
                    appnameTmp = innerTmp.getString("appname");
                }
                if (innerTmp.has("desc")) {
                    descTmp = innerTmp.getString("desc");
                }
                if (innerTmp.has("img2")) {
                    appiconTmp = innerTmp.getString("img2");
                }
                // Blank overrides leave the base values in place.
                if (appnameTmp != null && !"".equals(appnameTmp)) appname = appnameTmp;
                if (descTmp != null && !"".equals(descTmp)) desc = descTmp;
                if (appiconTmp != null && !"".equals(appiconTmp)) appicon = appiconTmp;
            }

            //尝试去ext里面拿附加字段, 覆盖原有字段
            String packagenameTmp = null;
            String appnameTmp2 = null;
            String appnameTmp3 = null;
            JSONObject innerTmp2 = null;
            // "ext" overrides are applied last.
            if (json.has("ext")) {
                innerTmp2 = json.getJSONObject("ext");
            }
            if (innerTmp2 != null) {
                if (innerTmp2.has("appname")) {
                    appnameTmp2 = innerTmp2.getString("appname");
                }
                if (innerTmp2.has("packagename")) {
                    packagenameTmp = innerTmp2.getString("packagename");
                }
                if (innerTmp2.has("pkg_name")) {
                    appnameTmp3 = innerTmp2.getString("pkg_name");
                }
            }

            // An "ext" app name beats both "txt" and "endcard_info".
            if (appnameTmp2 != null && !"".equals(appnameTmp2)) appname = appnameTmp2;
            if (packagenameTmp != null && !"".equals(packagenameTmp)) packagename = packagenameTmp;
            // "pkg_name" is a fallback used only when "ext.packagename" gave nothing.
            if (packagename == null || "".equals(packagename)) {
                if (appnameTmp3 != null && !"".equals(appnameTmp3)) packagename = appnameTmp3;
            }

            // Company name appears only in the log.
            Log.d(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            // Six-argument form with the "endcard" link.
            result = creatPkgInfo(ADChannelDef.GDT, packagename, desc, appname, appicon, downloadurl);

        } catch (NoSuchFieldException e) {
            // Failures lead on to the 43801250 reader.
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
        // Null on any failure.
        return result;
    }


    /**
     * 广点通43801250版本广告解析
     */
    private static JSONObject GetAdInfo_GDT_43801250(Object _ad) {
        // Same shape as 43901260 except the third hop is "k" and the JSON field is "H".
        Log.d(TAG, "广点通43801250版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // Class chain of the ad, needed because "a" is declared two levels up.
            Class<?> cls_ad = _ad.getClass();
            if (cls_ad == null) return result;
            Class<?> cls_ad_father = cls_ad.getSuperclass();
            if (cls_ad_father == null) return result;
            // Grandparent class used for the first lookup.
            Class<?> cls_ad_father_2 = cls_ad_father.getSuperclass();

            // First hop read against that grandparent.
            Object gdtAd_data_data_inner1 = ReflectionUtils.getPrivateField(_ad, cls_ad_father_2, "a");
            if (gdtAd_data_data_inner1 == null) return result;

            Class<?> cls_a_1 = gdtAd_data_data_inner1.getClass();
            if (cls_a_1 == null) return result;

            // Second hop "a" on the runtime class of the first.
            Object gdtAd_data_data_inner2 = ReflectionUtils.getPrivateField(gdtAd_data_data_inner1, cls_a_1, "a");
            if (gdtAd_data_data_inner2 == null) return result;
            // This layout uses "k" where the two newer ones use "l".
            Object gdtAd_data_data_inner3 = ReflectionUtils.getPrivateField(gdtAd_data_data_inner2, "k");
            if (gdtAd_data_data_inner3 == null) return result;

            Class<?> cls_c_1 = gdtAd_data_data_inner3.getClass();
            if (cls_c_1 == null) return result;

            Class<?> cls_c_1_father = cls_c_1.getSuperclass();
            if (cls_c_1_father == null) return result;

            // JSON payload field "H" on the parent class of "k".
            JSONObject json = (JSONObject) ReflectionUtils.getPrivateField(gdtAd_data_data_inner3, cls_c_1_father, "H");
            if (json == null) return result;
            // Empty defaults keep the keys present in the record.
            String desc = "";
            if (json.has("desc")) {
                desc = json.getString("desc");
            }
            String appname = "";
            if (json.has("txt")) {
                appname = json.getString("txt");
            }
            String companyname = "";
            if (json.has("corporation_name")) {
                companyname = json.getString("corporation_name");
            }
            String packagename = "";
            // "endcard" becomes the download link when present.
            String downloadurl = "";
            if (json.has("endcard")) {
                downloadurl = json.getString("endcard");
            }
            // Null start; the icon key is omitted without a source.
            String appicon = null;
            if (json.has("corporate_logo")) {
                appicon = json.getString("corporate_logo");
            }

            //尝试去endcard_info里面拿附加字段,覆盖原有字段
            String appnameTmp = null;
            String descTmp = null;
            String appiconTmp = null;
            JSONObject innerTmp = null;
            // A non-object "endcard_info" throws and is caught.
            if (json.has("endcard_info")) {
                innerTmp = json.getJSONObject("endcard_info");
            }
            if (innerTmp != null) {
                if (innerTmp.has("appname")) {
                    appnameTmp = innerTmp.getString("appname");
                }
                if (innerTmp.has("desc")) {
                    descTmp = innerTmp.getString("desc");
                }
                if (innerTmp.has("img2")) {
                    appiconTmp = innerTmp.getString("img2");
                }
                // Only non-empty override values replace the base ones.
                if (appnameTmp != null && !"".equals(appnameTmp)) appname = appnameTmp;
                if (descTmp != null && !"".equals(descTmp)) desc = descTmp;
                if (appiconTmp != null && !"".equals(appiconTmp)) appicon = appiconTmp;
            }

            //尝试去ext里面拿附加字段, 覆盖原有字段
            String packagenameTmp = null;
            String appnameTmp2 = null;
            String appnameTmp3 = null;
            JSONObject innerTmp2 = null;
            // "ext" overrides run after "endcard_info".
            if (json.has("ext")) {
                innerTmp2 = json.getJSONObject("ext");
            }
            if (innerTmp2 != null) {
                if (innerTmp2.has("appname")) {
                    appnameTmp2 = innerTmp2.getString("appname");
                }
                if (innerTmp2.has("packagename")) {
                    packagenameTmp = innerTmp2.getString("packagename");
                }
                if (innerTmp2.has("pkg_name")) {
                    appnameTmp3 = innerTmp2.getString("pkg_name");
                }
            }

            // An "ext" app name has the final say.
            if (appnameTmp2 != null && !"".equals(appnameTmp2)) appname = appnameTmp2;
            if (packagenameTmp != null && !"".equals(packagenameTmp)) packagename = packagenameTmp;
            // Package name falls back to "pkg_name" only when still empty.
            if (packagename == null || "".equals(packagename)) {
                if (appnameTmp3 != null && !"".equals(appnameTmp3)) packagename = appnameTmp3;
            }

            // Logs the company name, which is not stored.
            Log.d(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            // Six-argument form with the "endcard" link.
            result = creatPkgInfo(ADChannelDef.GDT, packagename, desc, appname, appicon, downloadurl);

        } catch (NoSuchFieldException e) {
            // Failures lead on to the 43511221 reader.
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
        // Null on any failure.
        return result;
    }

    /**
     * 广点通43511221版本广告解析
     */
    private static JSONObject GetAdInfo_GDT_43511221(Object _ad) {
        // Walks "a", then "m" declared on the parent class of "a", then "g", and reads JSONObject
        // "E" two classes above "g".
        Log.d(TAG, "广点通43511221版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // The first hop is read from the ad's own class.
            Object gdtAd_data_data_inner1 = ReflectionUtils.getPrivateField(_ad, "a");
            if (gdtAd_data_data_inner1 == null) return result;

            Class<?> cls_a_1 = gdtAd_data_data_inner1.getClass();
            if (cls_a_1 == null) return result;
            // Not null-checked; a null parent class ends up in the catch clauses and gives null.
            Class<?> cls_a_1_father = cls_a_1.getSuperclass();

            // Field "m" is read against the parent class of the first hop.
            Object gdtAd_data_data_inner2 = ReflectionUtils.getPrivateField(gdtAd_data_data_inner1, cls_a_1_father, "m");
            if (gdtAd_data_data_inner2 == null) return result;
            // Object "g" holds the JSON payload.
            Object gdtAd_data_data_inner3 = ReflectionUtils.getPrivateField(gdtAd_data_data_inner2, "g");
            if (gdtAd_data_data_inner3 == null) return result;

            //获取到data了,现在提取字段
            Class<?> cls_d = gdtAd_data_data_inner3.getClass();
            if (cls_d == null) return result;
            Class<?> cls_d_father = cls_d.getSuperclass();
            if (cls_d_father == null) return result;
            // The payload is declared on the grandparent class of "g".
            Class<?> cls_d_father_2 = cls_d_father.getSuperclass();
            if (cls_d_father_2 == null) return result;

            // A non-JSONObject value throws ClassCastException and is caught.
            JSONObject data = (JSONObject) ReflectionUtils.getPrivateField(gdtAd_data_data_inner3, cls_d_father_2, "E");
            if (data == null) return result;
            // Empty defaults for desc and app name.
            String desc = "";
            if (data.has("desc")) {
                desc = data.getString("desc");
            }
            String appname = "";
            if (data.has("txt")) {
                appname = data.getString("txt");
            }
            String companyname = "";
            if (data.has("corporation_name")) {
                companyname = data.getString("corporation_name");
            }
            // Null start for the icon, so the key may be absent.
            String appicon = null;
            if (data.has("corporate_logo")) {
                appicon = data.getString("corporate_logo");
            }

            // Only the "ext" object below can supply a package name.
            String packagename = "";
            //尝试去endcard_info里面拿附加字段,覆盖原有字段
            String appnameTmp = null;
            String descTmp = null;
            String appiconTmp = null;
            JSONObject innerTmp = null;
            // A non-object "endcard_info" throws and drops the record.
            if (data.has("endcard_info")) {
                innerTmp = data.getJSONObject("endcard_info");
            }
            if (innerTmp != null) {
                if (innerTmp.has("appname")) {
                    appnameTmp = innerTmp.getString("appname");
                }
                if (innerTmp.has("desc")) {
                    descTmp = innerTmp.getString("desc");
                }
                if (innerTmp.has("img2")) {
                    appiconTmp = innerTmp.getString("img2");
                }
                // Blank overrides keep the base values.
                if (appnameTmp != null && !"".equals(appnameTmp)) appname = appnameTmp;
                if (descTmp != null && !"".equals(descTmp)) desc = descTmp;
                if (appiconTmp != null && !"".equals(appiconTmp)) appicon = appiconTmp;
            }

            //尝试去ext里面拿附加字段, 覆盖原有字段
            String packagenameTmp = null;
            String appnameTmp2 = null;
            String appnameTmp3 = null;
            JSONObject innerTmp2 = null;
            // "ext" is applied last.
            if (data.has("ext")) {
                innerTmp2 = data.getJSONObject("ext");
            }
            if (innerTmp2 != null) {
                if (innerTmp2.has("appname")) {
                    appnameTmp2 = innerTmp2.getString("appname");
                }
                if (innerTmp2.has("packagename")) {
                    packagenameTmp = innerTmp2.getString("packagename");
                }
                if (innerTmp2.has("pkg_name")) {
                    appnameTmp3 = innerTmp2.getString("pkg_name");
                }
            }

            // "ext" app name beats "endcard_info" and "txt".
            if (appnameTmp2 != null && !"".equals(appnameTmp2)) appname = appnameTmp2;
            if (packagenameTmp != null && !"".equals(packagenameTmp)) packagename = packagenameTmp;
            // "pkg_name" is used only when "ext.packagename" was empty.
            if (packagename == null || "".equals(packagename)) {
                if (appnameTmp3 != null && !"".equals(appnameTmp3)) packagename = appnameTmp3;
            }

            // Company name goes to the log only.
            Log.d(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            // Five-argument form; this layout reads no "endcard" link.
            result = creatPkgInfo(ADChannelDef.GDT, packagename, desc, appname, appicon);

        } catch (NoSuchFieldException e) {
            // Failures lead on to the 43321202 reader.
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
        // Null on any failure.
        return result;
    }

    /**
     * 广点通43321202版本广告解析
     */
    private static JSONObject GetAdInfo_GDT_43321202(Object _ad) {
        // Walks "c", "a", "g", then reads JSONObject "E" declared one class above "g".
        Log.d(TAG, "广点通43321202版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // Each hop returns null early when empty.
            Object gdtAd_data_data_inner1 = ReflectionUtils.getPrivateField(_ad, "c");
            if (gdtAd_data_data_inner1 == null) return result;
            Object gdtAd_data_data_inner2 = ReflectionUtils.getPrivateField(gdtAd_data_data_inner1, "a");
            if (gdtAd_data_data_inner2 == null) return result;
            Object gdtAd_data_data_inner3 = ReflectionUtils.getPrivateField(gdtAd_data_data_inner2, "g");
            if (gdtAd_data_data_inner3 == null) return result;

            //获取到data了,现在提取字段
            Class<?> cls_c = gdtAd_data_data_inner3.getClass();
            if (cls_c == null) return result;
            // Only one level up here, unlike the "_a" variant which goes two levels up.
            Class<?> cls_c_father = cls_c.getSuperclass();
            if (cls_c_father == null) return result;

            // A non-JSONObject value throws ClassCastException and is caught.
            JSONObject data = (JSONObject) ReflectionUtils.getPrivateField(gdtAd_data_data_inner3, cls_c_father, "E");

            if (data == null) return result;
            // Empty defaults for desc and app name.
            String desc = "";
            if (data.has("desc")) {
                desc = data.getString("desc");
            }
            String appname = "";
            if (data.has("txt")) {
                appname = data.getString("txt");
            }
            String companyname = "";
            if (data.has("corporation_name")) {
                companyname = data.getString("corporation_name");
            }
            // Null start for the icon.
            String appicon = null;
            // Only "ext" can set the package name.
            String packagename = "";

            if (data.has("corporate_logo")) {
                appicon = data.getString("corporate_logo");
            }

            //尝试去endcard_info里面拿附加字段,覆盖原有字段
            String appnameTmp = null;
            String descTmp = null;
            String appiconTmp = null;
            JSONObject innerTmp = null;
            // A non-object "endcard_info" throws and drops the record.
            if (data.has("endcard_info")) {
                innerTmp = data.getJSONObject("endcard_info");
            }
            if (innerTmp != null) {
                if (innerTmp.has("appname")) {
                    appnameTmp = innerTmp.getString("appname");
                }
                if (innerTmp.has("desc")) {
                    descTmp = innerTmp.getString("desc");
                }
                if (innerTmp.has("img2")) {
                    appiconTmp = innerTmp.getString("img2");
                }
                // Non-empty overrides replace the base values.
                if (appnameTmp != null && !"".equals(appnameTmp)) appname = appnameTmp;
                if (descTmp != null && !"".equals(descTmp)) desc = descTmp;
                if (appiconTmp != null && !"".equals(appiconTmp)) appicon = appiconTmp;
            }

            //尝试去ext里面拿附加字段, 覆盖原有字段
            String packagenameTmp = null;
            String appnameTmp2 = null;
            String appnameTmp3 = null;
            JSONObject innerTmp2 = null;
            // "ext" overrides run last.
            if (data.has("ext")) {
                innerTmp2 = data.getJSONObject("ext");
            }
            if (innerTmp2 != null) {
                if (innerTmp2.has("appname")) {
                    appnameTmp2 = innerTmp2.getString("appname");
                }
                if (innerTmp2.has("packagename")) {
                    packagenameTmp = innerTmp2.getString("packagename");
                }
                if (innerTmp2.has("pkg_name")) {
                    appnameTmp3 = innerTmp2.getString("pkg_name");
                }
            }

            // "ext" app name wins over the others.
            if (appnameTmp2 != null && !"".equals(appnameTmp2)) appname = appnameTmp2;
            if (packagenameTmp != null && !"".equals(packagenameTmp)) packagename = packagenameTmp;
            // "pkg_name" fills the package name only when it is still empty.
            if (packagename == null || "".equals(packagename)) {
                if (appnameTmp3 != null && !"".equals(appnameTmp3)) packagename = appnameTmp3;
            }

            // Company name in the log only.
            Log.d(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            // Five-argument form with no link.
            result = creatPkgInfo(ADChannelDef.GDT, packagename, desc, appname, appicon);

        } catch (NoSuchFieldException e) {
            // Failures lead on to the "_a" variant.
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
        // Null on any failure.
        return result;
    }

    /**
     * 广点通42941164版本广告解析
     */
    private static JSONObject GetAdInfo_GDT_42941164(Object _ad) {
        // Walks "c", "a", "h", where "h" must be an array whose first element is JSON text; the
        // record is then built from its keys with the usual overrides.
        Log.d(TAG, "广点通42941164版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // Each hop returns null early when empty.
            Object gdtAd_data_data_inner1 = ReflectionUtils.getPrivateField(_ad, "c");
            if (gdtAd_data_data_inner1 == null) return result;
            Object gdtAd_data_data_inner2 = ReflectionUtils.getPrivateField(gdtAd_data_data_inner1, "a");
            if (gdtAd_data_data_inner2 == null) return result;
            Object gdtAd_data_data_inner3 = ReflectionUtils.getPrivateField(gdtAd_data_data_inner2, "h");
            if (gdtAd_data_data_inner3 == null) return result;

            Class<?> obj_class = gdtAd_data_data_inner3.getClass();
            if (obj_class == null) return result;
            // A non-array value gives null rather than throwing.
            if (!obj_class.isArray()) return result;
            // java.lang.reflect.Array handles any array type; a zero-length array gives null.
            int length = Array.getLength(gdtAd_data_data_inner3);
            if (length < 1) return result;

            //获取到data了,现在提取字段
            Object tmp = Array.get(gdtAd_data_data_inner3, 0);
            // A null or empty first element gives null; only element 0 is ever read.
            if (tmp == null || tmp.equals("")) return result;

            // Cast to String first, so a non-String element throws ClassCastException; malformed
            // text throws JSONException; both are caught.
            JSONObject data = new JSONObject((String) tmp);
            if (data == null) return result;

            // Unlike the other JSON readers, desc and app name start as null, so with no source
            // the record omits those keys.
            String desc = null;
            if (data.has("desc")) {
                desc = data.getString("desc");
            }
            String appname = null;
            if (data.has("txt")) {
                appname = data.getString("txt");
            }
            // Package name still starts empty, so the key is present even without "ext".
            String packagename = "";
            // Null start for the icon.
            String appicon = null;
            if (data.has("corporate_logo")) {
                appicon = data.getString("corporate_logo");
            }

            //尝试去endcard_info里面拿附加字段,覆盖原有字段
            String appnameTmp = null;
            String descTmp = null;
            String appiconTmp = null;
            JSONObject innerTmp = null;
            // A non-object "endcard_info" throws and drops the record.
            if (data.has("endcard_info")) {
                innerTmp = data.getJSONObject("endcard_info");
            }
            if (innerTmp != null) {
                if (innerTmp.has("appname")) {
                    appnameTmp = innerTmp.getString("appname");
                }
                if (innerTmp.has("desc")) {
                    descTmp = innerTmp.getString("desc");
                }
                if (innerTmp.has("img2")) {
                    appiconTmp = innerTmp.getString("img2");
                }
                // Non-empty overrides replace the base values.
                if (appnameTmp != null && !"".equals(appnameTmp)) appname = appnameTmp;
                if (descTmp != null && !"".equals(descTmp)) desc = descTmp;
                if (appiconTmp != null && !"".equals(appiconTmp)) appicon = appiconTmp;
            }

            //尝试去ext里面拿附加字段, 覆盖原有字段
            String packagenameTmp = null;
            String appnameTmp2 = null;
            String appnameTmp3 = null;
            JSONObject innerTmp2 = null;
            // "ext" overrides run last.
            if (data.has("ext")) {
                innerTmp2 = data.getJSONObject("ext");
            }
            if (innerTmp2 != null) {
                if (innerTmp2.has("appname")) {
                    appnameTmp2 = innerTmp2.getString("appname");
                }
                if (innerTmp2.has("packagename")) {
                    packagenameTmp = innerTmp2.getString("packagename");
                }
                if (innerTmp2.has("pkg_name")) {
                    appnameTmp3 = innerTmp2.getString("pkg_name");
                }
            }

            // "ext" app name wins.
            if (appnameTmp2 != null && !"".equals(appnameTmp2)) appname = appnameTmp2;
            if (packagenameTmp != null && !"".equals(packagenameTmp)) packagename = packagenameTmp;
            // "pkg_name" only fills an empty package name.
            if (packagename == null || "".equals(packagename)) {
                if (appnameTmp3 != null && !"".equals(appnameTmp3)) packagename = appnameTmp3;
            }

            // No company name is read in this layout.
            Log.d(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname);
            // Five-argument form with no link.
            result = creatPkgInfo(ADChannelDef.GDT, packagename, desc, appname, appicon);

        } catch (NoSuchFieldException e) {
            // Failures lead on to the 42511121 reader.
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
        // Null on any failure.
        return result;
    }

    /**
     * 广点通42701140版本广告解析
     */
    private static JSONObject GetAdInfo_GDT_42701140(Object _ad) {

        // Same typed-field path as 42511121, with "q" as the info object and "c" as the
        // description field.
        Log.d(TAG, "广点通42701140版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // Walks "c", then "a", then "u", returning null at any empty hop.
            Object inner = ReflectionUtils.getPrivateField(_ad, "c");
            if (inner == null) return result;
            Object inner3 = ReflectionUtils.getPrivateField(inner, "a");
            if (inner3 == null) return result;
            Object data = ReflectionUtils.getPrivateField(inner3, "u");
            if (data == null) return result;

            Class<?> cls_c = data.getClass();
            if (cls_c == null) return result;
            // The fields below are declared on the parent class of "u".
            Class<?> cls_c_father = cls_c.getSuperclass();
            if (cls_c_father == null) return result;

            // Holds package and app name; null ends the method.
            Object adInfo = ReflectionUtils.getPrivateField(data, cls_c_father, "q");
            if (adInfo == null) return result;

            // A null description passes through and leaves its key out; a non-String throws and is
            // caught.
            String desc = (String) ReflectionUtils.getPrivateField(data, cls_c_father, "c");
            // Package name "a" and app name "h" are read from the info object's own class.
            String packagename = (String) ReflectionUtils.getPrivateField(adInfo, "a");
            String appname = (String) ReflectionUtils.getPrivateField(adInfo, "h");
            // No icon source in this layout.
            final String appicon = "";

            // Company name is not read here.
            Log.d(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname);
            // Five-argument form; this is the last GDT reader tried.
            result = creatPkgInfo(ADChannelDef.GDT, packagename, desc, appname, appicon);

        } catch (NoSuchFieldException e) {
            // Failures leave result null, which ends the GDT chain with null.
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
        // Null on any failure.
        return result;
    }

    /**
     * 快手3.3.0版本广告解析
     */
    private static JSONObject GetAdInfo_KS_330(Object _ad) {

        // Reads "b", then "adBaseInfo", then five named string fields from it.
        Log.d(TAG, "快手330版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // Entry field differs by layout: "b" here, "mAdInfo" in 336 and "c" in 339.
            Object adBaseInfo = ReflectionUtils.getPrivateField(_ad, "b");
            if (adBaseInfo == null) return result;
            // Null base info ends the method with null.
            Object adBaseInfo2 = ReflectionUtils.getPrivateField(adBaseInfo, "adBaseInfo");
            if (adBaseInfo2 == null) return result;

            // Plain casts: null values pass through and drop their keys later, while non-Strings
            // throw and drop the record.
            String desc = (String) ReflectionUtils.getPrivateField(adBaseInfo2, "adDescription");
            String packagename = (String) ReflectionUtils.getPrivateField(adBaseInfo2, "appPackageName");
            String appname = (String) ReflectionUtils.getPrivateField(adBaseInfo2, "appName");
            String appicon = (String) ReflectionUtils.getPrivateField(adBaseInfo2, "appIconUrl");
            // When "appName" is null or empty, "productName" is used instead, e.g. appName "" with
            // productName "P" gives "P".
            if (appname == null || appname.equals("")) {
                appname = (String) ReflectionUtils.getPrivateField(adBaseInfo2, "productName");
            }

            // Company name is not read for this network.
            Log.d(TAG, "type = " + ADChannelDef.KS + " desc = " + desc + " packagename:" + packagename + " appname:" + appname);
            // Five-argument form; the icon comes from "appIconUrl".
            result = creatPkgInfo(ADChannelDef.KS, packagename, desc, appname, appicon);

        } catch (NoSuchFieldException e) {
            // Failures lead on to the 336 reader.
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
        // Null on any failure.
        return result;
    }

    /**
     * 快手3.3.6版本广告解析
     */
    private static JSONObject GetAdInfo_KS_336(Object _ad) {

        // Same as 330 but entered through field "mAdInfo".
        Log.d(TAG, "快手336版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // A missing "mAdInfo" field throws and is caught, giving null.
            Object data = ReflectionUtils.getPrivateField(_ad, "mAdInfo");
            if (data == null) return result;
            // Base info object holding the five fields read below.
            Object adBaseInfo = ReflectionUtils.getPrivateField(data, "adBaseInfo");
            if (adBaseInfo == null) return result;

            // Plain casts, as in 330: null passes through, wrong types throw.
            String desc = (String) ReflectionUtils.getPrivateField(adBaseInfo, "adDescription");
            String packagename = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appPackageName");
            String appname = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appName");
            String appicon = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appIconUrl");
            // Falls back to "productName" when "appName" is null or empty.
            if (appname == null || appname.equals("")) {
                appname = (String) ReflectionUtils.getPrivateField(adBaseInfo, "productName");
            }

            // No company name for this network.
            Log.d(TAG, "type = " + ADChannelDef.KS + " desc = " + desc + " packagename:" + packagename + " appname:" + appname);
            // Five-argument form with the icon from "appIconUrl".
            result = creatPkgInfo(ADChannelDef.KS, packagename, desc, appname, appicon);
        } catch (NoSuchFieldException e) {
            // Failures leave result null; this is the last KS reader tried.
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
        // Null on any failure.
        return result;
    }

    /**
     * 快手3.3.9版本广告解析
     */
    private static JSONObject GetAdInfo_KS_339(Object _ad) {

        // First reader in the KS chain; entered through field "c".
        Log.d(TAG, "快手336版本开始解析");
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // The same base info object, reached from field "c" in this layout.
            Object data = ReflectionUtils.getPrivateField(_ad, "c");
            if (data == null) return result;
            // Null base info ends the method.
            Object adBaseInfo = ReflectionUtils.getPrivateField(data, "adBaseInfo");
            if (adBaseInfo == null) return result;

            // Same five fields as the other KS readers.
            String desc = (String) ReflectionUtils.getPrivateField(adBaseInfo, "adDescription");
            String packagename = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appPackageName");
            String appname = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appName");
            String appicon = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appIconUrl");
            // "productName" replaces an empty or null "appName".
            if (appname == null || appname.equals("")) {
                appname = (String) ReflectionUtils.getPrivateField(adBaseInfo, "productName");
            }

            // No company name for this network.
            Log.d(TAG, "type = " + ADChannelDef.KS + " desc = " + desc + " packagename:" + packagename + " appname:" + appname);
            // Five-argument form.
            result = creatPkgInfo(ADChannelDef.KS, packagename, desc, appname, appicon);
        } catch (NoSuchFieldException e) {
            // Failures lead on to the 330 reader.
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
        // Null on any failure.
        return result;
    }

    /**
     * TOPON5.7.7.1版本拼装广告信息
     */
    private static JSONObject GetAdInfo_TOPON_5771(Object _ad) {

        // Reads a network id from the ad, then walks field "a" to the wrapped network ad and hands
        // it to that network's chain.
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // 获取networkType
            int platform = (Integer) ReflectionUtils.invokePrivateMethod(_ad, "getNetworkFirmId");

            // The id comes from a reflective call cast to Integer; a null return throws
            // NullPointerException on unboxing and a non-Integer throws ClassCastException, both
            // caught.
            switch (platform) {
                // Id 6 reads "a" then "a" and goes to the MINTEGRAL reader.
                case 6: {
//                    MINTEGRAL
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "a");
                    if (tmp == null) return result;
                    Object adData = ReflectionUtils.getPrivateField(tmp, "a");
                    if (adData == null) return result;
                    result = GetAdInfo_MINTEGRAL(adData);
                    break;
                }
                // Id 8 uses the same two hops and goes to the GDT chain.
                case 8: {
//                    GDT
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "a");
                    if (tmp == null) return result;
                    Object adData = ReflectionUtils.getPrivateField(tmp, "a");
                    if (adData == null) return result;
                    result = GetAdInfo_GDT(adData);
                    break;
                }
                // Id 15 reads "g" on the second hop and goes to the CSJ chain.
                case 15: {
//                    CSJ
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "a");
                    if (tmp == null) return result;
                    Object adData = ReflectionUtils.getPrivateField(tmp, "g");
                    if (adData == null) return result;
                    result = GetAdInfo_CSJ(adData);
                    break;
                }
                // Id 28 reads "b" on the second hop and goes to the KS chain.
                case 28: {
//                    KS
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "a");
                    if (tmp == null) return result;
                    Object adData = ReflectionUtils.getPrivateField(tmp, "b");
                    if (adData == null) return result;
                    result = GetAdInfo_KS(adData);
                    break;
                }
                // Id 29 gets a record holding only the platform tag and empty strings; its
                // packagename is "" and not null, so Report will still send it.
                case 29: {
                    result = creatPkgInfo(ADChannelDef.SIGMOB, "", "", "", "");
                    break;
                }
                // Any other id leaves result null, which makes GetAdInfo_TOPON try the 5764
                // reader.
                default:
                    break;
            }

        } catch (NoSuchFieldException e) {
            // Only this reader also catches Exception, so any other failure also ends in null.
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

        // May be null even with the right layout if the nested network chain failed.
        return result;
    }

    /**
     * TOPON5.7.6.4版本拼装广告信息
     */
    private static JSONObject GetAdInfo_TOPON_5764(Object _ad) {

        // Same dispatch as 5771, but the wrapped ad is reached through "mBaseAdapter".
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // 获取networkType
            int platform = (Integer) ReflectionUtils.invokePrivateMethod(_ad, "getNetworkFirmId");

            // A null or non-Integer id fails in the unboxing or cast and is caught.
            switch (platform) {
                case 6: {
//                    MINTEGRAL
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    Object adData = ReflectionUtils.getPrivateField(tmp, "a");
                    if (adData == null) return result;
                    result = GetAdInfo_MINTEGRAL(adData);
                    break;
                }
                case 8: {
//                    GDT
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    Object adData = ReflectionUtils.getPrivateField(tmp, "a");
                    if (adData == null) return result;
                    result = GetAdInfo_GDT(adData);
                    break;
                }
                case 15: {
//                    CSJ
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    // Id 15: the CSJ ad is in "g".
                    Object adData = ReflectionUtils.getPrivateField(tmp, "g");
                    if (adData == null) return result;
                    result = GetAdInfo_CSJ(adData);
                    break;
                }
                case 28: {
//                    KS
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    // Id 28: the KS ad is in "b".
                    Object adData = ReflectionUtils.getPrivateField(tmp, "b");
                    if (adData == null) return result;
                    result = GetAdInfo_KS(adData);
                    break;
                }
                case 29: {
                    // Id 29: placeholder record with only the platform tag.
                    result = creatPkgInfo(ADChannelDef.SIGMOB, "", "", "", "");
                    break;
                }
                // Unknown ids give null, moving on to the 5757 reader.
                default:
                    break;
            }

        } catch (NoSuchFieldException e) {
            // Every failure is printed and swallowed.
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

        // Null on failure, unknown id or a null nested result.
        return result;
    }


    /**
     * TOPON5.7.5.7版本拼装广告信息
     */
    private static JSONObject GetAdInfo_TOPON_5757(Object _ad) {

        // Same as 5764 except the GDT ad is read from "b".
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // 获取networkType
            int platform = (Integer) ReflectionUtils.invokePrivateMethod(_ad, "getNetworkFirmId");

            // Same id handling as the newer TOPON readers.
            switch (platform) {
                case 6: {
//                    MINTEGRAL
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    Object adData = ReflectionUtils.getPrivateField(tmp, "a");
                    if (adData == null) return result;
                    result = GetAdInfo_MINTEGRAL(adData);
                    break;
                }
                case 8: {
//                    GDT
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    // GDT ad in "b" in this layout, where 5764 uses "a".
                    Object adData = ReflectionUtils.getPrivateField(tmp, "b");
                    if (adData == null) return result;
                    result = GetAdInfo_GDT(adData);
                    break;
                }
                case 15: {
//                    CSJ
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    // CSJ ad in "g".
                    Object adData = ReflectionUtils.getPrivateField(tmp, "g");
                    if (adData == null) return result;
                    result = GetAdInfo_CSJ(adData);
                    break;
                }
                case 28: {
//                    KS
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    // KS ad in "b".
                    Object adData = ReflectionUtils.getPrivateField(tmp, "b");
                    if (adData == null) return result;
                    result = GetAdInfo_KS(adData);
                    break;
                }
                case 29: {
                    // Id 29: placeholder record.
                    result = creatPkgInfo(ADChannelDef.SIGMOB, "", "", "", "");
                    break;
                }
                // Unknown ids give null, moving on to the 5727 reader.
                default:
                    break;
            }

        } catch (NoSuchFieldException e) {
            // Failures are printed and swallowed.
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

        // Null on failure or unknown id.
        return result;
    }


    /**
     * TOPON5.7.2.7版本拼装广告信息
     */
    private static JSONObject GetAdInfo_TOPON_5727(Object _ad) {

        // Same as 5757 except the CSJ ad is read from "f".
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // 获取networkType
            int platform = (Integer) ReflectionUtils.invokePrivateMethod(_ad, "getNetworkFirmId");

            // Same id handling as above.
            switch (platform) {
                case 6: {
//                    MINTEGRAL
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    Object adData = ReflectionUtils.getPrivateField(tmp, "a");
                    if (adData == null) return result;
                    result = GetAdInfo_MINTEGRAL(adData);
                    break;
                }
                case 8: {
//                    GDT
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    // GDT ad in "b".
                    Object adData = ReflectionUtils.getPrivateField(tmp, "b");
                    if (adData == null) return result;
                    result = GetAdInfo_GDT(adData);
                    break;
                }
                case 15: {
//                    CSJ
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    // CSJ ad in "f" in this layout, where 5757 uses "g".
                    Object adData = ReflectionUtils.getPrivateField(tmp, "f");
                    if (adData == null) return result;
                    result = GetAdInfo_CSJ(adData);
                    break;
                }
                case 28: {
//                    KS
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    // KS ad in "b".
                    Object adData = ReflectionUtils.getPrivateField(tmp, "b");
                    if (adData == null) return result;
                    result = GetAdInfo_KS(adData);
                    break;
                }
                case 29: {
                    // Id 29: placeholder record.
                    result = creatPkgInfo(ADChannelDef.SIGMOB, "", "", "", "");
                    break;
                }
                // Unknown ids give null, moving on to the 5711 reader.
                default:
                    break;
            }

        } catch (NoSuchFieldException e) {
            // Failures are printed and swallowed.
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

        // Null on failure or unknown id.
        return result;
    }


    /**
     * TOPON5.7.1.1版本拼装广告信息
     */
    private static JSONObject GetAdInfo_TOPON_5711(Object _ad) {

        // For id 6 this layout makes a placeholder record without reading the ad; the other ids
        // use "mBaseAdapter" as before.
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // 获取networkType
            int platform = (Integer) ReflectionUtils.invokePrivateMethod(_ad, "getNetworkFirmId");

            // Case order in a switch has no effect, so listing id 15 last changes nothing.
            switch (platform) {
                case 6: {
                    // Only the platform tag is set; the empty packagename still passes Report's
                    // check.
                    result = creatPkgInfo(ADChannelDef.MINTEGRAL, "", "", "", "");
                    break;
                }
                case 8: {
//                    GDT
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    // GDT ad in "a".
                    Object adData = ReflectionUtils.getPrivateField(tmp, "a");
                    if (adData == null) return result;
                    result = GetAdInfo_GDT(adData);
                    break;
                }
                case 28: {
//                    KS
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    // KS ad in "b".
                    Object adData = ReflectionUtils.getPrivateField(tmp, "b");
                    if (adData == null) return result;
                    result = GetAdInfo_KS(adData);
                    break;
                }
                case 29: {
                    // Id 29: placeholder record.
                    result = creatPkgInfo(ADChannelDef.SIGMOB, "", "", "", "");
                    break;
                }
                case 15: {
//                    CSJ
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    // CSJ ad in "f", as in 5727.
                    Object adData = ReflectionUtils.getPrivateField(tmp, "f");
                    if (adData == null) return result;
                    result = GetAdInfo_CSJ(adData);
                    break;
                }
                // Unknown ids give null, moving on to the 571 reader.
                default:
                    break;
            }

        } catch (NoSuchFieldException e) {
            // Failures are printed and swallowed.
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

        // Null on failure or unknown id.
        return result;
    }

    /**
     * Last TOPON reader tried; identical to 5711 except the CSJ ad is read from field "e".
     */
    private static JSONObject GetAdInfo_TOPON_571(Object _ad) {

        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // 获取networkType
            int platform = (Integer) ReflectionUtils.invokePrivateMethod(_ad, "getNetworkFirmId");

            switch (platform) {
                case 6: {
                    // Id 6 gets a placeholder MINTEGRAL record without touching the ad.
                    result = creatPkgInfo(ADChannelDef.MINTEGRAL, "", "", "", "");
                    break;
                }
                case 8: {
//                    GDT
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    // GDT ad in "a".
                    Object adData = ReflectionUtils.getPrivateField(tmp, "a");
                    if (adData == null) return result;
                    result = GetAdInfo_GDT(adData);
                    break;
                }
                case 28: {
//                    KS
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    // KS ad in "b".
                    Object adData = ReflectionUtils.getPrivateField(tmp, "b");
                    if (adData == null) return result;
                    result = GetAdInfo_KS(adData);
                    break;
                }
                case 29: {
                    // Id 29: placeholder record.
                    result = creatPkgInfo(ADChannelDef.SIGMOB, "", "", "", "");
                    break;
                }
                case 15: {
//                    CSJ
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "mBaseAdapter");
                    if (tmp == null) return result;
                    // CSJ ad in "e" in this layout.
                    Object adData = ReflectionUtils.getPrivateField(tmp, "e");
                    if (adData == null) return result;
                    result = GetAdInfo_CSJ(adData);
                    break;
                }
                // Unknown ids give null, which ends the TOPON chain with null.
                default:
                    break;
            }

        } catch (NoSuchFieldException e) {
            // Failures are printed and swallowed.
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

        // Null on failure or unknown id.
        return result;
    }

    /**
     * Mobrain2.4.1.1拼装广告信息
     */
    public static JSONObject GetAdInfo_MOBRAIN_2411(Object _ad) {

        // Reads a platform id, then walks "a" and a field declared two classes above it to the
        // wrapped network ad.
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // 获取plamtformID
            int platform = (Integer) ReflectionUtils.invokePrivateMethod(_ad, "getAdNetworkPlatformId");

            // Ids 1, 3 and 7 lead to the CSJ, GDT and KS chains; others give null.
            switch (platform) {
                case 1: {
                    //CSJ
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "a");
                    if (tmp == null) return result;
                    Class<?> cls = tmp.getClass();
                    if (cls == null) return result;
                    Class<?> cls_father = cls.getSuperclass();
                    if (cls_father == null) return result;
                    // Field "B" is declared on the grandparent class of "a", so that class is
                    // passed for the lookup.
                    Class<?> cls_father2 = cls_father.getSuperclass();
                    if (cls_father2 == null) return result;

                    // A null "B" ends the method; a missing field throws and is caught.
                    Object adData = ReflectionUtils.getPrivateField(tmp, cls_father2, "B");
                    if (adData == null) return result;
                    // Not null-checked here: the nested entry returns null at once for a null
                    // argument.
                    Object zData = ReflectionUtils.getPrivateField(adData, "b");

                    // The nested chain runs in full, and its null result is passed up unchanged.
                    result = GetAdInfo_CSJ(zData);
                    break;
                }
                case 3: {
                    //GDT
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "a");
                    if (tmp == null) return result;
                    Class<?> cls = tmp.getClass();
                    if (cls == null) return result;
                    Class<?> cls_father = cls.getSuperclass();
                    if (cls_father == null) return result;
                    Class<?> cls_father2 = cls_father.getSuperclass();
                    if (cls_father2 == null) return result;

                    // Id 3 uses the same "B" then "b" path.
                    Object adData = ReflectionUtils.getPrivateField(tmp, cls_father2, "B");
                    if (adData == null) return result;
                    Object zData = ReflectionUtils.getPrivateField(adData, "b");

                    // GDT chain.
                    result = GetAdInfo_GDT(zData);
                    break;
                }
                case 7: {
                    //KS
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "a");
                    if (tmp == null) return result;
                    Class<?> cls = tmp.getClass();
                    if (cls == null) return result;
                    Class<?> cls_father = cls.getSuperclass();
                    if (cls_father == null) return result;
                    Class<?> cls_father2 = cls_father.getSuperclass();
                    if (cls_father2 == null) return result;

                    // Id 7 uses the same path as well.
                    Object adData = ReflectionUtils.getPrivateField(tmp, cls_father2, "B");
                    if (adData == null) return result;
                    Object zData = ReflectionUtils.getPrivateField(adData, "b");

                    // KS chain.
                    result = GetAdInfo_KS(zData);
                    break;
                }
                // Unknown ids leave result null.
                default:
                    break;
            }


        } catch (NoSuchFieldException e) {
            // No JSONException clause appears because this method never builds a record itself;
            // the nested readers catch their own.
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

        // Null on failure, unknown id or a null nested result.
        return result;
    }

    /**
     * Mobrain2.5.0.0拼装广告信息
     */
    public static JSONObject GetAdInfo_MOBRAIN_2500(Object _ad) {

        // Same walk as 2411 but the grandparent field is "C".
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // 获取plamtformID
            int platform = (Integer) ReflectionUtils.invokePrivateMethod(_ad, "getAdNetworkPlatformId");

            // Unboxing a null id throws NullPointerException, which is caught.
            switch (platform) {
                case 1: {
                    //CSJ
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "a");
                    if (tmp == null) return result;
                    Class<?> cls = tmp.getClass();
                    if (cls == null) return result;
                    Class<?> cls_father = cls.getSuperclass();
                    if (cls_father == null) return result;
                    Class<?> cls_father2 = cls_father.getSuperclass();
                    if (cls_father2 == null) return result;

                    // CSJ reads "C" then "a".
                    Object adData = ReflectionUtils.getPrivateField(tmp, cls_father2, "C");
                    if (adData == null) return result;
                    // Passed on even if null; the nested entry handles that.
                    Object zData = ReflectionUtils.getPrivateField(adData, "a");

                    result = GetAdInfo_CSJ(zData);
                    break;
                }
                case 3: {
                    //GDT
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "a");
                    if (tmp == null) return result;
                    Class<?> cls = tmp.getClass();
                    if (cls == null) return result;
                    Class<?> cls_father = cls.getSuperclass();
                    if (cls_father == null) return result;
                    Class<?> cls_father2 = cls_father.getSuperclass();
                    if (cls_father2 == null) return result;

                    // GDT reads "C" then "b".
                    Object adData = ReflectionUtils.getPrivateField(tmp, cls_father2, "C");
                    if (adData == null) return result;
                    Object zData = ReflectionUtils.getPrivateField(adData, "b");

                    result = GetAdInfo_GDT(zData);
                    break;
                }
                case 7: {
                    //KS
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "a");
                    if (tmp == null) return result;
                    Class<?> cls = tmp.getClass();
                    if (cls == null) return result;
                    Class<?> cls_father = cls.getSuperclass();
                    if (cls_father == null) return result;
                    Class<?> cls_father2 = cls_father.getSuperclass();
                    if (cls_father2 == null) return result;

                    Object adData = ReflectionUtils.getPrivateField(tmp, cls_father2, "C");
                    if (adData == null) return result;
                    // KS reads "C" then "b".
                    Object zData = ReflectionUtils.getPrivateField(adData, "b");

                    result = GetAdInfo_KS(zData);
                    break;
                }
                // Unknown ids leave result null.
                default:
                    break;
            }


        } catch (NoSuchFieldException e) {
            // Failures are printed and swallowed.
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

        // Null on any failure.
        return result;
    }

    /**
     * Mobrain2.6.0.0拼装广告信息
     */
    public static JSONObject GetAdInfo_MOBRAIN_2600(Object _ad) {

        // First MOBRAIN reader tried; same as 2500 but all three networks read "C" then "a".
        JSONObject result = null;
        if (_ad == null) return result;

        try {
            // 获取plamtformID
            int platform = (Integer) ReflectionUtils.invokePrivateMethod(_ad, "getAdNetworkPlatformId");

            // Same platform ids as the older readers.
            switch (platform) {
                case 1: {
                    //CSJ
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "a");
                    if (tmp == null) return result;
                    Class<?> cls = tmp.getClass();
                    if (cls == null) return result;
                    Class<?> cls_father = cls.getSuperclass();
                    if (cls_father == null) return result;
                    Class<?> cls_father2 = cls_father.getSuperclass();
                    if (cls_father2 == null) return result;

                    // CSJ: "C" then "a", as in 2500.
                    Object adData = ReflectionUtils.getPrivateField(tmp, cls_father2, "C");
                    if (adData == null) return result;
                    Object zData = ReflectionUtils.getPrivateField(adData, "a");

                    result = GetAdInfo_CSJ(zData);
                    break;
                }
                case 3: {
                    //GDT
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "a");
                    if (tmp == null) return result;
                    Class<?> cls = tmp.getClass();
                    if (cls == null) return result;
                    Class<?> cls_father = cls.getSuperclass();
                    if (cls_father == null) return result;
                    Class<?> cls_father2 = cls_father.getSuperclass();
                    if (cls_father2 == null) return result;

                    Object adData = ReflectionUtils.getPrivateField(tmp, cls_father2, "C");
                    if (adData == null) return result;
                    // GDT reads "a" in this layout, where 2500 reads "b".
                    Object zData = ReflectionUtils.getPrivateField(adData, "a");

                    result = GetAdInfo_GDT(zData);
                    break;
                }
                case 7: {
                    //KS
                    Object tmp = ReflectionUtils.getPrivateField(_ad, "a");
                    if (tmp == null) return result;
                    Class<?> cls = tmp.getClass();
                    if (cls == null) return result;
                    Class<?> cls_father = cls.getSuperclass();
                    if (cls_father == null) return result;
                    Class<?> cls_father2 = cls_father.getSuperclass();
                    if (cls_father2 == null) return result;

                    Object adData = ReflectionUtils.getPrivateField(tmp, cls_father2, "C");
                    if (adData == null) return result;
                    // KS reads "a" in this layout, where 2500 reads "b".
                    Object zData = ReflectionUtils.getPrivateField(adData, "a");

                    result = GetAdInfo_KS(zData);
                    break;
                }
                // Unknown ids leave result null, which sends the chain on to 2500.
                default:
                    break;
            }


        } catch (NoSuchFieldException e) {
            // Failures are printed and swallowed.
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

        // Null on any failure.
        return result;
    }


    /**
     * Must be assigned before Report is called; these are plain static fields shared by all
     * callers, with no synchronization.
     */
    public static String GAMEID;
    public static String USERID;

    /**
     * 上报
     *
     * @param mainid     主键
     * @param subid      副主键
     * @param pkg_info   广告信息, 须包含包名
     * @param isclickad  是否点击了广告视频
     */
    public static void Report(String mainid, String subid, JSONObject pkg_info, boolean isclickad) {

        // Both ids must be non-null; e.g. GAMEID set and USERID null logs an error and nothing is
        // sent.
        if (GAMEID == null || USERID == null) {
            Log.e(TAG, "请先赋值变量后再上报");
            return;
        }

        // The record must hold a non-null packagename; an empty string passes, so the placeholder
        // records can still be sent.
        if (pkg_info == null || !pkg_info.has("packagename") || pkg_info.isNull("packagename")) {
            Log.e(TAG, "应用信息不全,无法提交");
            return;
        }

        try {
            // Sends asynchronously; the method returns before the request finishes and its
            // callbacks only write to the log.
            OkHttpUtils.get()
                    .url(BaseUrl)
                    .addParams("gameid", GAMEID)
                    .addParams("userid", USERID)
                    .addParams("platform", pkg_info.has("platform") ? pkg_info.getString("platform") : "")
                    .addParams("appname", pkg_info.has("appname") ? pkg_info.getString("appname") : "")
                    .addParams("mainid", mainid)
                    .addParams("subid", subid)
                    .addParams("packagename", pkg_info.has("packagename") ? pkg_info.getString("packagename") : "")
                    .addParams("desc", pkg_info.has("desc") ? pkg_info.getString("desc") : "")
                    .addParams("companyname", "")
                    .addParams("isclickad", isclickad ? "1" : "0")
                    .build().execute(new StringCallback() {
                // A network or server failure is only logged; the record is not retried or kept.
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "上报失败:" + e.getMessage());
                }

                // The response body is ignored; any successful response is logged the same way.
                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "上报成功");
                }
            });
        } catch (JSONException e) {
            // Exceptions raised while building the request are printed and swallowed, so Report
            // never throws to its caller.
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
    }
}
