package com.talretia.game.mpsdk.base;

public interface OnGamePreConfigListener {
    /**
     * Implementations must override this exact name, comlete; the config arrives as raw JSON.
     */
    void comlete(String json);
}
