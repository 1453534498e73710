// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): the members the app calls;
// see standin.AdStage for when answers come.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.AdStage;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, String kind) {
        view = AdStage.view(context, kind, () -> listener.onAdClicked(view, 2), () -> listener.onAdShow(view, 2));
    }

    public void setSlideIntervalTime(int ms) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Render always succeeds here at a fixed 600 by 150, and onRenderFail never fires.
     */
    public void render() {
        AdStage.later(() -> listener.onRenderSuccess(view, 600, 150));
    }

    /** Shows the ad in a dialog; it closes itself when the ad has played. */
    public void showInteractionExpressAd(Activity activity) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
        AdStage.after(AdStage.PLAY_MS, dialog::dismiss);
    }

    public void destroy() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
