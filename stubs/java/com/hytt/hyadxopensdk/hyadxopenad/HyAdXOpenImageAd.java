// Stand-in for the HYAD ad SDK (com.hytt.hyadxopensdk): the members the app calls; see
// standin.AdStage for when answers come.
package com.hytt.hyadxopensdk.hyadxopenad;

import android.app.Activity;
import android.view.View;

import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;

import standin.AdStage;

/**
 * An image ad; the app places its view, and show() tells the listener it is shown.
 */
public class HyAdXOpenImageAd {
    private final Activity activity;
    private final String id;
    private final HyAdXOpenListener listener;
    private View view;

    public HyAdXOpenImageAd(Activity activity, String id, int type, int width, int height, int imageWidth, int imageHeight,
                            HyAdXOpenListener listener) {
        this.activity = activity;
        this.id = id;
        this.listener = listener;
    }

    public void load() {
        AdStage.later(() -> {
            if (AdStage.noFill(id)) {
                listener.onAdFailed(AdStage.NO_FILL, "no fill");
                return;
            }
            view = AdStage.view(activity, "HYAD", () -> listener.onAdClick(1, id), null);
            listener.onAdFill(1, id, view);
        });
    }

    public View getView() {
        return view;
    }

    public void show() {
        AdStage.later(() -> listener.onAdShow(1, id));
    }
}
