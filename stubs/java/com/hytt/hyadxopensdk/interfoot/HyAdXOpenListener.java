// Stand-in for the HYAD ad SDK (com.hytt.hyadxopensdk): the members the app calls; see
// standin.AdStage for when answers come.
package com.hytt.hyadxopensdk.interfoot;

import android.view.View;

public interface HyAdXOpenListener {
    void onAdFill(int advertId, String plcId, View view);

    void onAdShow(int advertId, String plcId);

    void onAdClick(int advertId, String plcId);

    void onAdClose(int advertId, String plcId);

    void onAdFailed(int advertId, String msg);

    void onVideoDownloadSuccess(int advertId, String plcId);

    void onVideoDownloadFailed(int advertId, String plcId);

    void onVideoPlayStart(int advertId, String plcId);

    void onVideoPlayEnd(int advertId, String plcId);
}
