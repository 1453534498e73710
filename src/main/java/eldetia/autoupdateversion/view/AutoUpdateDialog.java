/*
 * Full-screen update prompt built in the one-argument constructor, which inflates the layout and
 * caches its views. Setters then fill in the message, close-icon visibility, install state and
 * click handlers. Showing the dialog starts an endless pulse on the update button and hiding it
 * stops the pulse. The installed state swaps that button for the go button, and the back key ends
 * the process.
 */
package eldetia.autoupdateversion.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qm.cyzzy.mj01.R;

public class AutoUpdateDialog extends Dialog {
    private Context context;
    private TextView tvUpdate;
    private ImageView btnUpdate;
    private ImageView btnGo;
    private ImageView ivClose;

    public AutoUpdateDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        // The layout is inflated before the lookups because findViewById only finds views in
        // content that is already set.
        this.setContentView(R.layout.dialog_autoupdate);
        tvUpdate = findViewById(R.id.tv_update);
        btnUpdate = findViewById(R.id.btn_update);
        btnGo = findViewById(R.id.btn_go);
        ivClose = findViewById(R.id.iv_close);
    }

    public AutoUpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs on first show: the black backdrop and match-parent layout make the dialog
        // cover the whole screen.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show() {
        super.show();
        startUpdateAni();
    }

    private void startUpdateAni() {
        // Passing false lets each child animation keep its own interpolator instead of sharing the
        // set's.
        AnimationSet animationSet = new AnimationSet(false);
        // 缩放动画
        // 此构造函数接收（x轴初始缩放比例，x轴结束时缩放比例，y轴初始缩放比例，y轴结束时缩放比例，x轴锚点所在类型，x轴锚点相对位置，y轴锚点所在类型，y轴锚点相对位置）
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 0.9f, 0.8f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // With reverse and infinite repeat, the button grows from 80% to 90% around its center
        // over 1.1 s, then shrinks back over 1.1 s, forever.
        scaleAnimation.setDuration(1100);
        scaleAnimation.setRepeatMode(Animation.REVERSE); // 动画结束之后执行一个逆播放，怎么到结束位置的再怎么回去   ps:如果动画循环播放一次，此值无效果
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        animationSet.addAnimation(scaleAnimation);

        btnUpdate.startAnimation(animationSet);
    }

    @Override
    public void hide() {
        super.hide();
        btnUpdate.clearAnimation();
    }

    public void setClickListener(View.OnClickListener listener) {
        btnUpdate.setOnClickListener(listener);
    }
    public void setOnCancelListener(View.OnClickListener listener) {
        ivClose.setOnClickListener(listener);
    }
    public void setOnGoListener(View.OnClickListener listener){
        btnGo.setOnClickListener(listener);
    }

    /**
     * 设置消息内容
     */
    public void setMessage(CharSequence message) {
        // 替换换行，用android的换行
        String msg = message.toString().replace("\\n", "\n");
        // Each two-character backslash-n has become a line break, so a backslash-n typed between a
        // and b shows a and b on two lines.
        tvUpdate.setText(msg);
    }

    public void setIsShowClose(String isShowClose) {
        // Only the exact string "0" hides the close icon; any other value shows it, and null
        // throws a NullPointerException.
        if (isShowClose.equals("0")) {
            ivClose.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }
    }

    public void setIsInstall(boolean isInstall) {
        // 显示进入游戏的按钮
        if (isInstall) {
            btnUpdate.setVisibility(View.GONE);
            // This stops the pulse on the hidden button; the else branch restarts it when the
            // update button comes back.
            btnUpdate.clearAnimation();
            btnGo.setVisibility(View.VISIBLE);
        } else {
            btnUpdate.setVisibility(View.VISIBLE);
            btnGo.setVisibility(View.GONE);
            startUpdateAni();
        }
    }

    @Override
    public void onBackPressed() {
        // 返回键直接退出进程
        Log.i("Update", "ei hei~");
        // This ends the whole process with status 1 instead of only dismissing the dialog.
        System.exit(1);
    }
}
