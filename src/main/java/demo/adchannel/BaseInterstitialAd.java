/*
 * Keeps the load and play state of one interstitial ad and reports each step to the game's
 * JavaScript through SysMgr.runJS. A subclass implements _load and _show and calls the hooks in
 * order: toLoad, adLoadedAndReady or adLoadFail, toShow, adStart, then adClick, adSkip, adEnd,
 * adReward and adClose, or adShowFail on error. Closing calls _load right away, so a fresh ad is
 * requested after every close. Scripts call hw_jsbridge_loadinterstitialback_ or
 * hw_jsbridge_showinterstitialback_ with _id appended.
 */
package demo.adchannel;

import android.app.Activity;

import demo.adchannel.interfaces.IInterstitialAD;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseInterstitialAd implements IInterstitialAD
{
    protected String TAG;
    protected Activity _context;
    protected String _id;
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
     * Load state 1 marks a request in flight; for _id "i3" the script is
     * hw_jsbridge_loadinterstitialback_i3('start').
     */
    protected void toLoad()
    {
        _loadstate=1;
        SysMgr.getInst().runJS("hw_jsbridge_loadinterstitialback_"+_id+"('start')");
    }
    
    /**
     * Showing consumes the loaded ad: the load state drops to 0 and the play state becomes 1.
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
     * Success is reported while the state is already 2, then a waiting show, if _waitplay is true,
     * goes straight to the subclass _show.
     */
    protected void adLoadedAndReady()
    {
        _loadstate=2;
        SysMgr.getInst().runJS("hw_jsbridge_loadinterstitialback_"+_id+"('success')");
        if(_waitplay)
        {
            _show();
        }
    }
    
    /**
     * Returns the load state to 0, sends 'fail', then a reporterrorcode JSON with both codes; a
     * JSONException just prints a stack trace.
     */
    protected void adLoadFail(String code,String platformCode)
    {
        _loadstate=0;
        SysMgr.getInst().runJS("hw_jsbridge_loadinterstitialback_"+_id+"('fail')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reporterrorcode");
            obj.put("code", code);
            obj.put("pfcode", platformCode);//渠道的errorcode,广告联盟的code
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_loadinterstitialback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Resets all three state fields, sends 'error', then the error-code JSON.
     */
    protected void adShowFail(String code,String platformCode)
    {
        _loadstate=0;
        _playstate=0;
        _waitplay=false;
        SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+_id+"('error')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reporterrorcode");
            obj.put("code", code);
            obj.put("pfcode", platformCode);//渠道的errorcode,广告联盟的code
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_loadinterstitialback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Reports 'start', then a reportstart JSON whose code is the placement id.
     */
    protected void adStart(String placementid)
    {
        SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+_id+"('start')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reportstart");
            obj.put("code", placementid);
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    protected void adClick()
    {
        SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+_id+"('click')");
    }
    
    /**
     * Only the play state is cleared here, as in adEnd; _waitplay keeps its value.
     */
    protected void adSkip()
    {
        _playstate = 0;
        SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+_id+"('skip')");
    }
    
    protected void adEnd()
    {
        _playstate = 0;
        SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+_id+"('end')");
    }
    
    /**
     * Clears the play state, sends 'close', then starts the next load through _load, so the ad is
     * loading again right after it closes.
     */
    protected void adClose()
    {
        _playstate = 0;
        SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+_id+"('close')");
        _load();
    }
    
    /**
     * Reports 'reward', then a reportreward JSON with the placement id, without touching any
     * state.
     */
    protected void adReward(String placementid)
    {
        SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+_id+"('reward')");
        try
        {
            JSONObject obj=new JSONObject();
            obj.put("cmd", "reportreward");
            obj.put("code", placementid);
            String param=obj.toString();
            SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+_id+"('"+param+"')");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
