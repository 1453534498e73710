/*
 * Wraps a Ks SDK feed ad as an express ad drawn inside the shared express container. loadAd or
 * showAd start a request through _load, and the SDK answers on onFeedAdLoad or onError, which pass
 * the outcome to the base class. showAd either renders at once or sets _waitplay, so that the
 * pending show picks up the later load result and its errors count as show failures. _show
 * attaches the ad view and registers this object for impression and click callbacks; closeAd
 * detaches it and, if an ad was playing, requests the next one.
 */
package demo.adchannel.ks;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import demo.adchannel.BaseExpressAd;
import demo.utils.Utils;
import demo.view.ViewMgr;

import java.util.List;

import org.json.JSONObject;

public class KSExpressAd extends BaseExpressAd implements KsLoadManager.FeedAdListener, KsFeedAd.AdInteractionListener
{
    public static KSExpressAd creator(Context context, String id)
    {
        KSExpressAd ad = new KSExpressAd();
        ad.TAG = "KSExpressAd(" + id + "):";
        ad._context = context;
        ad._id = id;
        // The id doubles as the numeric placement id; Long.parseLong throws NumberFormatException
        // for a non-numeric id, so creation fails before any state is set.
        ad._adScene = new KsScene.Builder(Long.parseLong(id)).build();
        ad._initState();
        return ad;
    }

    private KsFeedAd _ad;
    private KsScene _adScene;

    private View _adView;

    @Override
    public void destroyAd()
    {
        Log.d(TAG, "destroyAd");
        closeAd();
    }

    @Override
    public void loadAd()
    {
        Log.d(TAG, "loadAd");
        // Only an idle ad (state 0) starts a request; a loaded ad (2) is kept, and no branch runs
        // while a load is in flight.
        if (_loadstate == 2) {
            // 已加载好广告
        } else if (_loadstate == 0) {
            _load();
        }
    }

    @Override
    protected void _load()
    {
        Log.d(TAG, "_load");
        // The SDK replies asynchronously on this object's onFeedAdLoad or onError; toLoad is then
        // called so the base class records the request.
        KsAdSDK.getLoadManager().loadFeedAd(_adScene, this);

        toLoad();
    }

    @Override
    public void showAd(int param, JSONObject info)
    {
        Log.d(TAG, "showAd");
        _param = param;
        // A playing ad rejects the call before the load state is checked; when nothing is loaded
        // yet, _waitplay marks the pending show so a later failure is reported as a show failure.
        if (_playstate == 1) {
            Log.e(TAG, "showAd:广告正在播放中");
        } else if (_loadstate == 2) {
            _show();
        } else if (_loadstate == 1) {
            _waitplay = true;
        } else if (_loadstate == 0) {
            _waitplay = true;
            _load();
        }
    }

    @Override
    protected void _show()
    {
        Log.d(TAG, "_show");
        if (_ad == null) {
            onError(0, "_show->_ad is null");
        } else {
            // The container holds one express ad at a time, so any earlier view is cleared before
            // the new one is added.
            ViewMgr.getInst().getExpressContainer().removeAllViews();
            _adView = _ad.getFeedView(_context);
            if (_adView != null) {
                //添加到该视图上
                ViewMgr.getInst().getExpressContainer().addView(_adView);
                _ad.setAdInteractionListener(this);

                //广告视图大小由下面代码控制
                Utils.setViewPoistion(ViewMgr.getInst().getExpressContainer(), getADParams());

                toShow();
            } else {
                onError(0, "_show->");
            }
        }
    }

    @Override
    public void closeAd()
    {
        Log.d(TAG, "closeAd");
        if (_adView != null) {
            Utils.removeSelf(_adView);
        }
        // If an ad was on screen, a fresh one is requested at once so the next showAd need not
        // wait for a load.
        if (_playstate == 1) {
            _load();
        }
        toClose();
    }

    private int getADParams()
    {
        return _param;
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        Log.i(TAG, "onFeedAdLoad");
        // A null or empty list goes to onError with code 0. Otherwise the first non-null ad is
        // kept; if every entry is null, _ad keeps its previous value and adLoadedAndReady is still
        // called.
        if (list == null || list.isEmpty()) {
            onError(0, "onFeedAdLoad->null");
        } else {
            for (KsFeedAd ksFeedAd : list) {
                if (ksFeedAd != null) {
                    _ad = ksFeedAd;
                    break;
                }
            }
            adLoadedAndReady();
        }
    }

    @Override
    public void onError(int warrn, String msg)
    {
        Log.i(TAG, "onNativeAdLoadFail, " + msg);
        if (_waitplay)
        {
            adShowFail("" + warrn, "0");
        }
        else
        {
            adLoadFail("" + warrn, "0");
        }
    }

    @Override
    public void onAdShow() {
        Log.i(TAG, "onAdShow:");
        adStart(_id);
    }

    @Override
    public void onAdClicked() {
        Log.i(TAG, "onAdClicked");
        adClick();
    }

    @Override
    public void onDislikeClicked() {
        Log.i(TAG, "onDislikeClicked");
    }
}
