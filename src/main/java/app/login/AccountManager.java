package app.login;

import app.callback.CompleteCallback;
import app.report.PrefsManager;

import com.talretia.game.mpsdk.base.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current account: the one stored under user_account after a login, or an empty one.
 */
public class AccountManager {
    public enum Holder {
        INSTANCE;
        /**
         * Built on first use; the constructor reads storage, so a context must be reachable then.
         */
        public AccountManager instance = new AccountManager();
    }

    public String adTag = "";
    public String adTag2 = "";
    public Account account = new Account();
    /**
     * Callbacks added after construction miss the constructor's load, since the list is empty
     * then.
     */
    public List<AccountCallback> callbacks = new ArrayList<>();

    public AccountManager() {
        load();
    }

    public Account getAccount() {
        return account;
    }

    public String getOpenId() {
        return account.getOpenId();
    }

    public void addCallback(AccountCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Reads the stored account; with none stored the account stays as it was.
     */
    public void load() {
        Account stored = PrefsManager.PrefsHolder.INSTANCE.manager.getAccount();
        if (stored != null) {
            account = stored;
            // Only adTag is restored; adTag2 keeps its value.
            adTag = stored.getAdTag() == null ? "" : stored.getAdTag();
        }
        // Callbacks hear every load, even when nothing was stored and the account is unchanged.
        for (AccountCallback callback : callbacks) {
            callback.onLoaded(account);
        }
    }

    public void clear() {
        // Storage is untouched, so a later load brings back the stored account.
        account = new Account();
        adTag = "";
        adTag2 = "";
    }

    /**
     * An account that came from an ad carries an ad tag; the answer is kept as the ad-user state.
     */
    public void checkAdUser(CompleteCallback callback) {
        // The state is stored as 1 or 0 before the callback hears the answer.
        boolean isAdUser = adTag != null && !adTag.isEmpty();
        PrefsManager.PrefsHolder.INSTANCE.manager.setCheckExternalAdUser(isAdUser ? 1 : 0);
        callback.onComplete(isAdUser);
    }
}
