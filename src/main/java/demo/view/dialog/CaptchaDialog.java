package demo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.qm.cyzzy.mj01.R;

import java.util.Random;

/**
 * The check before cash-out: a code to type back. A right answer closes it; a wrong one says so
 * and gives a new code.
 */
public class CaptchaDialog extends Dialog {
    /**
     * One generator per dialog, so each new code draws from the same sequence.
     */
    private final Random random = new Random();
    private final TextView code;

    public CaptchaDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_captcha);
        code = findViewById(R.id.captcha_code);
        final EditText input = findViewById(R.id.captcha_input);
        final TextView error = findViewById(R.id.captcha_error);
        newCode();
        findViewById(R.id.captcha_confirm).setOnClickListener(v -> {
            // The typed text must match the shown code exactly: no trimming, so a stray space
            // fails.
            if (input.getText().toString().equals(code.getText().toString())) {
                dismiss();
            } else {
                error.setText(R.string.captcha_wrong);
                input.setText("");
                // A wrong answer clears the input and shows a fresh code, so the same code is
                // never tried twice.
                newCode();
            }
        });
    }

    /**
     * Always four digits: 1000 plus 0..8999 gives 1000..9999.
     */
    private void newCode() {
        code.setText(String.valueOf(1000 + random.nextInt(9000)));
    }
}
