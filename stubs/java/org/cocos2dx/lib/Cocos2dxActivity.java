// Stand-in for the Cocos2d-x engine's activity: gives its subclass a frame layout holding the
// game view (a plain View here; no renderer runs) and starts the engine thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;
    protected View mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        mFrameLayout = new FrameLayout(this);
        mGLSurfaceView = new View(this);
        mGLSurfaceView.setBackgroundColor(Color.rgb(20, 60, 40));
        mFrameLayout.addView(mGLSurfaceView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
    }
}
