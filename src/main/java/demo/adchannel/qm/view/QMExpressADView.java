/*
 * Self-rendered express ad view: it inflates a layout with an image and a clickable area and
 * reports to a QMNativeExpressADListener. loadAD parses the given JSON into an OutGameBean with
 * Gson, then has Glide load the banner into the image and reports loaded. render reports success
 * and exposure at once. A click opens the target app if the package named by appid is installed.
 * Otherwise it starts a DownloadMgr download, and isDownloading blocks a second one. Every
 * listener call is made synchronously on the calling thread.
 */
package demo.adchannel.qm.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.qm.cyzzy.mj01.R;

import demo.adchannel.qm.interfaces.QMNativeExpressADListener;
import demo.bean.OutGameBean;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportDef;
import demo.utils.DownloadMgr;

import org.json.JSONObject;

public class QMExpressADView extends ConstraintLayout  {

    /**
     * Set true by any progress fraction other than 1 and cleared on completion or failure. It is
     * shared by every click on this view.
     */
    private boolean isDownloading = false;
    private ImageView ivAd;
    private ConstraintLayout clAd;
    private QMNativeExpressADListener listener;
    private Context mContext;

    /**
     * Null until _setAdData runs, and clicks while it is null do nothing.
     */
    private OutGameBean mGameData;
    private String adid;

    public QMExpressADView(Context context, String adid, QMNativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        this.adid = adid;
        mContext = context;
        initView(context);
    }

    public void loadAD(JSONObject expressdata){

        // null reports onNoAD. Otherwise onADLoaded fires right after parsing, before Glide's
        // asynchronous image load has finished.
        if(expressdata==null){
            listener.onNoAD();
        }else{
            _setAdData(expressdata);
            listener.onADLoaded();
        }
    }

    public void _setAdData(JSONObject expressdata){
        Gson gson = new Gson();
        // Gson maps JSON keys onto OutGameBean fields by name; the JSONObject is serialized to a
        // string first because Gson reads text.
        mGameData = gson.fromJson(expressdata.toString(), OutGameBean.class);
        Glide.with(mContext)
                .load(mGameData.getBanner())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAd);
    }

    public void render(){
        // Nothing is drawn here. Success is reported before exposure, so the owner sees the ad as
        // ready before it sees it start.
        listener.onRenderSuccess();
        listener.onADExposure();
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_my_ad, this, true);
        ivAd = findViewById(R.id.iv_ad);
        clAd = findViewById(R.id.cl_ad);
        clAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGameData!=null) {
                    PackageInfo packageInfo = null;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed. The catch turns that into null, which selects the download
                        // branch.
                        packageInfo = context.getPackageManager().getPackageInfo(mGameData.getAppid(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        packageInfo = null;
                    }
                    //判断是否安装了目标app，通过判断包名
                    if (packageInfo != null) {
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(mGameData.getAppid());
                        // getLaunchIntentForPackage returns null for a package with no launcher
                        // entry. Then nothing opens, but the click is still reported below.
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    } else {
                        if (isDownloading) {
                            Toast.makeText(mContext, "正在下载中哦~", Toast.LENGTH_SHORT).show();
                            // Returning here skips onADClicked, so repeated clicks during a
                            // download are not reported.
                            return;
                        }
                        Toast.makeText(mContext, "开始下载~", Toast.LENGTH_SHORT).show();
                        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_START, "express", mGameData.getAppid());
                        //执行下载
                        DownloadMgr.getInstance().downloadByHttps(context, mGameData.getDownload_url().trim(), mGameData.getAppid(), mGameData.getTitle(), new DownloadMgr.OnProgressListener() {
                            @Override
                            public void onProgress(float fraction){

                                // Progress is a fraction in 0..1; only exactly 1 counts as
                                // finished and clears the flag, as a failure does.
                                if (fraction != 1f) {
                                    isDownloading = true;
                                } else {
                                    //下载完成
                                    MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_END, "express", mGameData.getAppid());
                                    isDownloading = false;
                                }
                            }

                            @Override
                            public void onFail() {
                                MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_FAIL, "express", mGameData.getAppid());
                                isDownloading = false;
                            }
                        });

                    }
                    // Reached after either branch, whether the app was launched or a download
                    // started.
                    listener.onADClicked();
                }
            }
        });
    }

}
