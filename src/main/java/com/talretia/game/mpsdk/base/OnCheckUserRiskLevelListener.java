package com.talretia.game.mpsdk.base;

public interface OnCheckUserRiskLevelListener {
    /**
     * A code string comes with the verdict flag.
     */
    void onComplete(String code, boolean isLegalUser);
}
