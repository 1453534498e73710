package demo.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.qm.cyzzy.mj01.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the user agreement, or with type "2" the privacy policy, from the assets.
 */
public class ProtocolActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // Any type other than "2", including a missing extra, opens the agreement.
        String page = "2".equals(getIntent().getStringExtra("type")) ? "privacy.txt" : "agreement.txt";
        try (InputStream in = getAssets().open(page)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The bytes are decoded only after the whole file is read, so a UTF-8 character split
            // across two 4096-byte reads still comes out whole.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            ((TextView) findViewById(R.id.protocol_text)).setText(out.toString("UTF-8"));
        } catch (IOException e) {
            // An asset that cannot be read closes the page rather than showing it empty.
            finish();
        }
    }
}
