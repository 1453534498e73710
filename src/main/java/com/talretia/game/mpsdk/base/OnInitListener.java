package com.talretia.game.mpsdk.base;

/**
 * Told once, on the main thread, when the SDK's init has finished.
 */
public interface OnInitListener {
    /**
     * Carries no result and no error; it only marks the end.
     */
    void complete();
}
