package demo.adchannel.interfaces;

import org.json.JSONObject;

public interface IExpressAD {
    /**
     * Load states in order: not loaded, loading, loaded.
     */
    int LOADSTATE_NOLOAD = 0;
    int LOADSTATE_LOADING = 1;
    int LOADSTATE_LOADED = 2;
    int PLAYSTATE_PLAYING = 1;

    void destroyAd();

    void loadAd();

    void showAd(int top, JSONObject extra);

    void closeAd();
}
