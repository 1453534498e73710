package demo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qm.cyzzy.mj01.R;

import demo.MainActivity;

import java.util.Calendar;

/**
 * Real-name check: name and id number; the id's birth date tells whether the player is an adult.
 * A pass is remembered.
 */
public class RealNameDialog extends Dialog {
    /** Where the player's real-name state is asked: POST gameId, openId. */
    public static String CheckUrl = "https://api.example/MiniUserRoi/data/checkRealName";

    /**
     * One dialog is kept and reused while the same MainActivity lives.
     */
    private static RealNameDialog instance;
    private PassListener passListener;
    private boolean isCanJump;
    private final TextView error;

    public interface PassListener {
        void onCheckAdultInfo(boolean isPass);
    }

    public static RealNameDialog getInstance() {
        // A dialog takes its Activity context as owner, so a recreated MainActivity gets a new
        // dialog instead of one tied to the old window.
        if (instance == null || instance.getOwnerActivity() != MainActivity.Inst) {
            instance = new RealNameDialog(MainActivity.Inst);
        }
        return instance;
    }

    private RealNameDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_real_name);
        setCancelable(false);
        error = findViewById(R.id.real_name_error);
        final EditText name = findViewById(R.id.real_name_name);
        final EditText id = findViewById(R.id.real_name_id);
        findViewById(R.id.real_name_skip).setOnClickListener(v -> dismiss());
        findViewById(R.id.real_name_submit).setOnClickListener(v -> {
            // Upper-casing lets a lower-case check letter x pass the pattern.
            Boolean adult = isAdult(id.getText().toString().trim().toUpperCase());
            // A blank name or an unusable id only shows the error; the listener hears nothing.
            if (name.getText().toString().trim().isEmpty() || adult == null) {
                error.setText(R.string.real_name_invalid);
                return;
            }
            // adult is not null here, since null returned above.
            if (adult) {
                // The pass is stored in MainActivity's own preferences under "sp_check_adult".
                MainActivity.Inst.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("sp_check_adult", true).apply();
                dismiss();
            } else {
                error.setText(R.string.real_name_minor);
            }
            // Told after the dialog is handled: true after dismissing, false while it stays open.
            if (passListener != null) {
                passListener.onCheckAdultInfo(adult);
            }
        });
    }

    /**
     * Read at each show, so set it before show on the reused instance.
     */
    public RealNameDialog setIsCanJump(boolean isCanJump) {
        this.isCanJump = isCanJump;
        return this;
    }

    public RealNameDialog setPassListener(PassListener passListener) {
        this.passListener = passListener;
        return this;
    }

    @Override
    public void show() {
        // Set on every show, because isCanJump can change between shows of the same instance.
        findViewById(R.id.real_name_skip).setVisibility(isCanJump ? View.VISIBLE : View.GONE);
        // Clears the message left from an earlier attempt.
        error.setText("");
        super.show();
    }

    /**
     * Whether an 18-character id number shows a person of 18 or more; null for no valid number.
     */
    private static Boolean isAdult(String id) {
        // Exactly 17 digits then a digit or X; anything else, including a 15-character number,
        // gives null.
        if (!id.matches("\\d{17}[\\dX]")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Weighted sum of the first 17 digits; sum % 11 picks the expected last character from the
        // table below.
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return null;
        }
        // Characters 6..9 are read as the birth year and 10..13 as month and day, MMDD.
        int year = Integer.parseInt(id.substring(6, 10));
        int monthDay = Integer.parseInt(id.substring(10, 14));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Calendar.MONTH counts from 0, hence + 1. Birth 0315 against today 0314 gives 314 < 315:
        // the birthday is still to come, so a year comes off. On the birthday itself the full age
        // counts.
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return age >= 18;
    }
}
