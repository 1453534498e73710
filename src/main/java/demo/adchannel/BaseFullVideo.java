/*
 * Keeps the load and play state of one full-screen video ad and reports each step to the game's
 * JavaScript through SysMgr.runJS. A subclass implements _load and _show and calls the hooks as
 * the network reports events: toLoad, adLoadedAndReady or adLoadFail, toShow, adStart, then
 * adClick, adSkip, adEnd, adReward and adClose, or adShowFail. Closing starts the next load
 * through _load and sets MpsdkMgr's no-splash stamp. Messages call
 * hw_jsbridge_loadfullscreenvideoback_ or hw_jsbridge_showfullscreenvideoback_ with _id appended.
 */
package demo.adchannel;

import android.app.Activity;

import demo.adchannel.interfaces.IFullScreenAD;
import demo.mpsdk.MpsdkMgr;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFullVideo implements IFullScreenAD
{
    protected String TAG;
    protected Activity _context;
    protected String _id;
    protected JSONObject _info;
    protected int _loadstate;  //0:未加载，1：加载中，2：加载成功并ready
    protected int _playstate;  //1：正在播放
    
    protected boolean _waitplay;
    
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
    }
    
    abstract protected void _load();
    abstract protected void _show();
    
    /**
     * Sets load state 1 and sends 'start'; with _id "f2" the script is
     * hw_jsbridge_loadfullscreenvideoback_f2('start').
     */
    protected void toLoad()
    {
        _loadstate=1;
        SysMgr.getInst().runJS("hw_jsbridge_loadfullscreenvideoback_"+_id+"('start')");
    }
    
    /**
     * A shown video is used up, so the load state returns to 0 here and a new load is needed
     * before the next show.
     */
    protected void toShow()
    {
        _waitplay=false;
        _loadstate=0;
        _playstate=1;
    }
    
    protected void toClose()
    {
        _playstate=0;
        _waitplay=false;
    }
    //加载成功并缓存完成
    protected void adLoadedAndReady()
    {
        _loadstate=2;
        SysMgr.getInst().runJS("hw_jsbridge_loadfullscreenvideoback_"+_id+"('success')");
        if(_waitplay)
        {
            _show();
        }
    }
    
    /**
     * Load state 0 lets the caller retry; 'fail' is sent, then a reporterrorcode JSON with the SDK
     * and platform codes, and a JSONException only prints a stack trace.
     */
    protected void adLoadFail(String code,String platformCode)
    {
        _loadstate=0;
        SysMgr.getInst().runJS("hw_jsbridge_loadfullscreenvideoback_"+_id+"('fail')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reporterrorcode");
            obj.put("code", code);
            obj.put("pfcode", platformCode);//渠道的errorcode,广告联盟的code
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_loadfullscreenvideoback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Clears load, play and waiting state, sends 'error', then the error-code JSON.
     */
    protected void adShowFail(String code,String platformCode)
    {
        _loadstate=0;
        _playstate=0;
        _waitplay=false;
        SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('error')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reporterrorcode");
            obj.put("code", code);
            obj.put("pfcode", platformCode);//渠道的errorcode,广告联盟的code
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_loadfullscreenvideoback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Sends 'start', then a reportstart JSON carrying the placement id.
     */
    protected void adStart(String placementid)
    {
        SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('start')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reportstart");
            obj.put("code", placementid);
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    protected void adClick()
    {
        SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('click')");
    }
    
    /**
     * Only the play state is cleared; _waitplay and the load state keep their values.
     */
    protected void adSkip()
    {
        _playstate = 0;
        SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('skip')");
    }
    
    protected void adEnd()
    {
        _playstate = 0;
        SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('end')");
    }
    
    /**
     * Play state is cleared before _load so the reload begins from a non-playing ad; the close
     * message goes out before the reload starts, and the no-splash stamp is set last.
     */
    protected void adClose()
    {
        _playstate = 0;
        SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('close')");
        _load();
        MpsdkMgr.getInst().setNoSplashStamp();
    }
    
    /**
     * Sends 'reward', then a reportreward JSON with the placement id; state is left unchanged.
     */
    protected void adReward(String placementid)
    {
        SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('reward')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reportreward");
            obj.put("code", placementid);
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
