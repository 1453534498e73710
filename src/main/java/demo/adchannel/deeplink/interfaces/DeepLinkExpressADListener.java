package demo.adchannel.deeplink.interfaces;

/**
 * What happens to one of the app's own express ads.
 */
public interface DeepLinkExpressADListener {
    void onADLoaded();

    /**
     * A render failure is told apart from there being no ad at all, which is onNoAD.
     */
    void onRenderFail();

    void onRenderSuccess();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();

    void onNoAD();
}
