package app.login;

import com.talretia.game.mpsdk.base.Ad;
import com.talretia.game.mpsdk.base.OnGetIconAdListener;

import java.util.List;

/**
 * The recommended-icon ad request.
 */
public class IconAdRequest extends AdListCallback {
    public final OnGetIconAdListener iconListener;

    public IconAdRequest(AdListManager manager, OnGetIconAdListener listener) {
        // The request asks for all "icon" ads with height 0; the base listener is null, so only
        // answer below delivers.
        super(manager, "icon", true, 0, null);
        this.iconListener = listener;
    }

    @Override
    public void answer(List<Ad> ads) {
        if (iconListener != null) {
            iconListener.onComplete(ads);
        }
    }
}
