package app.report;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import androidx.core.app.ActivityCompat;

import app.DeviceInfoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * 设备相关信息获取的封装
 */
public class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    /**
     * 获取androidID
     */
    public static String getAndroidId(Context context) {
        // Starts as null so that both a failed lookup and a missing setting reach the empty-string
        // substitution below, which means callers never receive null.
        String androidId = null;
        try {
            // Any exception from the settings query is swallowed and leaves the value null.
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }


    /**
     * 获取androidId
     */
    public static String getAndroidIdSafe() {
        String deviceId = "";
        try {
            // Returns "" if fetching the shared context from DeviceInfoUtils or the lookup itself
            // throws.
            deviceId = getAndroidId(DeviceInfoUtils.getContext());
        } catch (Exception e) {
        }
        return deviceId;
    }

    /**
     * 获取手机的IMEI
     */
    public static String getImeiSafe() {
        String deviceId = "";
        try {
            // Same wrapper as the Android ID one: any exception, including one while obtaining the
            // context, yields "".
            deviceId = getImei(DeviceInfoUtils.getContext());
        } catch (Exception e) {
        }
        return deviceId;
    }

    /**
     * 获取无线网卡的MAC地址
     *
     * @param context 上下文对象
     * @return 获取的MAC
     */
    public static String getMacAddress(Context context) {
        Log.d(TAG, "getMac ");

        // The MAC source is chosen by API level. Below M it is the Wi-Fi connection info. At
        // exactly M it is the sysfs file. From N up there are three fallbacks. The initial "" also
        // covers a null context or a missing WifiManager on the oldest path.
        String mac = "";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (context != null) {
                    WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifi != null) {
                        WifiInfo info = null;
                        // An inner try, so a failure in getConnectionInfo leaves info null and mac
                        // stays "" instead of jumping to the outer catch.
                        try {
                            info = wifi.getConnectionInfo();
                        } catch (Exception e) {
                        }
                        if (info != null) {
                            mac = info.getMacAddress();
                            if (!TextUtils.isEmpty(mac)) {
                                // Locale.ENGLISH keeps the hex letters upper-cased the same way
                                // whatever the device's default locale is.
                                mac = mac.toUpperCase(Locale.ENGLISH);
                            }
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mac = getMacFromSysFile(context);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The sources are tried in a fixed order: the interface of the first IPv4
                    // address, then the first interface with a hardware address, then busybox
                    // output. The first non-empty result wins. Each source is called once for the
                    // emptiness check and again to fetch the value.
                    if (!TextUtils.isEmpty(getMacFromInetAddress())) {
                        mac = getMacFromInetAddress();
                    } else if (!TextUtils.isEmpty(getMacFromNetworkInterfaces())) {
                        mac = getMacFromNetworkInterfaces();
                    } else if (!TextUtils.isEmpty(getMacFromBusybox())) {
                        mac = getMacFromBusybox();
                    } else {
                        mac = "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getMac error " + e.getMessage());
            // Any unexpected exception on any path is logged and turns the result into "".
            mac = "";
        }
        // Normalises a null from any branch (for example WifiInfo or an empty sysfs file) to "",
        // so this method never returns null.
        if (mac == null) {
            mac = "";
        }
        return mac;
    }


    /**
     * 直接在外部容错
     */
    public static String getMacAddressSafe() {
        String mac = "";
        try {
            // Wraps the MAC lookup with the shared context; any exception, including one while
            // getting the context, gives "".
            mac = getMacAddress(DeviceInfoUtils.getContext());
        } catch (Exception e) {
        }
        return mac;
    }

    /**
     * 通过第一个非回环的IPv4地址所在的网络接口获取MAC
     */
    public static String getMacFromInetAddress() {
        // Finds the first non-loopback address whose text has no ':' (an IPv4 address), then
        // formats that interface's hardware address as colon-separated upper-case hex pairs.
        String mac = "";
        InetAddress ip = null;

        try {
            try {
                Enumeration<NetworkInterface> en = NetworkInterface
                        .getNetworkInterfaces();
                // Set once a matching address is found, so the outer loop stops after the inner
                // loop breaks.
                boolean isip = false;
                while (en.hasMoreElements()) {
                    NetworkInterface ni = en.nextElement();

                    Enumeration<InetAddress> ed = ni.getInetAddresses();
                    while (ed.hasMoreElements()) {
                        ip = ed.nextElement();
                        if (!ip.isLoopbackAddress()
                                && (ip.getHostAddress().indexOf(":") == -1)) {
                            isip = true;
                            break;
                        }
                        // Cleared after each rejected address, so if nothing matches, ip ends up
                        // null. getByInetAddress then throws NullPointerException, and the outer
                        // catch returns "".
                        ip = null;
                    }

                    if (isip) {
                        break;
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
            // getHardwareAddress returns null when the address is unavailable; reading its length
            // then throws and the result stays "".
            byte[] byte_mac = NetworkInterface.getByInetAddress(ip)
                    .getHardwareAddress();
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < byte_mac.length; i++) {
                if (i != 0) {
                    stringbuffer.append(':');
                }
                // Masking with 0xff turns the signed byte into 0 to 255. For example, byte -1
                // becomes 255, giving "ff". The value 10 becomes "a" and is padded to "0a", so
                // bytes {0, 10, -1} end up as "00:0A:FF".
                int tmp = byte_mac[i] & 0xff;
                String str = Integer.toHexString(tmp);
                if (str.length() == 1) {
                    stringbuffer.append("0" + str);
                } else {
                    stringbuffer.append(str);
                }
            }
            mac = stringbuffer.toString().toUpperCase();
        } catch (Exception e) {
        }
        return mac;
    }

    /**
     * Returns the first interface that has a non-empty hardware address, formatted as upper-case
     * colon-separated pairs. Returns null when no interface qualifies or the enumeration fails.
     */
    public static String getMacFromNetworkInterfaces() {
        String mac = null;
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if (interfaces != null) {
            while (interfaces.hasMoreElements()) {
                NetworkInterface nif = interfaces.nextElement();
                try {
                    byte[] macBytes = nif.getHardwareAddress();
                    // Interfaces without a hardware address, such as loopback, set mac to null so
                    // the loop moves on to the next interface.
                    if (macBytes == null || macBytes.length == 0) {
                        mac = null;
                    } else {
                        StringBuilder macBuilder = new StringBuilder();
                        for (byte b : macBytes) {
                            // %02X on a Byte formats negative values as their unsigned form, so
                            // -86 gives "AA". Each pair gets a trailing colon, so {2, -86} builds
                            // "02:AA:".
                            macBuilder.append(String.format("%02X:", b));
                        }
                        if (macBuilder.length() > 0) {
                            // Drops the final colon, turning "02:AA:" into "02:AA".
                            macBuilder.deleteCharAt(macBuilder.length() - 1);
                        }
                        mac = macBuilder.toString();
                    }
                    if (mac != null) {
                        break;
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        }
        return mac;
    }

    /**
     * 获取手机号码
     */
    public static String getPhoneNumber() {
        String phoneNumber = "";
        try {
            // Reads the line-1 number only when READ_PHONE_STATE is granted. A denied permission,
            // any exception, or a null number gives "".
            TelephonyManager tm = (TelephonyManager) DeviceInfoUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(DeviceInfoUtils.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                phoneNumber = tm.getLine1Number();
            }
        } catch (Exception e) {
        }
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        return phoneNumber;
    }

    /**
     * 是否有SIM卡
     */
    public static boolean hasSim() {
        // Starts true, so an exception while reading the SIM state reports a SIM as present.
        boolean result = true;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) DeviceInfoUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            int simState = mTelephonyManager.getSimState();
            // Only the absent and unknown states count as no SIM; every other state, including
            // locked or not ready, returns true.
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    result = false; // 没有SIM卡
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    result = false;
                    break;
                default:
                    result = true;
                    break;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 判断辅助Service是否正在运行
     */
    public static boolean isAccessibilityActive() {
        try {
            // True only when the AccessibilityManager reports accessibility enabled and
            // hasAccessibilityService also returns true. Any exception returns false.
            AccessibilityManager accessibilityManager = (AccessibilityManager) DeviceInfoUtils.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            boolean isEnabled = accessibilityManager.isEnabled();
            boolean isHave = hasAccessibilityService(DeviceInfoUtils.getContext());
            boolean isExistAccServs = isEnabled && isHave;
            return isExistAccServs;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 检测设备是否被Root过
     */
    public static boolean isDeviceRooted() {
        // Checks run in order and stop at the first hit. First the build tags containing
        // "test-keys". Then the fixed su file list or output from `which su`. Then a second list
        // of su directories. Last, an `ls -l` owner check on a third list.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            // 手机拥有root权限
            return true;
        }
        boolean isSUExists = false;
        int result = 0;
        String[] PATHS = {"/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"};
        boolean suFileFound = false;
        for (String path : PATHS) {
            try {
                if ((new File(path)).exists()) {
                    suFileFound = true;
                    break;
                }
            } catch (Exception e) {
            }
        }
        // Because of short-circuiting, isSuAvailable starts a process only when none of the listed
        // files exists.
        if (!suFileFound && !isSuAvailable()) {
            isSUExists = false;
        } else {
            isSUExists = true;
        }
        // The boolean is mirrored into an int flag that the later stages check and set.
        result = isSUExists ? 1 : 0;
        if (result == 0) {
            String[] paths = {"/system/bin/",
                    "/system/xbin/",
                    "/sbin/",
                    "/system/sd/xbin/",
                    "/system/bin/failsafe/",
                    "/data/local/xbin/",
                    "/data/local/bin/",
                    "/data/local/",
                    "/system/sbin/",
                    "/usr/bin/",
                    "/vendor/bin/"};
            for (String path : paths) {
                String suPath = path + "su";
                try {
                    if ((new File(suPath)).exists()) {
                        result = 1;
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
        if (result == 0) {
            // Only the first existing su file in this list is examined. The loop breaks after it
            // whether or not the ownership test passes, and it also breaks on any exception.
            String[] paths = {"/system/xbin/", "/system/bin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};
            for (String path : paths) {
                String suPath = path + "su";
                try {
                    if ((new File(suPath)).exists()) {
                        String str = runCommand(new String[]{"ls", "-l", suPath});
                        // Requires at least two occurrences of "root", since the first and last
                        // index differ. For example, "-rwsr-xr-x root root 75364 su" passes, while
                        // output containing "root" once or not at all does not.
                        if (!TextUtils.isEmpty(str) && str.indexOf("root") != str.lastIndexOf("root")) {
                            result = 1;
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        if (result == 1) {
            // 是否拥有su文件
            return true;
        }
        return false;
    }

    /**
     * 检测是否使用了Vpn：存在已启用且有地址的 "tun0" 或 "ppp0" 网络接口即视为使用
     */
    public static boolean isVpnUsed() {
        try {
            // Skips interfaces that are down or have no addresses. Returns true at the first
            // remaining interface named "tun0" or "ppp0". Any Throwable gives false.
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                // Collections.list copies the enumeration into a list so it can be walked with
                // for-each.
                for (NetworkInterface intf : Collections.list(niList)) {
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }

                    Log.d(TAG, "isVpnUsed() NetworkInterface Name: " + intf.getName());
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断是否连接Wifi
     */
    public static boolean isWifiConnected() {
        boolean wifi = false;
        try {
            // Any exception returns false, including the NullPointerException raised when no Wi-Fi
            // NetworkInfo exists.
            ConnectivityManager cm = (ConnectivityManager) DeviceInfoUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifi = networkInfo.isConnected();
        } catch (Exception e) {
        }
        return wifi;
    }

    /**
     * 判断CPUABI类型是否为"x86"
     *
     * @return true：x86；false：其它
     */
    public static boolean isX86Abi() {
        boolean flag = false;
        String CPUABI = "armeabi";
        try {
            //从系统属性中获取CPU指令集
            Process process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String os_cpuabi = reader.readLine();
            reader.close();
            process.destroy();
            Log.d(TAG, "os_cpuabi: " + os_cpuabi);
            // Any value containing "x86" counts, so "x86_64" also returns true. ARM values fall
            // into the two non-x86 buckets and return false.
            if (os_cpuabi.contains("x86")) {
                CPUABI = "x86";
            } else {
                if (os_cpuabi.contains("armeabi-v7a") || os_cpuabi.contains("arm64-v8a")) {
                    CPUABI = "armeabi-v7a";
                } else {
                    CPUABI = "armeabi";
                }
            }
        } catch (Exception e) {
        }
        Log.d(TAG, "CPUABI: " + CPUABI);
        if ("x86".equals(CPUABI)) {
            flag = true;
        }
        return flag;
    }

    public static boolean isSuAvailable() {
        // Runs `which su` from a fixed path. Any non-null first output line means su was found. A
        // failed exec, for example when that binary is absent, leaves the result false.
        String[] cmd = {"/system/xbin/which", "su"};
        Process process = null;
        boolean hasSu = false;
        try {
            process = Runtime.getRuntime().exec(cmd);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = in.readLine();
            if (line != null) {
                hasSu = true;
                process.destroy();
            } else {
                process.destroy();
                hasSu = false;
            }
        } catch (Throwable e) {
            if (process != null) {
                process.destroy();
            }
        }
        return hasSu;
    }

    /**
     * 获取手机的IMEI
     */
    @SuppressLint("MissingPermission")
    public static String getImei(final Context context) {
        String imei = "";
        try {
            // From Android Q up, returns "" without touching TelephonyManager. Below that, the
            // device ID is read only when READ_PHONE_STATE is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return imei;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = "";
            Log.d(TAG, "imei " + imei);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = telephonyManager.getDeviceId();
            }
            // getDeviceId can return null, which is mapped to "" here; the later null check also
            // covers the exception path.
            if (imei == null) {
                imei = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getIMEI error");
            imei = "";
        }

        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    /**
     * 获取手机的MEID
     */
    @SuppressLint("MissingPermission")
    public static String getMeid(final Context context) {
        String meid = "";
        try {
            // From Q up, returns "". On O through P with READ_PHONE_STATE, getMeid() is used. If
            // the value is still empty, it is read reflectively from the system property
            // "ril.cdma.meid" with "" as the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return meid;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Method method = telephonyManager.getClass().getMethod("getDeviceId", int.class);
                    meid = telephonyManager.getMeid();
                }
            }
            if (TextUtils.isEmpty(meid)) { // 如果还是没有取到，则从系统属性中读取
                // The property fallback also runs below O, or without the permission, because meid
                // is still "" then.
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method get = systemProperties.getMethod("get", String.class, String.class);
                meid = (String) get.invoke(null, "ril.cdma.meid", "");
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.d(TAG, "getMEID1 error");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.d(TAG, "getMEID2 error");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.d(TAG, "getMEID3 error");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "getMEID4 error");
        }
        // invoke can yield null, which is normalised to "" like the other getters.
        if (meid == null) {
            meid = "";
        }
        return meid;

    }


    public static String getMacFromSysFile(Context mContext) {
        String WifiAddress = "";
        try {
            // Returns the first line of the wlan0 address file. This is "" when opening or reading
            // fails, and null when the file is empty.
            BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            WifiAddress = reader.readLine();
            reader.close();
        } catch (Exception e) {
            Log.e("DeviceUtils" + "NetInfoManager", "getMacAddress:" + e.toString());
        }
        Log.d(TAG, "getMacAddress macSerial: " + WifiAddress);
        return WifiAddress;
    }

    /**
     * 从 busybox ifconfig 输出中含 "HWaddr" 的行截取MAC，没有该行时返回null
     */
    public static String getMacFromBusybox() {
        String Mac = "";
        String result;
        String Mac_content = "HWaddr";
        String HardWareAddress_content = "busybox ifconfig";
        try {
            // Reads `busybox ifconfig` output line by line until one contains "HWaddr"; earlier
            // lines are concatenated into Mac.
            Process mProcess = Runtime.getRuntime().exec(HardWareAddress_content);
            InputStream mInputStream = mProcess.getInputStream();
            InputStreamReader isr = new InputStreamReader(mInputStream);
            BufferedReader in = new BufferedReader(isr);
            // The loop exits either on the HWaddr line, which is left in result, or at the end of
            // output, which leaves result null.
            while ((result = in.readLine()) != null && !result.contains(Mac_content)) {
                Mac += result;
            }
            in.close();
            mProcess.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, the lines gathered so far are returned instead of a MAC.
            result = Mac;
        }

        // Takes the text after "HWaddr" up to but not including the last character. For example,
        // "wlan0 Link encap:Ethernet HWaddr 00:11:22:33:44:55 " yields " 00:11:22:33:44:55",
        // keeping the leading space. Without a match, result is returned unchanged.
        return result != null && result.length() > 0 && result.contains(Mac_content)
                ? result.substring(result.indexOf(Mac_content) + Mac_content.length(), result.length() - 1)
                : result;
    }

    public static boolean hasAccessibilityService(Context context) {
        boolean isUsed = false;
        // 1.找到系统可以提供无障碍服务的应用
        Intent intent = new Intent(AccessibilityService.SERVICE_INTERFACE);
        // Only services in the spoken-feedback category are matched. If none is installed, the
        // method returns false before any version-specific check runs.
        intent.addCategory("android.accessibilityservice.category.FEEDBACK_SPOKEN");
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentServices(intent, 0);
        // 没有可以提供无障碍服务的应用
        if (list == null || list.size() <= 0) {
            isUsed = false;
        } else {
            // Levels up to ICE_CREAM_SANDWICH_MR1 ask each matched package's
            // ".providers.StatusProvider" content URI. A first-row integer of 1 counts as enabled
            // and ends the loop.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // 2.获取系统已经开启的无障碍服务并过遍历该列表看是否有你提供的服务，存在即视为你的服务已经开启
                ContentResolver cr = context.getContentResolver();
                for (ResolveInfo resolveInfo : list) {
                    String service = resolveInfo.serviceInfo.packageName + ".providers.StatusProvider";
                    //这里我没有使用ServiceInfo.name去拼接类名,而是用ContentProvider来返回给我们当前服务是否有开启、
                    Uri uri = Uri.parse("content://" + service);
                    // A null cursor or an empty result is treated as not enabled for that package,
                    // and any cursor opened is closed.
                    Cursor cursor = cr.query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {// 有数据
                        int isOpen = cursor.getInt(0);
                        cursor.close();
                        if (isOpen == 1) {// 开启了
                            isUsed = true;
                            break;
                        } else {
                            isUsed = false;
                        }
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8.0 上
                // From O up, the result depends only on whether the enabled-services setting is
                // non-empty. The same check repeats for each matched service.
                for (ResolveInfo info : list) {
                    String service = info.serviceInfo.packageName + "/" + info.serviceInfo.name;
                    isUsed |= isAccessibilityEnabledInSettings(context);//是否打开
                }
            } else {
                List<String> serviceNames = new ArrayList<>();
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Between the two ranges, a matched package counts when any of its services
                // appears among the running services. Integer.MAX_VALUE asks for the whole list.
                List<ActivityManager.RunningServiceInfo> runningServiceInfos = manager.getRunningServices(Integer.MAX_VALUE);
                for (ActivityManager.RunningServiceInfo runningService : runningServiceInfos) {
                    String serviceName = runningService.service.getPackageName();
                    serviceNames.add(serviceName);
                }
                for (ResolveInfo resolveInfo : list) {
                    if (serviceNames.contains(resolveInfo.serviceInfo.packageName)) {
                        isUsed |= true;
                    }
                }
            }
        }
        return isUsed;
    }

    /**
     * 执行命令并且输出结果
     */
    public static String runCommand(String[] command) {
        // Concatenates stdout lines without separators, so "a" and "b" become "ab". Stderr is not
        // read, and a start failure returns "".
        String results = "";
        ProcessBuilder builder = new ProcessBuilder(command);
        try {
            Process process = builder.start();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                results += line;
            }
            process.getInputStream().close();
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * 判断系统设置中是否有已开启的辅助服务
     *
     * @param mContext 上下文
     * @return true 代表有已开启的辅助服务
     */
    public static boolean isAccessibilityEnabledInSettings(Context mContext) {
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        // 获取辅助功能的设置
        String settingValue = Settings.Secure.getString(mContext.getApplicationContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // True for any non-empty value of the enabled-accessibility-services setting, whichever
        // services it names.
        return settingValue != null && !settingValue.isEmpty();
    }

    /**
     * 获取运营商名称
     * 可以直接在外部try catch
     */
    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // No exceptions are caught here, so a null TelephonyManager or a null operator string
        // throws to the caller.
        String operator = tm.getSimOperator();
        String operatorName = "";
        // An empty operator string skips every branch and returns "".
        if (operator.length() > 0) {
            if (operator.equals("46000") || operator.equals("46002")
                    || "46004".equals(operator) || "46007".equals(operator)) {
                //中国移动
                operatorName = "中国移动";
            } else if (operator.equals("46003") || "46005".equals(operator) || "46011".equals(operator)) {
                // 中国电信
                operatorName = "中国电信";
            } else if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
                // 中国联通
                operatorName = "中国联通";
            } else {
                // An operator code outside the three fixed groups is labelled unknown. It is
                // labelled as no SIM when hasSim reports the absent or unknown state.
                operatorName = "未知";
                //没有有效的Sim卡
                if (!hasSim()) {
                    operatorName = "无sim";
                }
            }
        }

        Log.w(TAG, "运营商：" + operatorName);
        return operatorName;
    }

    /**
     * The channel the app was installed from: the installer's package, "" when unknown.
     */
    public static String getChannel(Activity activity) {
        try {
            String installer = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            // Any failure, such as the package manager rejecting an unknown package name, is
            // reported as "".
            return "";
        }
    }
}
