package demo.adchannel.interfaces;

public interface ISplashAD {
    /**
     * The id lets callers tell splash instances apart.
     */
    String getId();

    void showAd();

    void onPause();

    void onResume();
}
