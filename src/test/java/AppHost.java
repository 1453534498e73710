import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.qm.cyzzy.mj01.R;

import demo.JSBridge;
import demo.MainActivity;
import demo.view.dialog.UserProtocolDialog;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.PlatformServer;
import support.Host;
import support.Waits;

/**
 * Starts the app as a phone would (README: mvn -B -q test -Dtest=AppHost): the platform-server
 * stand-in, the permissions granted, MainActivity launched. It prints the dialogs on screen and
 * saves the screen to target/app-start.png; then agrees as the player and plays the game's first
 * call, and prints the requests the app made and the JS it sent to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Host.newProcess();
        Host.grantPermissions();
        Host.launch();
        // The agreement dialog opens on a fresh start, so it is the one to wait for.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof UserProtocolDialog);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Only dialogs still showing are printed; the shown list also holds closed ones.
                System.out.println("dialog on screen: " + dialog.getClass().getSimpleName() + texts(dialog.getWindow().getDecorView()));
            }
        }
        saveScreen(new File("target/app-start.png"));

        // The latest dialog is the agreement dialog waited for above; agreeing stores the answer
        // and lets the game go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.protocol_agree).performClick();
        // The game's first call runs on the GL thread, as it would from the game.
        Cocos2dxHelper.runOnGLThread(JSBridge::hw_jsbridge_clientready);
        Waits.settle();
        // Settled again so that work queued during the first settle also finishes before the lists
        // are read.
        Waits.settle();
        for (PlatformServer.Request request : PlatformServer.requests) {
            System.out.println("request: " + request);
        }
        for (String js : Cocos2dxJavascriptJavaBridge.evaluated) {
            System.out.println("JS to the game: " + js);
        }
    }

    /**
     * Depth first: a TextView gives its own text; a group gives its children's texts in order.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return " [" + ((TextView) view).getText() + "]";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The activity's window with each dialog drawn over it, centred. */
    private static void saveScreen(File file) throws Exception {
        View screen = MainActivity.Inst.getWindow().getDecorView();
        // The activity's window must already be laid out; the bitmap takes its size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.getWindow().getDecorView();
            // A dialog not yet laid out, with width 0, is skipped.
            if (dialog.isShowing() && view.getWidth() > 0) {
                canvas.save();
                // Centred: a 1080-wide screen with an 800-wide dialog gives an x offset of 140.
                canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                // Restoring undoes the shift, so the offsets of one dialog do not add to the next.
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality value does not change the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getAbsolutePath());
    }
}
