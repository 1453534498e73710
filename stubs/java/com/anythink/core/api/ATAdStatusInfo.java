// Stand-in for the TopOn ad SDK (com.anythink): the members the app calls; its ads come from
// the CSJ stand-in as the mediated network. See standin.AdStage for when answers come.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
