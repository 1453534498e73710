/*
 * Keeps the load and play state of one express ad and reports each step to the game's JavaScript
 * through SysMgr.runJS. A subclass implements _load and _show and calls the protected hooks as
 * network events arrive, in the order toLoad, adLoadedAndReady or adLoadFail, toShow, adStart,
 * adClick, then adEnd or adShowFail. Each script calls hw_jsbridge_loadexpressback_ or
 * hw_jsbridge_showexpressback_ followed by _id, so _id must be set before the first hook runs.
 */
package demo.adchannel;

import android.content.Context;

import demo.adchannel.interfaces.IExpressAD;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseExpressAd implements IExpressAD
{
    protected String TAG;
    protected Context _context;
    protected String _id;      //广告id
    protected int _loadstate;  //0:未加载，1：加载中，2：加载成功并ready 
    protected int _playstate;  //1：正在播放 
    protected int _param;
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
     * Load state 1 means a request is in flight; for _id "e7" the script run is
     * hw_jsbridge_loadexpressback_e7('start').
     */
    protected void toLoad()
    {
        _loadstate=1;
        SysMgr.getInst().runJS("hw_jsbridge_loadexpressback_"+_id+"('start')");
    }
    
    /**
     * Resets the load state to 0 when showing starts, so the same loaded ad is never treated as
     * ready twice.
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

    /**
     * Load state 2 marks the ad ready; success is reported before _show, which runs only when
     * _waitplay is true.
     */
    protected void adLoadedAndReady()
    {
        _loadstate=2;
        SysMgr.getInst().runJS("hw_jsbridge_loadexpressback_"+_id+"('success')");
        if(_waitplay)
        {
            _show();
        }
    }
    
    /**
     * Sends 'fail', then a reporterrorcode JSON with both codes; if building the JSON throws, only
     * a stack trace is printed.
     */
    protected void adLoadFail(String code,String platformCode)
    {
        _loadstate=0;
        SysMgr.getInst().runJS("hw_jsbridge_loadexpressback_"+_id+"('fail')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reporterrorcode");
            obj.put("code", code);
            obj.put("pfcode", platformCode);//渠道的errorcode,广告联盟的code
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_loadexpressback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Puts load, play and waiting state back to idle, so a later load starts from scratch, then
     * reports 'error' and the error codes.
     */
    protected void adShowFail(String code,String platformCode)
    {
        _loadstate=0;
        _playstate=0;
        _waitplay=false;
        SysMgr.getInst().runJS("hw_jsbridge_showexpressback_"+_id+"('error')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reporterrorcode");
            obj.put("code", code);
            obj.put("pfcode", platformCode);//渠道的errorcode,广告联盟的code
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_loadexpressback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Two messages go out: 'start', then a reportstart JSON whose code field holds the placement
     * id.
     */
    protected void adStart(String placementid)
    {
        SysMgr.getInst().runJS("hw_jsbridge_showexpressback_"+_id+"('start')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reportstart");
            obj.put("code", placementid);
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_showexpressback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    protected void adClick()
    {
        SysMgr.getInst().runJS("hw_jsbridge_showexpressback_"+_id+"('click')");
    }
    
    /**
     * The only normal end of a show here: clears play and waiting state and sends 'end'.
     */
    protected void adEnd()
    {
        _playstate=0;
        _waitplay=false;
        SysMgr.getInst().runJS("hw_jsbridge_showexpressback_"+_id+"('end')");
    }
    
}
