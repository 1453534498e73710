// Stand-in for the GDT ad SDK (com.qq.e): the members the app calls; see standin.AdStage for
// when answers come.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADTick(long millisUntilFinished);

    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADExposure();

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError error);
}
