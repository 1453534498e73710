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
        VerController verController = VerController.Holder.INSTANCE.controller;
        verController.fetchVerConfig(new OnVerControllerListener() {
            @Override
            public void comlete(VerConfig verConfig) {
                if (verConfig == null) {
                    RiskLevelCallback.this.account.setUserStatus(0);
                    RiskLevelCallback riskLevelCallback = RiskLevelCallback.this;
                    riskLevelCallback.listener.onSuccess(riskLevelCallback.account);
                    return;
                }
                String verConfigJsonData = verConfig.getVerConfigJsonData();
                if (verConfigJsonData != null && !verConfigJsonData.isEmpty()) {
                    int checkCheating = verConfig.getCheckCheating();
                    if (2 == checkCheating) {
                        RiskLevelCallback.this.account.setUserStatus(0);
                        RiskLevelCallback riskLevelCallback2 = RiskLevelCallback.this;
                        riskLevelCallback2.listener.onSuccess(riskLevelCallback2.account);
                    } else if (checkCheating == 0) {
                        RiskLevelCallback.this.account.setUserStatus(!isLegalUser ? 1 : 0);
                        RiskLevelCallback riskLevelCallback3 = RiskLevelCallback.this;
                        riskLevelCallback3.listener.onSuccess(riskLevelCallback3.account);
                    } else if (1 == checkCheating) {
                        if (isLegalUser) {
                            RiskLevelCallback.this.account.setUserStatus(0);
                            RiskLevelCallback riskLevelCallback4 = RiskLevelCallback.this;
                            riskLevelCallback4.listener.onSuccess(riskLevelCallback4.account);
                            return;
                        }
                        RiskLevelCallback.this.listener.onError(code, "illegal user");
                    } else if (-1 == checkCheating) {
                        RiskLevelCallback.this.account.setUserStatus(0);
                        RiskLevelCallback riskLevelCallback5 = RiskLevelCallback.this;
                        riskLevelCallback5.listener.onSuccess(riskLevelCallback5.account);
                    } else {
                        RiskLevelCallback.this.account.setUserStatus(2);
                        RiskLevelCallback riskLevelCallback6 = RiskLevelCallback.this;
                        riskLevelCallback6.listener.onSuccess(riskLevelCallback6.account);
                    }
                } else {
                    RiskLevelCallback.this.account.setUserStatus(0);
                    RiskLevelCallback riskLevelCallback7 = RiskLevelCallback.this;
                    riskLevelCallback7.listener.onSuccess(riskLevelCallback7.account);
                }
            }
        });
    }
}
