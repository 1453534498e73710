/*
 * Loads the game configuration from a JSON asset and caches it in the static config field;
 * getGameId and getGamePath read through that cache. loadConfig gets a context from
 * DeviceInfoUtils, reads the asset, joins its trimmed lines and parses them. It then copies eight
 * string keys into a new MpConfig along with the parsed object. A read or parse failure returns
 * null and leaves config unset, so the next call tries again.
 */
package app.report;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.RestrictTo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import app.DeviceInfoUtils;
import app.config.MpConfig;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GameConfig {

    public static MpConfig config;

    public static String getGameId(){
        // loadConfig is called twice here: after a success the second call returns the cached
        // object, but when loading fails both calls read the asset and the result is the empty
        // string.
        return loadConfig() == null ? "" : loadConfig().gameId;
    }

    public static String getGamePath() {
        return loadConfig() == null ? "" : loadConfig().gamePath;
    }

    public static MpConfig loadConfig() {
        if (config == null) {
            Context context = DeviceInfoUtils.getContext();
            StringBuilder stringBuilder = new StringBuilder();
            AssetManager assetManager = context.getAssets();
            JSONObject jsonObject = null;
            try {
                // 通过资产管理器打开指定的文本文件
                BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open("com.ymo.mpsdk.config.json"), "utf-8"));
                String line;
                // 循环读取文件的每一行对文件内容进行解析
                while ((line = br.readLine()) != null) {
                    // Lines are trimmed and joined with no separator; parsing still works because
                    // whitespace between JSON tokens carries no meaning.
                    stringBuilder.append(line.trim());
                }
                br.close();
                // 对读取的数据进行处理
                jsonObject = new JSONObject(stringBuilder.toString());
            } catch (IOException e) {
                // 输出IO异常信息
                e.printStackTrace();
            } catch (JSONException e) {
                // 输出json异常信息
                e.printStackTrace();
            }

            if(jsonObject == null){
                return null;
            }

            Log.i(GameConfig.class.getSimpleName(), jsonObject.toString());

            // config is assigned before its fields are filled, so from here on it is cached even
            // if reading the keys fails below.
            config = new MpConfig();

            String gameId = "";
            String gamePath = "";
            String wxAppId = "";
            String alipayAppId = "";
            String buglyAppId = "";
            String actReportPFType = "";
            String actReportPF = "";
            String forceConfigUrl = "";

            // getString throws at the first missing key, so that key and every key after it keep
            // their empty default. For example, without wxAppId, gameId and gamePath are set but
            // the other six stay empty.
            try {
                gameId = jsonObject.getString("gameId");
                gamePath = jsonObject.getString("gamePath");
                wxAppId = jsonObject.getString("wxAppId");
                alipayAppId = jsonObject.getString("alipayAppId");
                buglyAppId = jsonObject.getString("buglyAppId");
                actReportPFType = jsonObject.getString("actReportPFType");
                actReportPF = jsonObject.getString("actReportPF");
                forceConfigUrl = jsonObject.getString("forceConfigUrl");
            }catch (Exception e){
                e.printStackTrace();
            }
            config.gameId = gameId;
            config.gamePath = gamePath;
            config.wxAppId = wxAppId;
            config.alipayAppId = alipayAppId;
            config.buglyAppId = buglyAppId;
            config.forceConfigUrl = forceConfigUrl;
            config.actReportPfType = actReportPFType;
            config.actReportPf = actReportPF;
            // The whole parsed object is kept alongside the eight copied fields.
            config.mpConfigJson = jsonObject;
        }
        return config;
    }
}
