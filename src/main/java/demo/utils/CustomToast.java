/*
 * Shows a long toast built from the dialog_toast layout, with the message parsed as HTML and a
 * separate title. It is placed at the top, pushed down by a third of the screen height. Each call
 * creates a new Toast and overwrites the static field, so hideToast cancels only the most recent
 * one.
 */
package demo.utils;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.qm.cyzzy.mj01.R;

public class CustomToast {

    private static Toast toast;
    private static TextView mTextView;
    private static TextView mTextTitle;

    public static void showToast(Context context, String s,String title) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null);
        mTextView = toastRoot.findViewById(R.id.message);
        mTextTitle = toastRoot.findViewById(R.id.title);
        mTextView.setText(Html.fromHtml(s));
        mTextTitle.setText(title);

        toast = new Toast(context);
        //获取屏幕高度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // For example, a 1920-pixel-high display gives a y offset of 640.
        int height = wm.getDefaultDisplay().getHeight();
        //Toast的Y坐标是屏幕高度的1/3
        toast.setGravity(Gravity.TOP, 0, height / 3);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastRoot);
        toast.show();
    }

    public static void hideToast(Context context) {
        if (toast != null) {
            toast.cancel();
        }
    }
}
