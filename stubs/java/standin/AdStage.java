// Shared by the ad-network stand-ins (CSJ, GDT, KS, Sigmob, HYAD, TopOn): answers come later on
// the main thread, never inside the call; a placement id ending in 404 has no fill; ad views are
// real views; every ad advertises the same app. A video plays PLAY_MS, a splash SPLASH_MS; a
// loaded reward video expires after EXPIRE_MS.
package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdStage {
    public static final long PLAY_MS = 5000;
    public static final long SPLASH_MS = 3000;
    public static final long EXPIRE_MS = 30 * 60 * 1000;
    public static final int NO_FILL = 20001;

    public static final String APP_NAME = "Star Farm";
    public static final String PACKAGE = "com.example.starfarm";
    public static final String DESC = "Grow a farm among the stars";
    public static final String ICON = "https://cdn.sdk-host.example/ad/icon/2001.png";
    public static final String DOWNLOAD = "https://cdn.sdk-host.example/ad/apk/2001.apk";

    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void later(Runnable runnable) {
        main.post(runnable);
    }

    public static void after(long ms, Runnable runnable) {
        main.postDelayed(runnable, ms);
    }

    public static boolean noFill(String placementId) {
        return placementId == null || placementId.endsWith("404");
    }

    /**
     * A panel naming the network and the advertised app; a click is told, and so is the first
     * time it is on screen.
     */
    public static View view(Context context, String network, final Runnable onClick, final Runnable onShow) {
        TextView view = new TextView(context);
        view.setText(network + " ad: " + APP_NAME);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(40, 90, 170));
        view.setMinHeight(150);
        if (onClick != null) {
            view.setOnClickListener(v -> onClick.run());
        }
        if (onShow != null) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    later(onShow);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }
}
