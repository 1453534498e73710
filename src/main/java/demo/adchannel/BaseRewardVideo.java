/*
 * Keeps the load and play state of one reward video ad and reports each step to the game's
 * JavaScript through SysMgr.runJS, plus to MpsdkMgr, MpsdkApi and ADInfoGetUtils. A subclass
 * implements _load and _show and calls the hooks in order: toLoad, adLoadedAndReady or adLoadFail,
 * toShow, adStart, adClick, adEnd, adReward, then adClose, or adShowFail on error. adStart stores
 * the placement id and a timestamp; adClick sets a click flag. adClose later reads these when it
 * reports the advertised package, and then reloads. The static PlayState is shared by all
 * instances and is 1 while any reward video is showing.
 */
package demo.adchannel;

import android.app.Activity;

import com.talretia.game.mpsdk.base.MpsdkApi;

import config.PackageConfig;

import demo.adchannel.interfaces.IRewardAD;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportUtil;
import demo.sys.SysMgr;
import demo.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRewardVideo implements IRewardAD
{
    /**
     * Static, so one value covers every reward video: toShow sets it to 1, and adShowFail and
     * adClose set it to 0.
     */
    public static int PlayState = 0;
    protected String TAG;
    protected Activity _context;
    protected String _id;
    protected JSONObject _info;
    protected int _loadstate;  //0:未加载，1：加载中，2：加载成功并ready
    protected int _playstate;  //1：正在播放
    
    protected boolean _waitplay;
    /**
     * Set by adClick and cleared by toShow, adLoadedAndReady and adClose; adPkgName reads it to
     * report whether this show was clicked.
     */
    protected boolean _isclickAd;
    protected JSONObject _adPkgInfo;
    protected String _placementid = "";
    /**
     * Milliseconds since the epoch at the last adStart, sent in the reportstart message; 0 until
     * the first start.
     */
    protected long _verifyStamp = 0;
    
    public String getId()
    {
        return _id;
    }

    public int getLoadState()
    {
        return _loadstate;
    }
    
    public int getPlayState()
    {
        return _playstate;
    }
    
    public boolean getWaitplay()
    {
        return _waitplay;
    }
    
    protected void _initState()
    {
        _loadstate=0;
        _playstate=0;
        _waitplay=false;
        _isclickAd=false;
    }
    
    abstract protected void _load();
    abstract protected void _show();
    
    /**
     * Sends only 'repeat' on the load callback and leaves the load state unchanged.
     */
    protected void repeatLoad()
    {
        SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+_id+"('repeat')");
    }
    
    /**
     * Load state 1 means a request is in flight; with _id "r1" the script is
     * hw_jsbridge_loadrewardvideoback_r1('start').
     */
    protected void toLoad()
    {
        _loadstate=1;
        SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+_id+"('start')");
    }
    
    /**
     * Resets the load state to 0 because the loaded video is being used, sets both the instance
     * and static play state to 1, and clears the click flag for the new show.
     */
    protected void toShow()
    {
        _waitplay=false;
        _loadstate=0;
        _playstate=1;
        PlayState = 1;
        _isclickAd=false;
    }
    
    protected void toClose()
    {
        _playstate=0;
        _waitplay=false;
    }
    
    /**
     * Sets ready (2) and clears the click flag before reporting success; _show runs at once if
     * _waitplay is true.
     */
    protected void adLoadedAndReady()
    {
        _loadstate=2;
        _isclickAd=false;
        SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+_id+"('success')");
        if(_waitplay)
        {
            _show();
        }
    }
    
    /**
     * Sends 'fail', then a reporterrorcode JSON with the SDK and platform codes; a JSONException
     * only prints a stack trace.
     */
    protected void adLoadFail(String code,String platformCode)
    {
        _loadstate=0;
        SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+_id+"('fail')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reporterrorcode");
            obj.put("code", code);
            obj.put("pfcode", platformCode);//渠道的errorcode,广告联盟的code
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Clears the static PlayState as well as the instance state, so no reward video counts as
     * playing afterwards.
     */
    protected void adShowFail(String code,String platformCode)
    {
        _loadstate=0;
        _playstate=0;
        PlayState = 0;
        _waitplay=false;
        SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('error')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reporterrorcode");
            obj.put("code", code);
            obj.put("pfcode", platformCode);//渠道的errorcode,广告联盟的code
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Stores the placement id and timestamp before sending, since adPkgName and adClose later
     * report _placementid; the reportstart JSON carries code and verifyStamp, and a toast shows
     * the id.
     */
    protected void adStart(String placementid)
    {
        _placementid = placementid;
        _verifyStamp = System.currentTimeMillis();
        Utils.showToast("播放："+_id);
        SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('start')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reportstart");
            obj.put("code", placementid);
            obj.put("verifyStamp", _verifyStamp);
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Does nothing unless pkginfo is non-null with a non-null packagename; desc, appname, appicon
     * and platform are read with getString, so if any is missing the JSONException skips the JS
     * message, but ADInfoGetUtils.Report still runs after the catch.
     */
    protected void adPkgName(JSONObject pkginfo){
        if(pkginfo != null && pkginfo.has("packagename") && !pkginfo.isNull("packagename")){

            try
            {
                JSONObject obj=new JSONObject();
                obj.put("cmd", "reportpkgname");
                obj.put("packagename", pkginfo.getString("packagename"));
                obj.put("desc", pkginfo.getString("desc"));
                obj.put("appname", pkginfo.getString("appname"));
                obj.put("appicon", pkginfo.getString("appicon"));
                obj.put("placementid",_placementid);
                obj.put("platform", pkginfo.getString("platform"));
                obj.put("isclick", _isclickAd);
                //转义后放入JS单引号字符串，防止广告方文本破坏脚本
                String param=obj.toString().replace("\\", "\\\\").replace("'", "\\'");
                SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('"+param+"')");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            ADInfoGetUtils.Report(_id,_placementid,_adPkgInfo,_isclickAd);
        }

    }
    
    protected void adClick()
    {
        _isclickAd = true;
        SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('click')");
    }
    
    /**
     * Clears only the instance play state, sends 'end' and reports reportTransformActive(3) to
     * MpsdkMgr.
     */
    protected void adEnd()
    {
        _playstate=0;
        SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('end')");
        MpsdkMgr.getInst().reportTransformActive(3);
    }
    
    /**
     * adPkgName runs first, while _isclickAd still holds this show's click, and the flag is
     * cleared only afterwards. Then 'close' and a reportclose JSON with the stored placement id
     * are sent. _load starts the next load, the no-splash stamp is set, and the watch-video count
     * is reported to MpsdkApi.
     */
    protected void adClose()
    {
        adPkgName(_adPkgInfo);
        _playstate = 0;
        PlayState = 0;
        _isclickAd = false;
        SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_" + _id + "('close')");
        try {
            JSONObject obj = new JSONObject();
            obj.put("cmd", "reportclose");
            obj.put("code", _placementid);
            String param = obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_" + _id + "('" + param + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        _load();
        MpsdkMgr.getInst().setNoSplashStamp();
        MpsdkApi.getInstance().reportTransformWatchVideo(PackageConfig.gameId, ReportUtil.getOpenid(), MpsdkMgr.getInst().accountCreateTime);

    }
    
    /**
     * Sends 'reward', then a reportreward JSON with the given placement id, which may differ from
     * the one stored by adStart; no state changes.
     */
    protected void adReward(String placementid)
    {
        SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_" + _id + "('reward')");
        try {
            JSONObject obj = new JSONObject();
            obj.put("cmd", "reportreward");
            obj.put("code", placementid);
            String param = obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_" + _id + "('" + param + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
