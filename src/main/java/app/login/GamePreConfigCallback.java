/*
 * Adapts an HTTP ResponseCallback to OnGamePreConfigListener. A success logs the body and hands it
 * on; a failure hands on an empty string and logs the error. Both outcomes reach the listener's
 * comlete, and an empty string means no usable config.
 */
package app.login;

import com.talretia.game.mpsdk.base.OnGamePreConfigListener;

import app.report.ResponseCallback;
import app.report.SdkLogger;

/**
 * 作用：游戏预配置请求回调
 *
 */
public class GamePreConfigCallback implements ResponseCallback {

    public final OnGamePreConfigListener listener;

    public GamePreConfigCallback(VerController _verController, OnGamePreConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        SdkLogger.info("verController", "GamePreConfig response--" + response);
        listener.comlete(response);
    }

    @Override
    public void onFailure(String err) {
        listener.comlete("");
        SdkLogger.info("verController", "error--" + err);
    }
}
