package demo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.qm.cyzzy.mj01.R;

import demo.MainActivity;
import demo.mpsdk.MpsdkMgr;
import demo.view.activity.ProtocolActivity;

/**
 * The user agreement and privacy policy, with links to each; agreeing is remembered and lets the
 * game in, refusing leaves the app.
 */
public class UserProtocolDialog extends Dialog {
    /**
     * Optional; with none set, agreeing only stores the answer.
     */
    private AgreeProtocolListener listener;

    public interface AgreeProtocolListener {
        void agree();
    }

    public UserProtocolDialog(final Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_user_protocol);
        // No back or outside dismissal: the player must agree or refuse.
        setCancelable(false);
        TextView message = findViewById(R.id.protocol_message);
        SpannableString text = new SpannableString(context.getText(R.string.protocol_message));
        // Each link in the string resource becomes an in-app link. The link's URL is passed on as
        // the page type, so "2" opens the privacy policy and any other value the agreement.
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            // The URL span is removed so a tap does not also try to open its URL outside the app.
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    context.startActivity(new Intent(context, ProtocolActivity.class).putExtra("type", link.getURL()));
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        message.setText(text);
        // Without this movement method, taps never reach the clickable spans.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.protocol_agree).setOnClickListener(v -> {
            // Stored in MainActivity's own preferences under MpsdkMgr._isAgreeKey; agreement is
            // remembered only there.
            SharedPreferences sp = MainActivity.Inst.getPreferences(Context.MODE_PRIVATE);
            sp.edit().putBoolean(MpsdkMgr._isAgreeKey, true).apply();
            dismiss();
            if (listener != null) {
                // Called after dismissing; set the listener before the player can tap.
                listener.agree();
            }
        });
        findViewById(R.id.protocol_refuse).setOnClickListener(v -> {
            dismiss();
            // Refusing leaves the app: MainActivity is closed with the dialog.
            MainActivity.Inst.finish();
        });
    }

    public void setListener(AgreeProtocolListener listener) {
        this.listener = listener;
    }
}
