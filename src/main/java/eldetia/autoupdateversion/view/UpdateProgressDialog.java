/*
 * Full-screen download progress dialog: the constructor inflates the layout, caches the bar, two
 * percentage labels and the close button, and styles one label as a white outline. onCreate sizes
 * the window and makes the close button dismiss the dialog. Callers push values through
 * setProgress and choose whether the close button shows, while the back key only logs.
 */
package eldetia.autoupdateversion.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qm.cyzzy.mj01.R;

public class UpdateProgressDialog extends Dialog {
    private ImageView btnClose;
    private ProgressBar progressBar;
    private TextView progressBarTv;
    private TextView progressStrokeTv;

    public UpdateProgressDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.setContentView(R.layout.dialog_update_progress);

        progressBar = findViewById(R.id.progress);
        progressBarTv = findViewById(R.id.progress_tv);
        btnClose = findViewById(R.id.btn_close);
        progressStrokeTv = findViewById(R.id.progress_stroketv);
        // This label's text is drawn as a 6-pixel white stroke instead of filled glyphs, giving an
        // outline that setProgress keeps in step with the plain label.
        TextPaint paint = progressStrokeTv.getPaint();
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
        progressStrokeTv.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateProgressDialog.this.dismiss();
            }
        });
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // Both labels get the raw value plus a percent sign, so 42 becomes "42%", while the bar
        // clamps the value to its own range.
        progressBarTv.setText(progress + "%");
        progressStrokeTv.setText(progress + "%");
    }

    public void setIsShowClose(String isShowClose) {
        // Only "0" hides the close button; any other value shows it, and null throws a
        // NullPointerException.
        if (isShowClose.equals("0")) {
            btnClose.setVisibility(View.GONE);
        } else {
            btnClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // 禁止使用返回键
        Log.i("Update", "ei hei~");
    }
}
