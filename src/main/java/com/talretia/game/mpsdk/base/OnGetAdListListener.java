package com.talretia.game.mpsdk.base;

import java.util.List;

public interface OnGetAdListListener {
    /**
     * This is the only callback; there is no separate error method.
     */
    void onComplete(List<Ad> ads);
}
