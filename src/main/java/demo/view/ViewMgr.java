package demo.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.qm.cyzzy.mj01.R;

/**
 * The shell's views over the game view: ad containers, the game logo, the in-game web view, and
 * the launch splash shown until the game hides it.
 */
public class ViewMgr {
    private static ViewMgr inst;

    private Activity activity;
    private ViewGroup bannerContainer;
    private ViewGroup expressContainer;
    private ViewGroup qmoContainer;
    private ViewGroup splashContainer;
    private ViewGroup webContainer;
    private View gameLogo;
    private WebView webView;
    private SplashDialog splashDialog;

    public static ViewMgr getInst() {
        // Created on first use with no locking, so call it from the main thread only.
        if (inst == null) {
            inst = new ViewMgr();
        }
        return inst;
    }

    /**
     * Lays the views over the game view and shows the launch splash.
     */
    public void init(Activity activity, FrameLayout gameLayout) {
        this.activity = activity;
        View overlay = LayoutInflater.from(activity).inflate(R.layout.view_game_overlay, gameLayout, false);
        // Added last, so the overlay is drawn over the game view.
        gameLayout.addView(overlay);
        bannerContainer = overlay.findViewById(R.id.banner_container);
        expressContainer = overlay.findViewById(R.id.express_container);
        qmoContainer = overlay.findViewById(R.id.qmo_container);
        splashContainer = overlay.findViewById(R.id.splash_container);
        webContainer = overlay.findViewById(R.id.web_container);
        gameLogo = overlay.findViewById(R.id.game_logo);
        webView = null;
        splashDialog = new SplashDialog(activity);
        // Shown at once. It stays until dismissSplash is called, because back cannot close it.
        splashDialog.show();
    }

    public SplashDialog getSplashDialog() {
        return splashDialog;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public ViewGroup getExpressContainer() {
        return expressContainer;
    }

    public ViewGroup getQMOContainer() {
        return qmoContainer;
    }

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }

    public View getGameLogo() {
        return gameLogo;
    }

    public void showWebView(String url) {
        // Only one web view exists at a time; an open one is removed and destroyed first.
        closeWebView();
        webView = new WebView(activity);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webContainer.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    public void closeWebView() {
        if (webView != null) {
            webContainer.removeView(webView);
            // Removed from the container before destroy; the view must not be used afterwards.
            webView.destroy();
            webView = null;
        }
    }

    /**
     * The shell shows no misleading close button over express ads, so there is none to hide.
     */
    public void hideBtnMislead() {
    }

    /**
     * The launch splash: the game logo over the whole screen.
     */
    public static class SplashDialog extends Dialog {
        public SplashDialog(Activity activity) {
            // Full-screen theme with no title bar.
            super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
            setContentView(R.layout.dialog_splash);
            setCancelable(false);
            // The window is stretched over the whole screen so the logo covers the game view.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        public void dismissSplash() {
            dismiss();
        }
    }
}
