// Stand-in for the GDT ad SDK (com.qq.e): the members the app calls; see standin.AdStage for
// when answers come.
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    int INSTALL = 1;
    int CANCEL = 2;

    void onButtonClick(int type);
}
