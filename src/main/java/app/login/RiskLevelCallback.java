/*
 * Finishes a risk-checked login. When the risk verdict arrives, it fetches the version config from
 * the shared VerController and combines its checkCheating value with isLegalUser to set the
 * account's status before calling the login listener. Only checkCheating 1 with an illegal user
 * ends in onError; every other path sets a status and calls onSuccess with the same account.
 */
package app.login;

import app.report.SdkLogger;

import com.talretia.game.mpsdk.base.Account;
import com.talretia.game.mpsdk.base.OnCheckUserRiskLevelListener;
import com.talretia.game.mpsdk.base.OnLoginListener;
import com.talretia.game.mpsdk.base.OnVerControllerListener;
import com.talretia.game.mpsdk.base.VerConfig;

public class RiskLevelCallback implements OnCheckUserRiskLevelListener {
    public final Account account;
    public final OnLoginListener listener;

    public RiskLevelCallback(final WxLoginHelper wxLoginHelper, final Account account, final OnLoginListener onLoginListener) {
        this.account = account;
        this.listener = onLoginListener;
    }

    @Override
    public void onComplete(final String code, final boolean isLegalUser) {
        SdkLogger.info("login", "checkUserRiskLevel code=" + code + ",isLegalUser=" + isLegalUser);
        // The verdict is applied only inside the config callback, so the listener is called when
        // fetchVerConfig answers.
        VerController verController = VerController.Holder.INSTANCE.controller;
        verController.fetchVerConfig(new OnVerControllerListener() {
            @Override
            public void comlete(VerConfig verConfig) {
                // A missing config, or one with null or empty JSON text, makes the user normal
                // without looking at isLegalUser.
                if (verConfig == null) {
                    account.setUserStatus(Account.ACCOUNT_STATUS_NORMAL);
                    listener.onSuccess(account);
                    return;
                }
                String verConfigJsonData = verConfig.getVerConfigJsonData();
                if (verConfigJsonData != null && !verConfigJsonData.isEmpty()) {
                    int checkCheating = verConfig.getCheckCheating();
                    // 2 and -1 give normal; 0 keeps the login but marks an illegal user abnormal;
                    // 1 rejects an illegal user with the risk code and leaves the status unset;
                    // any other value gives ACCOUNT_STATUS_OTHER. For example, 0 with isLegalUser
                    // false yields ABNORMAL and onSuccess.
                    if (2 == checkCheating) {
                        account.setUserStatus(Account.ACCOUNT_STATUS_NORMAL);
                        listener.onSuccess(account);
                    } else if (checkCheating == 0) {
                        account.setUserStatus(!isLegalUser ? Account.ACCOUNT_STATUS_ABNORMAL : Account.ACCOUNT_STATUS_NORMAL);
                        listener.onSuccess(account);
                    } else if (1 == checkCheating) {
                        if (isLegalUser) {
                            account.setUserStatus(Account.ACCOUNT_STATUS_NORMAL);
                            listener.onSuccess(account);
                            return;
                        }
                        listener.onError(code, "illegal user");
                    } else if (-1 == checkCheating) {
                        account.setUserStatus(Account.ACCOUNT_STATUS_NORMAL);
                        listener.onSuccess(account);
                    } else {
                        account.setUserStatus(Account.ACCOUNT_STATUS_OTHER);
                        listener.onSuccess(account);
                    }
                } else {
                    account.setUserStatus(Account.ACCOUNT_STATUS_NORMAL);
                    listener.onSuccess(account);
                }
            }
        });
    }
}
