package demo.adchannel.topon.weight;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.NativeAd;

/**
 * Draws a TopOn native ad: its title over its description.
 */
public class NativeRender implements ATNativeAdRenderer {
    private final Context context;

    public NativeRender(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Views are built from the constructor's context, not from the one passed in here.
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this.context);
        title.setTextColor(Color.BLACK);
        // The size is in sp, the TextView default unit.
        title.setTextSize(18);
        TextView desc = new TextView(this.context);
        desc.setTextColor(Color.DKGRAY);
        // renderAdView relies on this order: child 0 is the title and child 1 the description.
        layout.addView(title);
        layout.addView(desc);
        return layout;
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        // Expects a view made by createView; any other view fails the cast.
        LinearLayout layout = (LinearLayout) view;
        ((TextView) layout.getChildAt(0)).setText(ad.getTitle());
        ((TextView) layout.getChildAt(1)).setText(ad.getDescriptionText());
    }
}
