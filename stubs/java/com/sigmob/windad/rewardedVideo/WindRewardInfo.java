// Stand-in for the Sigmob ad SDK (com.sigmob.windad): the members the app calls; see
// standin.AdStage for when answers come.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
    private final boolean complete;

    public WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
