/*
 * Keeps the load and play state of one banner ad and reports each step to the game's JavaScript
 * through SysMgr.runJS. A subclass supplies _load and _show and calls the protected hooks as
 * network events arrive: toLoad, then adLoadedAndReady or adLoadFail, then toShow, adStart,
 * adClick, adRefresh and adClose or adShowFail. Every message calls a JS function named
 * hw_jsbridge_loadbannerback_ or hw_jsbridge_showbannerback_ with _id appended, so _id must be set
 * before any hook runs.
 */
package demo.adchannel;

import android.content.Context;

import demo.adchannel.interfaces.IBannerAD;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBannerAd implements IBannerAD
{
    protected String TAG;
    protected Context _context;
    protected String _id;      //banner广告id
    protected int _loadstate;  //0:未加载，1：加载中，2：加载成功并ready 
    protected int _playstate;  //1：正在播放 
    protected JSONObject _param;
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
     * Marks the ad as loading (1) and sends 'start'; with _id "b1" the script run is
     * hw_jsbridge_loadbannerback_b1('start').
     */
    protected void toLoad()
    {
        _loadstate=1;
        SysMgr.getInst().runJS("hw_jsbridge_loadbannerback_"+_id+"('start')");
    }
    
    /**
     * Drops the load state back to 0 as the banner begins showing, so a shown banner counts as
     * unloaded until another load succeeds.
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
     * Sets ready (2) and reports success first; if _waitplay is true the subclass _show runs at
     * once, so a waiting show starts as soon as loading completes.
     */
    protected void adLoadedAndReady()
    {
        _loadstate=2;
        SysMgr.getInst().runJS("hw_jsbridge_loadbannerback_"+_id+"('success')");
        if(_waitplay)
        {
            _show();
        }
    }
    
    /**
     * Resets the load state to 0 so a new load can be tried, sends 'fail', then a JSON object with
     * cmd reporterrorcode, the SDK code and the platform code; a JSONException only prints a stack
     * trace, after 'fail' has already gone out.
     */
    protected void adLoadFail(String code,String platformCode)
    {
        _loadstate=0;
        SysMgr.getInst().runJS("hw_jsbridge_loadbannerback_"+_id+"('fail')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reporterrorcode");
            obj.put("code", code);
            obj.put("pfcode", platformCode);//渠道的errorcode,广告联盟的code
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_loadbannerback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns every state field to idle, sends 'error', then the same reporterrorcode JSON as
     * adLoadFail.
     */
    protected void adShowFail(String code,String platformCode)
    {
        _loadstate=0;
        _playstate=0;
        _waitplay=false;
        SysMgr.getInst().runJS("hw_jsbridge_showbannerback_"+_id+"('error')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reporterrorcode");
            obj.put("code", code);
            obj.put("pfcode", platformCode);//渠道的errorcode,广告联盟的code
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_loadbannerback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    protected void adStart(String placementid)
    {
        SysMgr.getInst().runJS("hw_jsbridge_showbannerback_"+_id+"('start')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reportstart");
            obj.put("code", placementid);
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_showbannerback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    protected void adClick()
    {
        SysMgr.getInst().runJS("hw_jsbridge_showbannerback_"+_id+"('click')");
    }
    
    /**
     * Clears play and waiting state before sending 'close'; the load state stays as toShow left
     * it.
     */
    protected void adClose()
    {
        _playstate=0;
        _waitplay=false;
        SysMgr.getInst().runJS("hw_jsbridge_showbannerback_"+_id+"('close')");
    }
    
    protected void adRefresh()
    {
        SysMgr.getInst().runJS("hw_jsbridge_showbannerback_"+_id+"('refresh')");
    }
    
    protected void adRefreshfail()
    {
        SysMgr.getInst().runJS("hw_jsbridge_showbannerback_"+_id+"('refreshfail')");
    }
    
}
