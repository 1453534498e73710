// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the members the app calls; see
// standin.AdStage for when answers come.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdStage;

public class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private AdInteractionListener listener;

    public View getFeedView(Context context) {
        return AdStage.view(context, "KS feed", () -> listener.onAdClicked(), () -> listener.onAdShow());
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
