/*
 * Acts as the listener for a fetch whose only wanted effect is refreshing VerController's cached
 * open status; onComplete takes no action on the result.
 */
package app.login;

import com.talretia.game.mpsdk.base.OnOpenStatusListener;

/**
 * 作用：获取开放状态回调
 *
 */
public class OpenStatusCallback implements OnOpenStatusListener {

    public OpenStatusCallback(VerController _verController) {
    }

    @Override
    public void onComplete(String status, String jsonData) {
    }
}
