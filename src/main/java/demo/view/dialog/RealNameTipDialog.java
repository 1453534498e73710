package demo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.qm.cyzzy.mj01.R;

import demo.MainActivity;

/**
 * Tells the player that the anti-addiction rules keep them out; banned, the only way on is out.
 */
public class RealNameTipDialog extends Dialog {
    /**
     * One dialog is kept and reused while the same MainActivity lives.
     */
    private static RealNameTipDialog instance;
    /**
     * Stays as last set on the reused instance, so set it before each show.
     */
    private boolean ban;

    public static RealNameTipDialog getInstance() {
        if (instance == null || instance.getOwnerActivity() != MainActivity.Inst) {
            instance = new RealNameTipDialog(MainActivity.Inst);
        }
        return instance;
    }

    private RealNameTipDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_real_name_tip);
        findViewById(R.id.real_name_tip_button).setOnClickListener(v -> {
            dismiss();
            // With a ban, closing the dialog also closes MainActivity.
            if (ban) {
                MainActivity.Inst.finish();
            }
        });
    }

    /**
     * A ban also blocks back and outside taps, so the button is the only way out, and it reads as
     * exit.
     */
    public RealNameTipDialog setBan(boolean ban) {
        this.ban = ban;
        setCancelable(!ban);
        ((Button) findViewById(R.id.real_name_tip_button)).setText(ban ? R.string.real_name_tip_exit : R.string.real_name_tip_ok);
        return this;
    }
}
