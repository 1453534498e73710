// Stand-in for the Cocos2d-x project template's SDKWrapper: it has no SDKs to drive here.
package org.cocos2dx.javascript;

import android.content.Context;

public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
