/*
 * Keeps the navigation bar hidden on devices that have one. Init hides it once and installs a
 * decor-view listener, so whenever the system UI becomes fully visible again the bar is hidden
 * after 1500 ms. Regaining window focus hides it at once. hideNavBar chooses its flags by API
 * level.
 */
package demo.sys.setting;

import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import demo.MainActivity;
import demo.utils.AndroidWorkaround;

public class VirtualMenuSetting {

	private final static String TAG = "VirtualMenuSetting";
	
	public void Init(){
		listenerSystemUI();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		Log.d(TAG, "onWindowFocusChanged:" + hasFocus);
		if (hasFocus && AndroidWorkaround.checkDeviceHasNavigationBar(MainActivity.Inst)) {
			hideNavBar();
		}
	}
	
	//监听虚拟按键的变化
    private void listenerSystemUI() {
		View decorView = MainActivity.Inst.getWindow().getDecorView();
		decorView.setOnSystemUiVisibilityChangeListener
				(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						Log.d(TAG, "listenerSystemUI:" + visibility);
						// Only a visibility exactly equal to SYSTEM_UI_FLAG_VISIBLE triggers the
						// delayed hide; other flag combinations are ignored.
						if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
							//显示出虚拟按键
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (AndroidWorkaround.checkDeviceHasNavigationBar(MainActivity.Inst)) {
										hideNavBar();
									}
								}
							}, 1500);
						}
					}
				});
		if (AndroidWorkaround.checkDeviceHasNavigationBar(MainActivity.Inst)) {
			hideNavBar();
		}
	}
	
	private void hideNavBar() {
		int currentapiversion = Build.VERSION.SDK_INT;
        // API levels 12 to 18 get the value of View.GONE, and 19 and up get the immersive flags
        // below. Level 11 and lower are left unchanged.
        if(currentapiversion > Build.VERSION_CODES.HONEYCOMB && currentapiversion < Build.VERSION_CODES.KITKAT) {
			MainActivity.Inst.getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if(currentapiversion >= Build.VERSION_CODES.KITKAT) {
			View decorView = MainActivity.Inst.getWindow().getDecorView();
			//隐藏状态栏、隐藏虚拟按键
			int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(uiOptions);
			MainActivity.Inst.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }	
	}
}
