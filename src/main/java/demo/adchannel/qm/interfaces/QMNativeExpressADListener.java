package demo.adchannel.qm.interfaces;

/**
 * What happens to one of the app's own express ads.
 */
public interface QMNativeExpressADListener {
    void onADLoaded();

    void onRenderFail();

    void onRenderSuccess();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();

    /**
     * Reports that no ad came back, as distinct from a render failure.
     */
    void onNoAD();
}
