package demo.adchannel.interfaces;

import org.json.JSONObject;

public interface IBannerAD {
    String getId();

    int getLoadState();

    int getPlayState();

    boolean getWaitplay();

    void destroyAd();

    void loadAd();

    /**
     * Takes its options as JSON and declares no JSONException.
     */
    void showAd(JSONObject info);

    void closeAd();
}
