/*
 * Application startup that copies SDK-supplied config into PackageConfig's static fields, then
 * starts the ad channel manager and crash reporting, then the shuzilm SDK. Order matters because
 * later steps read values that initConfig writes. For example, CrashReport gets
 * PackageConfig.buglyAppId, which is null before initConfig runs. initShuMeng reads an API key
 * from a bundled asset and stores the returned query id in PackageConfig.shuzilmId through a
 * callback.
 */
package demo;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.Log;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.talretia.game.mpsdk.base.MpsdkApi;
import com.tencent.bugly.crashreport.CrashReport;

import config.PackageConfig;

import demo.adchannel.AdChannelMgr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        // Must come first so the steps below see the loaded PackageConfig values.
        initConfig();
        AdChannelMgr.getInst().Init(this);
        CrashReport.initCrashReport(getApplicationContext(), PackageConfig.buglyAppId, false);
        initShuMeng();
    }

    public void initConfig() {
        JSONObject mpConfig = MpsdkApi.getInstance().getMpConfigJsonObj();
        Log.i(TAG, "initConfig->" + mpConfig.toString());
        // Keys are grouped into separate try blocks so a missing key only skips the rest of its
        // own group. getString throws JSONException on an absent key, so fields assigned earlier
        // in the block keep their new values. Later fields keep their defaults. For example, if
        // "hotUpdateUrl" is absent, forceConfigUrl is set but hotUpdateUrl and gameServerUrl stay
        // null.
        try {
            PackageConfig.gameId =  MpsdkApi.getInstance().getGameId();
            PackageConfig.gamePath = MpsdkApi.getInstance().getGamePath();
            PackageConfig.wxAppId = MpsdkApi.getInstance().getWXAppId();
            PackageConfig.packageName = mpConfig.getString("packageName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If the key is absent, alipayAppId keeps its "" default.
            PackageConfig.alipayAppId = mpConfig.getString("alipayAppId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            PackageConfig.buglyAppId = mpConfig.getString("buglyAppId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            PackageConfig.forceConfigUrl = mpConfig.getString("forceConfigUrl");
            PackageConfig.hotUpdateUrl = mpConfig.getString("hotUpdateUrl");
            PackageConfig.gameServerUrl = mpConfig.getString("gameServerUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            PackageConfig.TOPON_APP_ID = mpConfig.getString("TOPON_APP_ID");
            PackageConfig.TOPON_APP_KEY = mpConfig.getString("TOPON_APP_KEY");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            PackageConfig.TT_CONVERSION_AID = mpConfig.getString("TT_CONVERSION_AID");
            PackageConfig.TT_CONVERSION_CHANNEL = mpConfig.getString("TT_CONVERSION_CHANNEL");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // If only actReportPFType is missing, actReportPF is updated while actReportPFType
            // keeps "api".
            PackageConfig.actReportPF = mpConfig.getString("actReportPF");
            PackageConfig.actReportPFType = mpConfig.getString("actReportPFType");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            PackageConfig.TT_CONVERSION_AID = mpConfig.getString("TT_CONVERSION_AID");
            PackageConfig.TT_CONVERSION_CHANNEL = mpConfig.getString("TT_CONVERSION_CHANNEL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initShuMeng() {
        AssetManager assetManager = getAssets();
        String apiKey = "";
        try {

            // A missing asset throws IOException, which leaves apiKey as "". Lines are joined
            // without separators, which JSON parsing tolerates.
            InputStreamReader inputReader = new InputStreamReader(assetManager.open("cn.shuzilm.config.json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder result = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
            }
            bufReader.close();
            inputReader.close();
            JSONObject config = new JSONObject(result.toString());
            // The has() check leaves apiKey empty when the key is absent, instead of throwing.
            if (config.has("apiKey")) {
                apiKey = config.getString("apiKey");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs only whether a key was found, never the key itself.
        Log.d(TAG, apiKey.isEmpty() ? "apiKey missing" : "apiKey loaded");

        // Runs even when apiKey is empty, because parse failures are only logged.
        Main.init(this, apiKey);
        Main.getQueryID(this, "channel", "YM", 1, new Listener() {
            @Override
            public void handler(String id) {
                Log.d(TAG, "query id: " + id);
                PackageConfig.shuzilmId = id;
            }

        });

    }

}
