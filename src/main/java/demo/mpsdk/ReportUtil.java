package demo.mpsdk;

import com.talretia.game.mpsdk.base.MpsdkApi;

import config.PackageConfig;

/**
 * The shell's reports: ReportDef events and the level report, for the game's openid, else for
 * this device.
 */
public class ReportUtil {
    public static String GameOpenid;

    public static String getOpenid() {
        // An unset or empty openid falls back to the device UUID, so events sent before login
        // still carry an id.
        if (GameOpenid == null || GameOpenid.equals("")) {
            return MpsdkApi.getInstance().getLocalDeviceUUID();
        }
        return GameOpenid;
    }

    public static void reportEvent(String eventId) {
        reportEvent(eventId, "", "");
    }

    public static void reportEvent(String eventId, String param1) {
        reportEvent(eventId, param1, "");
    }

    public static void reportEvent(String eventId, String param1, String param2) {
        // eventId must be a decimal number; any other text throws NumberFormatException.
        MpsdkApi.getInstance().reportEventWithOpenId(getOpenid(), PackageConfig.gameId, Integer.parseInt(eventId), param1, param2);
    }

    public static void reportTransformLevel(int level) {
        MpsdkApi.getInstance().reportTransformLevel(PackageConfig.gameId, getOpenid(), level);
    }
}
