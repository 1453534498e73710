/*
 * Singleton that owns the settings helpers and passes activity lifecycle events to them and to the
 * engine bridge. preInit must run first, because it stores the context, clears the hot update
 * cache after a version change and creates the five helpers. afterInit, the lifecycle methods and
 * runJS all dereference those helpers. runJS evaluates script strings on the Cocos GL thread, but
 * while paused it queues them in _pausePool, and onResume replays the queue. setAndroidReadyStamp
 * arms a one-shot 5 second check that clears the hot update cache if the game has not become
 * ready.
 */
package demo.sys;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.zhy.http.okhttp.OkHttpUtils;

import config.PackageConfig;

import demo.MainActivity;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportUtil;
import demo.sys.setting.CocosSetting;
import demo.sys.setting.NetworkSetting;
import demo.sys.setting.PermissionsSetting;
import demo.sys.setting.UpdateSetting;
import demo.sys.setting.VirtualMenuSetting;
import demo.utils.DeleteUtil;
import demo.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SysMgr {
    private static final String TAG = "SysMgr";
    private static SysMgr _inst = null;
    private VirtualMenuSetting _virtualMenuSetting;
    private PermissionsSetting _permissSetting;
    private NetworkSetting _netWorkSetting;
    private CocosSetting _cocosSetting;
    private UpdateSetting _updateSetting;
    /**
     * Filled by callers of runJS while paused and drained on onResume's Timer thread, so the list
     * is synchronized.
     */
    private List<String> _pausePool = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Volatile so the Timer thread in onResume sees the changes that onPause and onResume make.
     */
    private volatile boolean _pause;
    private long _androidReadyStamp = 0;//AndroidReady:Java层初始化而定
    private Context _context;

    public static SysMgr getInst() {
        if (_inst == null) {
            _inst = new SysMgr();
        }
        return _inst;
    }

    public void setAndroidReadyStamp() {
        // Only the first call records the stamp and arms the check; later calls do nothing.
        if (_androidReadyStamp == 0) {
            _androidReadyStamp = System.currentTimeMillis();
            //5秒后游戏仍未就绪则清除热更缓存
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Relies on preInit having created _cocosSetting before the 5 seconds pass.
                    if (!_cocosSetting.getGameReady()) {
                        Log.e(TAG,"setGameReadyStamp->5秒内游戏还没有初始化好,清除游戏缓存");
                        ReportUtil.reportEvent("-8");
                        SysMgr.getInst().activeDeletHotCache();
                    }
                }
            }, 5000);
        }
    }
    //预初始化
    public void preInit(Context mContext)
    {
        // Set before checkHotDelVersion, because its getVersionCode reads _context.
        _context=mContext;
        checkHotDelVersion();
        _virtualMenuSetting = new VirtualMenuSetting();
        _permissSetting = new PermissionsSetting();
        _netWorkSetting = new NetworkSetting();
        _cocosSetting = new CocosSetting();
        _updateSetting = new UpdateSetting();
    }
    //其他模块初始化
    public void afterInit(){
       // Installs an OkHttp client with default settings into OkHttpUtils ahead of the helpers'
       // Init calls.
       initHttps();
       _virtualMenuSetting.Init();
       _permissSetting.Init();
       _cocosSetting.Init();
       _netWorkSetting.Init();
       _updateSetting.Init();
    }

    public CocosSetting getCocosSetting()
    {
        return  _cocosSetting;
    }

    public UpdateSetting getUpdateSetting() {
        return _updateSetting;
    }

    private void initHttps() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        OkHttpClient client = builder.build();
        OkHttpUtils.initClient(client);
    }



    public void onWindowFocusChanged(boolean hasFocus){
        if(_virtualMenuSetting!=null) {
            _virtualMenuSetting.onWindowFocusChanged(hasFocus);
        }
    }
    public   void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        _permissSetting.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    public  void initLayaEngin() {
    }

    public boolean isOpenNetwork() {
        return _netWorkSetting.isOpenNetwork();
    }

    public void onPause() {
        Log.i(TAG,"onPause");
        SDKWrapper.getInstance().onPause();
        AppLog.onPause(_context);
        // Sent before _pause is set, so this call is evaluated rather than queued, provided the
        // game is ready.
        getInst().runJS("hw_jsbridge_onpause()");
        _pause = true;
    }
    public void onDestroy() {
        _cocosSetting.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }


    public void onResume() {
        Log.i(TAG,"onResume");
        // Cleared first so the runJS calls below evaluate instead of queueing again.
        _pause=false;
        AppLog.onResume(_context);
        SDKWrapper.getInstance().onResume();
        // Subject to showSplashAd's own checks, so a resume inside the splash interval, or within
        // 10 seconds of setNoSplashStamp, shows nothing.
        MpsdkMgr.getInst().showSplashAd();

        // The 500 ms delay runs the resume JS on a Timer thread. It goes to the GL thread only
        // through runJS. Each resume creates a new Timer thread, which ends after its task.
        Timer t = new Timer();
        class CTimerTask extends TimerTask {
            public void run() {
                getInst().runJS("hw_jsbridge_onresume()");

                try {
                    // Entries are taken out one by one, so each runs once, and a pause stops the
                    // replay with the rest kept. The index exception is caught in case another
                    // resume's task empties the list between the size check and the removal.
                    while (!_pause && _pausePool.size() > 0) {
                        getInst().runJS(_pausePool.remove(0));
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    Log.i(TAG,"IndexOutOfBoundsException");
                }
                t.cancel();
            }
        }
        CTimerTask ctt = new CTimerTask();
        t.schedule(ctt, 500);
    }

    /**
     * While paused, strings are queued whether or not the game is ready. Otherwise a string is
     * dropped with a log when _cocosSetting is missing or the game is not ready, and posted to the
     * GL thread when it is. Errors from evalString are logged, not thrown.
     */
    public void runJS(final String jsstr) {
        if (_pause) {
            _pausePool.add(jsstr);
        } else {
            if (_cocosSetting == null || !_cocosSetting.getGameReady()) {
                Log.e(TAG,"cocos还未启动,不能执行js");
                return;
            }
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                public void run() {
                    Log.i(TAG,"runJS:" + jsstr);
                    try {
                        Cocos2dxJavascriptJavaBridge.evalString(jsstr);
                    } catch (Exception e) {
                        Log.e("js执行报错",e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Does nothing until the game is ready. If the game check has not ended, it sets the JS wait
     * flag instead of answering. Otherwise it sends hw_jsbridge_clientreadyback with the package
     * config and versionCode as a JSON string in single quotes.
     */
    public void runClientReadyback(){
        // 通知js客户端已就绪
        if (getInst().getCocosSetting().getGameReady() == true) {
            if(getInst().getCocosSetting().getGameCheckEnd()==false) {
                getInst().getCocosSetting().setJSWait(true);
            }else {
                JSONObject obj = new JSONObject();
                String param="";
                String pkgname= MainActivity.Inst.getPackageName();
                try {
                    obj.put("gameid", PackageConfig.gameId);
                    obj.put("gamepath", PackageConfig.gamePath);
                    obj.put("hotupdateurl", PackageConfig.hotUpdateUrl);
                    obj.put("gameserverurl", PackageConfig.gameServerUrl);
                    PackageInfo packageInfo= MainActivity.Inst.getPackageManager().getPackageInfo(pkgname,0);
                    if(packageInfo!=null){
                        obj.put("versionCode",packageInfo.versionCode);
                    }
                    // If a put or the package lookup throws, param stays the empty string and the
                    // script receives ''.
                    param=obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String backstr = "hw_jsbridge_clientreadyback('" + param + "')";
                getInst().runJS(backstr);
            }
        }
    }




    /**
     * Compares the installed versionCode with the one saved under hotdelet_versioncode, default
     * "0". Example: saved "0" and installed 12, so the cache is cleared and "12" saved; the next
     * launch at 12 matches and skips the clear. Any exception is only logged.
     */
    private  void checkHotDelVersion() {
        try {
            String hotdelet_key = "hotdelet_versioncode";//热更目录
            String nowVerCode = getVersionCode();
            String cacheVerCode = Utils.getData(hotdelet_key, "0");
            Log.i(TAG, "checkHotDelVersion: nowVerCode: " + nowVerCode + " cacheVerCode:" + cacheVerCode);
            if (!cacheVerCode.equals(nowVerCode)) {
                //客户端当前版本跟保存好版本不一样，清除路径：热更缓存
                activeDeletHotCache();
                Utils.saveData(hotdelet_key, nowVerCode);
            }
        } catch (Exception e) {
            Log.d(TAG,e.getMessage());
        }
    }

    public  void  activeDeletHotCache()
    {
        // Removes both the remote cache directory and its _temp sibling under the Cocos writable
        // path.
        String filePath = Cocos2dxHelper.getWritablePath() + "/hotupdate-remotecache-path";
        String filePath_temp = Cocos2dxHelper.getWritablePath() + "/hotupdate-remotecache-path_temp";//热更缓存目录
        DeleteUtil.delete(filePath);
        DeleteUtil.delete(filePath_temp);
        Log.i(TAG, "checkHotDelVersion(Active): deletPath: " + filePath + " filePath_temp:" + filePath_temp);
    }

    private String getVersionCode() throws Exception {
        PackageManager packageManager = _context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(_context.getPackageName(), 0);
        // Turned into a string so it can be compared with the string saved through Utils.
        long versionCode=packInfo.versionCode;
        String version = versionCode + "";
        Log.d(TAG,"getVersionCode:" + version);
        return version;
    }
}
