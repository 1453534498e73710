/*
 * Starts a login for a platform named by string. login matches the string to a Platform, gets a
 * handler from getHandler and hands it the callback, or reports C402. getHandler caches one
 * handler per code, so later logins on a platform reuse the same instance and any state it holds.
 */
package app.login2;

import app.login.alipay.AlipayLogin;
import app.login.callback.LoginCallback;
import app.login.handler.LoginHandler;
import app.login.platform.Platform;
import app.login.wechat.WxLogin;

import java.util.HashMap;

public class LoginManager {
    private final static String TAG = "SDK::" + LoginManager.class.getSimpleName();
    public static LoginManager instance;
    public HashMap<String, LoginHandler> handlers = new HashMap<>();

    /**
     * Created lazily on first call; later calls return the same instance.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * A platform string with no handler (unknown, or QMO) ends in a C402 error to the callback.
     */
    public void login(String platform, LoginCallback cb) {
        Platform p = null;
        for (Platform pl : Platform.values()) {
            // Case-insensitive, so "WX" and "Wx" both select Platform.WX.
            if (pl.code.equalsIgnoreCase(platform)) {
                p = pl;
                break;
            }
        }
        LoginHandler lh = p == null ? null : getHandler(p);
        // Handlers built here are not init'ed.
        if (lh == null) {
            cb.onError("C402", "no login handler for platform " + platform);
            return;
        }
        lh.login(cb);
    }

    public final LoginHandler getHandler(Platform p) {
        LoginHandler h = null;
        if (handlers.containsKey(p.code)) {
            h = handlers.get(p.code);
        } else if (p.code == Platform.WX.code) {
            h = new WxLogin();
            handlers.put(p.code, h);
        } else if (p.code == Platform.ALIPAY.code) {
            h = new AlipayLogin();
            handlers.put(p.code, h);
        }

        return h;
    }
}
