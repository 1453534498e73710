// Stand-in for the Cocos2d-x JS bridge: the game's answer channel. Each JS string is logged and
// recorded, in order, for the host class and the tests to read.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static int evalString(String value) {
        Log.i("Cocos2dxJS", value);
        evaluated.add(value);
        return 1;
    }
}
