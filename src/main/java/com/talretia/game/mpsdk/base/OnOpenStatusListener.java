package com.talretia.game.mpsdk.base;

public interface OnOpenStatusListener {
    /**
     * Gets a status string together with a JSON string.
     */
    void onComplete(String status, String json);
}
