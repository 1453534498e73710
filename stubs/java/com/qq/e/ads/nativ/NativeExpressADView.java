// Stand-in for the GDT ad SDK (com.qq.e): the members the app calls; see standin.AdStage for
// when answers come.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdStage;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(AdStage.view(context, "GDT express", () -> listener.onADClicked(this), () -> listener.onADExposure(this)));
    }

    public void render() {
        AdStage.later(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        removeAllViews();
    }
}
