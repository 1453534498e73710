package com.talretia.game.mpsdk.base;

public interface OnVerControllerListener {
    /**
     * Implementations must override this exact name, comlete.
     */
    void comlete(VerConfig verConfig);
}
