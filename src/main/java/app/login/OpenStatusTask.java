/*
 * Forces an open-status fetch for the current account's openId, bypassing the 60-second cache.
 * Exceptions while starting it are swallowed, and the result only updates the controller's static
 * cache.
 */
package app.login;

/**
 * 命令式拉取开放状态
 *
 */
public class OpenStatusTask implements Runnable {

    public OpenStatusTask(WxLoginHelper _wxm) {
    }

    @Override
    public void run() {
        VerController verController = VerController.Holder.INSTANCE.controller;
        try {
            verController.fetchOpenStatus(AccountManager.Holder.INSTANCE.instance.getOpenId(), true, new OpenStatusCallback(verController));
        } catch (Exception e) {
            // ignore
        }
    }
}
