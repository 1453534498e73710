package demo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import demo.MainActivity;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the shell; they work on the running MainActivity.
 */
public class Utils {

    private static SharedPreferences prefs() {
        // Every helper needs MainActivity.Inst set, and the "game_data" name must stay unchanged
        // to keep saved values.
        return MainActivity.Inst.getSharedPreferences("game_data", Context.MODE_PRIVATE);
    }

    public static String getData(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void saveData(String key, String value) {
        // apply writes to disk in the background, but a getData right after already sees the
        // value.
        prefs().edit().putString(key, value).apply();
    }

    public static String getVersionName() {
        try {
            return MainActivity.Inst.getPackageManager().getPackageInfo(MainActivity.Inst.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string when the package cannot be found.
            return "";
        }
    }

    public static byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value; the output is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static void showToast(final String msg) {
        // May be called from any thread; the toast is posted to the UI thread.
        MainActivity.Inst.runOnUiThread(() -> Toast.makeText(MainActivity.Inst, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * The screen width in dp.
     */
    public static float getScreenWidth() {
        DisplayMetrics metrics = MainActivity.Inst.getResources().getDisplayMetrics();
        // For example, 1080 px at density 3.0 gives 360 dp.
        return metrics.widthPixels / metrics.density;
    }

    /**
     * Moves the view so that its top is at the given pixel.
     */
    public static void setViewPoistion(ViewGroup view, int top) {
        // setY moves the drawn view only; its layout params stay as they are.
        view.setY(top);
    }

    public static void removeSelf(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 is 27.5 px, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getMMDD(long ms) {
        // Month then day, two digits each, in the device's time zone; month 3 day 5 gives "0305".
        return new SimpleDateFormat("MMdd", Locale.CHINA).format(new Date(ms));
    }
}
