/*
 * Holds game-readiness flags for the hosting activity and forwards pause and resume to script code
 * through SysMgr, but only once the game has reported ready. A pending script wait set by
 * setJSWait is released the next time setGameCheckEnd runs, which calls runClientReadyback.
 */
package demo.sys.setting;

import android.widget.FrameLayout;

import demo.MainActivity;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportDef;
import demo.sys.SysMgr;

import org.cocos2dx.javascript.SDKWrapper;

public class CocosSetting {

	private final static String TAG = "CocosSetting";
	private FrameLayout gameContainer;
    private Boolean _gameReady = false;
    private Boolean _gameCheckEnd = false;
    private boolean _jsWait = false;


	public void Init(){
		SDKWrapper.getInstance().init(MainActivity.Inst);
	}

	public void setGameReady(boolean v){
        // Once the flag is true it stays true, and a later false is ignored.
        if(!_gameReady) _gameReady = v;
    }

	public void setGameCheckEnd(Boolean v){
		_gameCheckEnd = v;

		// 处理 js 侧的等待逻辑
		if(_jsWait){
			// Cleared before the callback so a later setGameCheckEnd does not repeat the
			// readyback.
			_jsWait = false;
			SysMgr.getInst().runClientReadyback();
		}
	}

	public void setJSWait(boolean v){
		_jsWait = v;
	}

	public boolean getGameCheckEnd(){
		return _gameCheckEnd;
	}
	
	public boolean getGameReady(){
        return _gameReady;
    }	

	public void initEngine(){
		// Both launch events are reported back to back.
		MpsdkMgr.getInst().reportEvent(ReportDef.EVENT_GAMELAUNCH_START);
		MpsdkMgr.getInst().reportEvent(ReportDef.EVENT_GAMELAUNCH_END);
	}	

	public void onPause(){
        if(_gameReady){
			SysMgr.getInst().runJS("hw_jsbridge_onpause()");
        }
    }

    public void onDestroy(){
        if(_gameReady) {
        }
    }

	public void onResume(){
        if(_gameReady){
			SysMgr.getInst().runJS("hw_jsbridge_onresume()");
        }
    }
}
