/*
 * Shows a HyAdXOpenImageAd native image ad as an interstitial inside a Dialog built from
 * R.layout.dialog_image_ad. creator sizes the ad from the screen and inflates the layout. It wires
 * the cancel button to dismiss the dialog and the dismiss listener to onAdClose, then fixes the
 * dialog window to a share of the screen. loadAd and showAd branch on _loadstate and _playstate.
 * _show places the SDK view in the dialog's ll_image_ad layout and shows the dialog. Any dismissal
 * of the dialog ends in adClose through the dismiss listener.
 */
package demo.adchannel.hyad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenImageAd;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.qm.cyzzy.mj01.R;

import demo.adchannel.BaseInterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

//
//海妖平台插屏(原生广告)
//

public class HYADInterstitialAd extends BaseInterstitialAd implements HyAdXOpenListener {
    private HyAdXOpenImageAd _ad;
    private Dialog _dialog;

    public static HYADInterstitialAd creator(final Activity context, final String id) {
        HYADInterstitialAd ad = new HYADInterstitialAd();
        ad.TAG = "HYADInterstitialAd(" + id + "):";
        ad._context = context;
        ad._id = id;
        //获取屏幕的宽和高
        Display display = context.getWindowManager().getDefaultDisplay();
        Point whp = new Point();
        display.getSize(whp);
        // Integer division comes before multiplying. On a 1080×1920 screen, the width is 864, the
        // height is 1536, and the last size is 864 - 80 = 784.
        ad._ad = new HyAdXOpenImageAd(context, id, 2, whp.x / 5 * 4, whp.y / 5 * 4, whp.x / 5 * 4, whp.x / 5 * 4 - 80, ad);
        //创建dialog用于展示广告
        // Inflated with no parent; the dialog takes the view as its content below.
        final View dialogview = LayoutInflater.from(ad._context).inflate(R.layout.dialog_image_ad, null);
        ad._dialog = new Dialog(ad._context);//创建对话框
        ad._dialog.setContentView(dialogview);

        dialogview.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only dismisses the dialog; the close report comes from the dismiss
                // listener below.
                ad._dialog.dismiss();
            }
        });

        ad._dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener calls onAdClose directly with a zero id and an empty placement, so
                // a dismissal by the user or by code is reported like an SDK close.
                ad.onAdClose(0,"");
            }
        });

        //固定窗口大小（调整窗口位置）
        WindowManager m = ad._context.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = ad._dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The casts truncate: on a display 1920 pixels tall and 1080 wide, the window becomes 864
        // pixels high and 972 wide.
        p.height = (int) (d.getHeight() * 0.45);   //高度设置为屏幕的0.45
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        ad._dialog.getWindow().setAttributes(p);
        ad._initState();
        return ad;
    }

    //销毁
    @Override
    public void destroyAd() {
        Log.d(TAG, "destroyAd:");
        closeAd();
    }

    //加载广告
    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        if(_loadstate == 0) {
            _load();
        }
    }

    @Override
    protected void _load() {
        Log.d(TAG, "_load");

        _ad.load();

        toLoad();
    }

    //播放广告
    @Override
    public void showAd(JSONObject info) throws JSONException {
        Log.d(TAG, "showAd");

        if(_playstate == 1) {
            Log.e(TAG, "showAd:广告正在播放中");
        } else if(_loadstate == 2) {
            _show();
        } else if(_loadstate == 1) {
            _waitplay = true;
        } else if(_loadstate == 0) {
            _waitplay = true;
            _load();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show");
        //从广告中获取View，添加到布局中展现
        View view=_ad.getView();
        // With no view, nothing is shown, but toShow() still runs.
        if (view!=null){
            _ad.show();
            // Emptying the holder first detaches the view left from an earlier show. Android
            // throws if a view that already has a parent is added again.
            LinearLayout linearLayout = _dialog.findViewById(R.id.ll_image_ad);
            linearLayout.removeAllViews();
            linearLayout.addView(view);
            _dialog.show();
        }
        toShow();
    }

    //关闭广告
    @Override
    public void closeAd() {
        Log.d(TAG, "closeAd");
        View view=_ad.getView();
        // The dialog that shows the view is dismissed.
        if(view!=null)
            _dialog.dismiss();
        toClose();
    }

    //
    //	HyAdXOpenListener
    //

    @Override
    public void onAdFill(int advertId, String plcId,View view) {
        Log.d(TAG, "onAdFill: ");
        adLoadedAndReady();
    }

    @Override
    public void onAdShow(int advertId, String plcId) {
        Log.d(TAG, "onAdShow: ");
        adStart(_id);
    }

    @Override
    public void onAdClick(int advertId, String plcId) {
        Log.d(TAG, "onAdClick: ");
        adClick();
    }

    @Override
    public void onAdClose(int advertId, String plcId) {
        Log.d(TAG, "onAdClose: ");
        // Only adClose is reported here; adEnd comes from onVideoPlayEnd.
        adClose();
    }

    @Override
    public void onAdFailed(int advertId, String errMsg) {
        Log.d(TAG, "onAdFailed: " + advertId + " " + errMsg);
        // The advert id stands in as the failure code, and a pending show decides between a show
        // failure and a load failure.
        if(_waitplay) {
            adShowFail(""+advertId, "0");
        } else {
            adLoadFail(""+advertId, "0");
        }
    }

    //广告视频相关回调
    @Override
    public void onVideoDownloadSuccess(int advertId, String plcId) {
        Log.d(TAG, "onVideoDownloadSuccess: ");
    }

    @Override
    public void onVideoDownloadFailed(int advertId, String plcId) {
        Log.d(TAG, "onVideoDownloadFailed: ");
    }

    @Override
    public void onVideoPlayStart(int advertId, String plcId) {
        Log.d(TAG, "onVideoPlayStart: ");
    }

    @Override
    public void onVideoPlayEnd(int advertId, String plcId) {
        Log.d(TAG, "onVideoPlayEnd: ");
        adEnd();
    }
}
