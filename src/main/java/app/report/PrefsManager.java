/*
 * Stores SDK report state in one private SharedPreferences file: integer callback flags for
 * activity, next-day, third-day and seventh-day retention and a dedupe check, a "|"-joined list of
 * package names, a JSON map of ad records keyed by ad id, a "|"-joined list of clicked ad ids, and
 * a Base64 serialized Account. Typed reads and writes go through getValue and putValue, which
 * choose the SharedPreferences getter or setter from the runtime type of the default or value. A
 * shared instance lives in PrefsHolder.INSTANCE, and every write uses the one Editor held in a
 * field. hasRetentionSuccess reads the four retention flags back and reports whether any of them
 * equals 400.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.RestrictTo;

import app.DeviceInfoUtils;

import com.talretia.game.mpsdk.base.Account;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PrefsManager {
    /**
     * 任务键前缀
     */
    private final static String TASKPREFIX = "MPADTASK";
    /**
     * 用户活跃回传状态 默认0
     */
    private final static String MPSDKTRANSFORMACTIVESTATE = "MPSDKTransformActiveState";
    /**
     * 次日留存回传状态 默认0
     */
    private final static String MPSDKNEXTDAYRETENTIONSTATE = "MPSDKNextDayRetentionState";
    /**
     * 三日留存回传状态 默认0
     */
    private final static String MPSDKTHIRDAYRETENTIONSTATE = "MPSDKThirdDayRetentionState";

    /**
     * 七日留存回传状态 默认0
     */
    private final static String MPSDKSEVENTHDAYRETENTIONSTATE = "MPSDKSeventhDayRetentionState";

    /**
     * 排重回传状态
     */
    private final static String MPSDKCHECKEXTERNALADUSER = "MPSDKCheckExternalAdUser";

    /**
     * 保存app本地信息
     */
    private final static String MPSDKAPPPACKAGES = "MPSDKAPPPACKAGES";

    /**
     * 自定义广告信息
     */
    private final static String MPSDKADINFOS = "MPSDKADINFOS";

    /**
     * 用户点击广告记录
     */
    private final static String MPSDKADCLICKRECORD = "MPSDKAdClickRecord";

    /**
     * Log tag used by every Log.i call in this class.
     */
    private static final String TAG = "SPManager";

    /**
     * Both fields are set by init; getValue and putValue do nothing when these are null, returning
     * null or false.
     */
    public SharedPreferences prefs;
    /**
     * One editor is reused for all writes, so pending changes from any method are flushed together
     * by the next apply or commit.
     */
    public SharedPreferences.Editor editor;

    /**
     * The enum constant is built once when the enum class initializes, so manager is created on
     * first access to PrefsHolder and then shared by every caller that goes through it.
     */
    public enum PrefsHolder {
        INSTANCE;
        public PrefsManager manager;
        PrefsHolder() {
            manager = new PrefsManager();
        }
    }

    public PrefsManager() {
        init(null);
    }

    /**
     * name 未使用，始终使用默认文件名
     */
    public void init(String name) {
        // The file name is fixed and MODE_PRIVATE limits it to this app;
        // DeviceInfoUtils.getContext() must already return a Context, since it is dereferenced
        // directly.
        this.prefs = DeviceInfoUtils.getContext().getSharedPreferences("yumo_mpsdknative_default_name", Context.MODE_PRIVATE);
        this.editor = prefs.edit();
        Log.i(TAG, "spmanager is init over.");
    }

    /**
     * The default's runtime type picks the getter, e.g. getValue(key, 0) autoboxes 0 to Integer
     * and calls getInt. A default of any other type, or null, matches no branch and yields null; a
     * stored value of a different type makes the getter throw ClassCastException, which is caught
     * and also yields null.
     */
    public Object getValue(String key, Object defaultValue) {
        Object rValue = null;
        if (prefs != null) {
            try {
                if (defaultValue instanceof String) {
                    rValue = prefs.getString(key, (String) defaultValue);
                } else if (defaultValue instanceof Integer) {
                    rValue = prefs.getInt(key, (int) defaultValue);
                } else if (defaultValue instanceof Boolean) {
                    rValue = prefs.getBoolean(key, (Boolean) defaultValue);
                } else if (defaultValue instanceof Float) {
                    rValue = prefs.getFloat(key, (Float) defaultValue);
                } else if (defaultValue instanceof Long) {
                    rValue = prefs.getLong(key, (Long) defaultValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rValue;
    }

    /**
     * Uses the same type dispatch as getValue, but other types are stored as their toString()
     * text. success is true only when a put ran without throwing.
     */
    public boolean putValue(String key, Object obj) {
        boolean success = false;
        if (editor != null) {
            try {
                if (obj instanceof String) {
                    editor.putString(key, (String) obj);
                } else if (obj instanceof Integer) {
                    editor.putInt(key, (int) obj);
                } else if (obj instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) obj);
                } else if (obj instanceof Float) {
                    editor.putFloat(key, (Float) obj);
                } else if (obj instanceof Long) {
                    editor.putLong(key, (Long) obj);
                } else {
                    // A null obj throws NullPointerException here, which is caught below and
                    // leaves success false.
                    editor.putString(key, obj.toString());
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // apply writes to disk in the background, but the in-memory prefs already hold the
            // change, so an immediate getValue sees it.
            editor.apply();
        }
        return success;
    }

    /**
     * 活跃回传状态
     */
    public void setTransformActiveState(int state) {
        Log.i(TAG, "putTransformActiveState state=" + state);
        // state is autoboxed to Integer, so it is stored with putInt and must be read back with an
        // Integer default.
        putValue(MPSDKTRANSFORMACTIVESTATE, state);
    }

    /**
     * 次日留存回传
     */
    public void setNextDayRetentionState(int state) {
        putValue(MPSDKNEXTDAYRETENTIONSTATE, state);
    }

    /***
     * 三日留存回传
     */
    public void setThirdDayRetentionState(int state) {
        putValue(MPSDKTHIRDAYRETENTIONSTATE, state);
    }

    public int getThirdDayRetentionState() {
        // The Integer default 0 makes getValue use getInt; the cast unboxes the result.
        return (int) getValue(MPSDKTHIRDAYRETENTIONSTATE, 0);
    }

    /**
     * 七日留存回传
     */
    public void setSeventhDayRetentionState(int state) {
        putValue(MPSDKSEVENTHDAYRETENTIONSTATE, state);
    }

    /**
     * 排重回传
     */
    public void setCheckExternalAdUser(int state) {
        putValue(MPSDKCHECKEXTERNALADUSER, state);
    }

    /**
     * 移除保存在本地的任务
     */
    public void removeTask(String taskId) {
        // Task keys carry the prefix, e.g. taskId "42" removes the key "MPADTASK42".
        final String key = TASKPREFIX + taskId;
        if (editor != null) {
            editor.remove(key);
            // commit writes synchronously on the calling thread, unlike the apply in putValue.
            editor.commit();
        }
    }

    /**
     * 添加应用包名
     */
    public void addAppPackage(String packageName) {
        // Appends to the "|"-separated list without checking for duplicates, e.g. stored "a.b"
        // plus "c.d" becomes "a.b|c.d"; with nothing stored the name alone is saved.
        if (packageName != null && !packageName.isEmpty()) {
            try {
                String packages = getAppPackages();
                if (packages != null && !packages.isEmpty()) {
                    packages += ("|" + packageName);
                } else {
                    packages = packageName;
                }
                putValue(MPSDKAPPPACKAGES, packages);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取已记录的包名
     */
    public String getAppPackages() {
        // Returns the stored list, or "" when nothing is stored or getValue yields null.
        return (getValue(MPSDKAPPPACKAGES, "") == null ? "" : getValue(MPSDKAPPPACKAGES, "").toString());
    }

    public boolean hasAppPackage(String packageName) {
        if (packageName != null && !packageName.isEmpty()) {
            String packages = getAppPackages();
            if (packages != null && !packages.isEmpty()) {
                // The regex "[|]" matches a literal pipe; a bare "|" is an empty alternation and
                // would split between every character.
                String[] packageArray = packages.split("[|]");
                for (String item : packageArray) {
                    // Matches whole entries only, so "a.b" does not match a stored "a.bc".
                    if (packageName.equals(item)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Preference key holding a Base64-encoded, Java-serialized Account.
     */
    private static final String userAccountKey = "user_account";

    /**
     * Decodes the Base64 text, deserializes one object and casts it to Account. Read and
     * class-lookup errors are swallowed and leave obj null, so the result is null both when no
     * account is stored and when the data cannot be read.
     */
    public Account getAccount(){
        String userAccBase64 = prefs.getString(userAccountKey,"");
        Object obj = null;
        if(!userAccBase64.equals("")){
            ByteArrayInputStream bi = null;
            ObjectInputStream oi = null;
            try {
                byte[] base64 = Base64.decode(userAccBase64.getBytes(), Base64.DEFAULT);
                bi = new ByteArrayInputStream(base64);
                oi = new ObjectInputStream(bi);
                obj = oi.readObject();
            } catch (StreamCorruptedException e) {
            } catch (IOException e) {
            } catch (ClassNotFoundException e) {
            } finally {
                // Closing in finally releases the streams on every path, including the swallowed
                // errors.
                try {
                    if (bi != null)
                        bi.close();
                    if (oi != null)
                        oi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return (Account) obj;
    }

    /**
     * 删除自定义广告记录
     */
    public void delAdInfo(String adId) {
        // Loads the whole map, removes the entry and writes the full map back as JSON. Nothing is
        // written when the stored map is missing, unreadable or empty.
        if (adId != null && !adId.isEmpty()) {
            try {
                Map<String, Map<String, String>> adInfosMap = getAdInfos();
                if (adInfosMap != null && !adInfosMap.isEmpty()) {
                    if (adInfosMap.containsKey(adId)) {
                        adInfosMap.remove(adId);
                    }
                    // The map is rewritten even when adId was absent, which leaves the same
                    // entries stored.
                    String adInfosStr = DeviceInfoUtils.mapToJsonString(adInfosMap);
                    Log.i(TAG, "delAdInfo--" + adInfosStr);
                    putValue(MPSDKADINFOS, adInfosStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取自定义广告信息
     */
    public Map<String, Map<String, String>> getAdInfos() {
        // Stored JSON is an object of objects, e.g. {"7":{"k":"v"}} becomes a map from "7" to
        // {k=v}. Returns null when nothing is stored or parsing fails, so callers must check for
        // null.
        Object mpsdkAdinfostr = null;
        Map<String, Map<String, String>> adInfosMap = null;
        try {
            mpsdkAdinfostr = getValue(MPSDKADINFOS, "");
            if (mpsdkAdinfostr != null && !mpsdkAdinfostr.toString().isEmpty()) {
                Map<String, Object> adInfos = DeviceInfoUtils.jsonToMap(mpsdkAdinfostr.toString());
                adInfosMap = new HashMap<>();
                for (String adId : adInfos.keySet()) {
                    // A non-map inner value throws ClassCastException here, which is caught below.
                    Map<String, String> tmpMap = (Map<String, String>) adInfos.get(adId);
                    adInfosMap.put(adId, tmpMap);
                }
                Log.i(TAG, "getAdInfo--" + "mpsdkAdinfostr adInfosMap size==" + adInfosMap.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Discards any partly built map so every failure returns null.
            adInfosMap = null;
        }
        return adInfosMap;
    }

    /**
     * 记录点击广告缓存信息
     */
    public boolean recordAdClick(int adId) {
        // Returns true when adId is newly recorded and false when it is already present, e.g. with
        // "3|5" stored, adId 5 returns false while adId 7 stores "3|5|7" and returns true.
        boolean rs = true;
        String adclickComid = (String) getValue(MPSDKADCLICKRECORD, "");
        if (adclickComid != null && !adclickComid.isEmpty()) {
            String[] adClick = adclickComid.split("[|]");
            boolean hasrecord = false;
            for (String item : adClick) {
                // adId + "" gives the decimal text of the int for comparison with the split
                // entries.
                if (item.equals(adId + "")) {
                    hasrecord = true;
                }
            }
            if (!hasrecord) {
                putValue(MPSDKADCLICKRECORD, adclickComid + "|" + adId);
            } else {
                rs = false;
            }
        } else {
            putValue(MPSDKADCLICKRECORD, adId + "");
        }
        return rs;
    }

    /**
     * Checks the activity, next-day, third-day and seventh-day flags in that order and returns
     * true at the first one equal to 400; an unset flag reads as 0.
     */
    public boolean hasRetentionSuccess() {
        if ((int) getValue(MPSDKTRANSFORMACTIVESTATE, 0) == 400) {
            return true;
        } else if ((int) getValue(MPSDKNEXTDAYRETENTIONSTATE, 0) == 400) {
            return true;
        } else if (getThirdDayRetentionState() == 400) {
            return true;
        } else if ((int) getValue(MPSDKSEVENTHDAYRETENTIONSTATE, 0) == 400) {
            return true;
        } else {
            return false;
        }
    }

}
