/*
 * Builds the view for a deep-link express ad: an inflated layout with one banner image whose tap
 * opens the advertised app or a web page. loadAD parses the caller's JSON into a DeepLinkBean with
 * Gson, starts Glide loading the banner, and reports onADLoaded; a null JSON reports onNoAD
 * instead. render reports success and exposure at once, without waiting for the image to arrive.
 * Taps do nothing until data has been set.
 */
package demo.adchannel.deeplink.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.qm.cyzzy.mj01.R;

import demo.adchannel.deeplink.interfaces.DeepLinkExpressADListener;
import demo.adchannel.deeplink.utils.DeepLinkUtils;
import demo.bean.DeepLinkBean;

import org.json.JSONObject;

public class DeepLinkExpressADView extends ConstraintLayout {
    private ImageView ivAd;
    private ConstraintLayout clAd;

    private DeepLinkBean mGameData;


    private DeepLinkExpressADListener listener;
    private boolean isDownloading = false;
    private String adid;
    private Context mContext;


    public DeepLinkExpressADView(Context context, String adid, DeepLinkExpressADListener listener) {
        super(context);
        this.listener = listener;
        this.adid = adid;
        this.mContext = context;
        // initView inflates view_my_ad into this layout and wires the tap handler, so the view is
        // clickable before any data exists.
        initView(context);
    }



    public void loadAD(JSONObject expressdata) {
        if (expressdata == null) {
            listener.onNoAD();
        } else {
            _setAdData(expressdata);
            listener.onADLoaded();
        }
    }

    public void _setAdData(JSONObject expressdata) {
        Gson gson = new Gson();
        // The JSON is round-tripped through its string form so Gson can map its keys onto
        // DeepLinkBean fields.
        mGameData = gson.fromJson(expressdata.toString(), DeepLinkBean.class);
        // Glide loads asynchronously and DiskCacheStrategy.ALL keeps both the source and the
        // transformed image on disk, so the banner may appear after render has already reported
        // success.
        Glide.with(mContext)
                .load(mGameData.getBanner())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAd);
    }

    public void render() {
        listener.onRenderSuccess();
        listener.onADExposure();
    }

    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_my_ad, this, true);
        ivAd = findViewById(R.id.iv_ad);
        clAd = findViewById(R.id.cl_ad);
        clAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGameData != null) {
                    PackageManager pm = mContext.getPackageManager();
                    PackageInfo packageInfo = null;
                    try {
                        // getPackageInfo throws NameNotFoundException when the app is not
                        // installed; the catch leaves packageInfo null, which sends the tap to the
                        // web branch.
                        packageInfo = pm.getPackageInfo(mGameData.getAppid(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (packageInfo != null) {
                        // An installed app can still lack a launch intent, in which case the web
                        // link is opened instead.
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mGameData.getAppid());
                        if (intent != null) {
                            // When DeepLinkUtils returns null for this app and jump URL, the user
                            // only gets a toast and no page opens.
                            String url = DeepLinkUtils.getUrlByAPP(mGameData.getAppid(), mGameData.getJump_url());
                            if (url != null) {
                                // The launch intent is reused but turned into a VIEW of the
                                // deep-link URI, and FLAG_ACTIVITY_NEW_TASK allows starting it
                                // from a context that is not an Activity.
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(url);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "打开链接出错~", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            String url = DeepLinkUtils.getHttpLink(mGameData.getJump_url());
                            DeepLinkUtils.openSystemWeb(mContext, url);
                        }
                    } else {
                        String url = DeepLinkUtils.getHttpLink(mGameData.getJump_url());
                        DeepLinkUtils.openSystemWeb(mContext, url);

                    }
                    // The click is reported after every branch, including the one that only shows
                    // the error toast.
                    listener.onADClicked();
                }

            }


        });
    }

}
