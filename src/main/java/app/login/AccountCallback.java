package app.login;

import app.report.SdkLogger;

import com.talretia.game.mpsdk.base.Account;

/**
 * Told each time the account manager loads the stored account.
 */
public class AccountCallback {
    /**
     * The manager is not kept.
     */
    public AccountCallback(AccountManager accountManager) {
    }

    public void onLoaded(Account account) {
        // AccountManager always passes a non-null account.
        SdkLogger.info("login", "account loaded--" + account.getOpenId());
    }
}
