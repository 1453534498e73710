package com.talretia.game.mpsdk.base;

public interface OnCheckAdUserListener {
    /**
     * This is the only callback; there is no separate error method.
     */
    void onComplete(boolean isAdUser);
}
