// Stand-in for the TopOn ad SDK (com.anythink): the members the app calls; its ads come from
// the CSJ stand-in as the mediated network. See standin.AdStage for when answers come.
package com.anythink.core.api;

import android.app.Application;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ATSDK {
    /** The source ids filtered out, per placement. */
    public static final Map<String, List<String>> filteredSources = new ConcurrentHashMap<>();
    /** The custom rules, per placement. */
    public static final Map<String, Map<String, Object>> placementCustomMaps = new ConcurrentHashMap<>();
    public static String appId;

    public static void init(Application application, String id, String key) {
        appId = id;
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    /**
     * A fixed name here, not TopOn's version number.
     */
    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void setFilterAdSourceIdList(String placementId, List<String> sourceIds) {
        filteredSources.put(placementId, sourceIds);
    }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> customMap) {
        placementCustomMaps.put(placementId, customMap);
    }
}
