// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the members the app calls; see
// standin.AdStage for when answers come.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
