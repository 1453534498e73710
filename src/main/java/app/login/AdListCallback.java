package app.login;

import app.DeviceInfoUtils;
import app.report.ResponseCallback;
import app.report.SdkLogger;

import com.talretia.game.mpsdk.base.Ad;
import com.talretia.game.mpsdk.base.OnGetAdListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One ad-list request of a type: the answer's data array becomes Ads for the listener, an empty
 * list when the request fails.
 */
public class AdListCallback implements ResponseCallback {
    public final AdListManager manager;
    public final String type;
    public final boolean isGetAll;
    public final int height;
    public final OnGetAdListListener listener;

    public AdListCallback(AdListManager manager, String type, boolean isGetAll, int height, OnGetAdListListener listener) {
        this.manager = manager;
        this.type = type;
        this.isGetAll = isGetAll;
        this.height = height;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        List<Ad> ads = new ArrayList<>();
        try {
            // A missing or non-list data field throws into the catch; ads built before any failure
            // are still delivered.
            List<?> data = (List<?>) DeviceInfoUtils.jsonToMap(response).get("data");
            for (Object item : data) {
                // Each item must be a JSON object; a non-object item stops parsing at that point.
                Map<?, ?> map = (Map<?, ?>) item;
                Ad ad = new Ad();
                ad.setId(text(map, "id"));
                ad.setAdid(text(map, "adid"));
                ad.setAid(text(map, "aid"));
                ad.setAppId(text(map, "appId"));
                ad.setTitle(text(map, "title"));
                ad.setDescription(text(map, "description"));
                ad.setIcon(text(map, "icon"));
                ad.setImage(text(map, "image"));
                ad.setDownloadUrl(text(map, "downloadUrl"));
                ad.setJumpUrl(text(map, "jumpUrl"));
                ad.setPlatform(text(map, "platform"));
                ads.add(ad);
            }
        } catch (Exception e) {
            // Parse errors are only logged, and the listener still gets the ads built so far,
            // possibly none.
            SdkLogger.info("ad", "ad list parse error--" + e);
        }
        deliver(ads);
    }

    @Override
    public void onFailure(String error) {
        SdkLogger.info("ad", "error--" + error);
        // A failed request still answers, with an empty list, so the listener is not left waiting.
        deliver(new ArrayList<Ad>());
    }

    private void deliver(List<Ad> ads) {
        // A request that has been replaced is dropped, and its listener never hears.
        if (manager.isCurrent(this)) {
            answer(ads);
        }
    }

    public void answer(List<Ad> ads) {
        // IconAdRequest passes a null listener here and answers through its own override.
        if (listener != null) {
            listener.onComplete(ads);
        }
    }

    private static String text(Map<?, ?> map, String key) {
        // Missing or JSON-null fields become ""; numbers become their text, so 12 gives "12".
        return map.get(key) == null ? "" : map.get(key).toString();
    }
}
