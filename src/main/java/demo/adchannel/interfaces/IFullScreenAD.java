package demo.adchannel.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IFullScreenAD {
    void loadAd();

    /**
     * Declares JSONException, so callers must handle a bad info object.
     */
    void showAd(JSONObject info) throws JSONException;
}
