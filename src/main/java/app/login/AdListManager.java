package app.login;

import app.DeviceInfoUtils;
import app.report.GameConfig;
import app.report.SdkLogger;

/**
 * Asks the ad server for ad lists; an answer reaches its request only while that request is the
 * current one of its kind, so a new init drops the answers of earlier requests.
 */
public class AdListManager {
    public enum Holder {
        INSTANCE;
        public AdListManager instance = new AdListManager();
    }

    /**
     * There are only two slots, icon and everything else, so a new non-icon request supersedes one
     * of any other type.
     */
    public IconAdRequest iconAdCallback;
    public AdListCallback adListCallback;

    public void setIconAdCallback(IconAdRequest callback) {
        iconAdCallback = callback;
    }

    public void setAdListCallback(AdListCallback callback) {
        adListCallback = callback;
    }

    public void requestAds(AdListCallback request) {
        // The slot is set before sending, so only the newest request of its kind answers.
        if (request instanceof IconAdRequest) {
            setIconAdCallback((IconAdRequest) request);
        } else {
            setAdListCallback(request);
        }
        // Values are joined as they are, so they must hold no '&', '=' or spaces.
        String url = "https://api.example/MiniGame/data/getAdList.action?"
                + "gameId=" + GameConfig.getGameId() + "&"
                + "openId=" + AccountManager.Holder.INSTANCE.instance.getOpenId() + "&"
                + "type=" + request.type + "&"
                + "all=" + (request.isGetAll ? 1 : 0) + "&"
                + "height=" + request.height;
        SdkLogger.info("ad", "url--" + url);
        DeviceInfoUtils.httpGet(url, request);
    }

    public boolean isCurrent(AdListCallback request) {
        // The check is by identity, so an equal but distinct request is not current.
        return request == iconAdCallback || request == adListCallback;
    }
}
