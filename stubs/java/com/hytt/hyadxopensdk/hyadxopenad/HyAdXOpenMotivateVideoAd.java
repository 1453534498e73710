// Stand-in for the HYAD ad SDK (com.hytt.hyadxopensdk): the members the app calls; see
// standin.AdStage for when answers come.
package com.hytt.hyadxopensdk.hyadxopenad;

import android.app.Activity;

import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;

import standin.AdStage;

public class HyAdXOpenMotivateVideoAd {
    private final String id;
    private final HyAdXOpenListener listener;
    private boolean filled;

    public HyAdXOpenMotivateVideoAd(Activity activity, String id, HyAdXOpenListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public void load() {
        AdStage.later(() -> {
            if (AdStage.noFill(id)) {
                listener.onAdFailed(AdStage.NO_FILL, "no fill");
                return;
            }
            filled = true;
            listener.onAdFill(1, id, null);
            listener.onVideoDownloadSuccess(1, id);
        });
    }

    public boolean checkFill() {
        return filled;
    }

    public void show() {
        filled = false;
        AdStage.later(() -> {
            listener.onAdShow(1, id);
            listener.onVideoPlayStart(1, id);
        });
        AdStage.after(AdStage.PLAY_MS, () -> {
            listener.onVideoPlayEnd(1, id);
            listener.onAdClose(1, id);
        });
    }
}
