/*
 * Builds share requests for QQ, Qzone and WeChat from a ShareInfoBean and sends them through the
 * Tencent and WeChat API objects held in its two fields. QQ and Qzone shares are parameter bundles
 * sent with this object as the listener, and its callbacks do nothing, so results are ignored. The
 * WeChat webpage share loads a thumbnail on a worker thread before sending. The QR share decodes a
 * Base64 image, composes a poster off the main thread in drawBitmap, and passes the finished
 * bitmap back through a Handler that sends it.
 */
package demo.mob;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Base64;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.qm.cyzzy.mj01.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import config.PackageConfig;

import demo.MainActivity;
import demo.bean.ShareInfoBean;
import demo.mpsdk.ReportUtil;
import demo.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class ShareByMob implements IUiListener {
    private Tencent mTencent;
    private IWXAPI _api;
    private static String TAG="ShareByMob";
    public ShareByMob(IWXAPI api)
    {
        this._api =api;
        // MainActivity.Inst must already be set when this is constructed, because it is passed as
        // the context here and later used by every QQ, Qzone and image-loading path.
        this.mTencent = Tencent.createInstance(PackageConfig.qqAppId, MainActivity.Inst);
    }

    /**
     * qq分享文本
     * */
    public void shareQQ(ShareInfoBean shareInfoBean){
        Log.d(TAG,"shareQQ");
        final Bundle params = new Bundle();
        // The text share sends req_type 1 together with title, summary, target URL and a single
        // remote image URL; this object receives the result callbacks.
        params.putInt("req_type", 1);
        params.putString("title", shareInfoBean.getTitle());
        params.putString("summary",  shareInfoBean.getText());
        params.putString("targetUrl",  shareInfoBean.getUrl());
        params.putString("imageUrl",  shareInfoBean.getImageUrl());
        mTencent.shareToQQ(MainActivity.Inst, params, this);
    }

    /**
     * Builds an image-only request that puts the bean's image URL under the local-path key, with
     * req_type 5 and cflag 1.
     */
    private void shareQQIMG(ShareInfoBean shareInfoBean) {
        final Bundle params = new Bundle();
        params.putString("imageLocalUrl", shareInfoBean.getImageUrl());
        params.putInt("req_type", 5);
        params.putInt("cflag", 1);
        mTencent.shareToQQ(MainActivity.Inst, params, this);
    }
    /**
     * The four listener callbacks are empty, so completion, error, cancel and warning outcomes of
     * QQ and Qzone shares have no effect.
     */
    @Override
    public void onComplete(Object o) {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onWarning(int i) {

    }
    /**
     * qqQzone分享文本
     * */
    public void shareQZone(ShareInfoBean shareInfoBean) {
        Log.d(TAG,"shareQZone");
        // Qzone takes its image as a list, so the one image URL is wrapped in a one-element list
        // rather than put as a plain string.
        ArrayList<String> imglist=new ArrayList<>();
        imglist.add(shareInfoBean.getImageUrl());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfoBean.getTitle());
        params.putString("summary", shareInfoBean.getText());
        params.putString("targetUrl", shareInfoBean.getUrl());
        params.putStringArrayList("imageUrl", imglist);
        mTencent.shareToQzone(MainActivity.Inst, params, this);
    }
    /**
     * 微信分享文本和图片
     * */
    public void shareWX(final ShareInfoBean shareInfoBean, String openid) {
        Log.d(TAG,"shareWX:"+shareInfoBean.toString());
        // Glide's blocking get() must not run on the main thread, so the thumbnail load and the
        // send both happen on a new thread.
        new Thread()
        {
            @Override
            public void run() {

                try {
                    // Asks for a 100x100 thumbnail. If loading fails, the catch blocks only print
                    // the stack trace and no share request is sent.
                    Bitmap thumbData = Glide.with(MainActivity.Inst).asBitmap().load(shareInfoBean.getImageUrl()).submit(100,100).get();
                    byte[] thumb = Utils.getBitmapByte(thumbData);
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareInfoBean.getUrl();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareInfoBean.getTitle();
                    msg.description = shareInfoBean.getText();
                    msg.thumbData = thumb;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "TYPE_SHARE";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.userOpenId=openid;
                    _api.sendReq(req);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }.start();
    }
    /**
     * 微信分享二维码
     * */
    public void shareWXWithQR(final ShareInfoBean shareInfoBean, String openid) {
        Log.d(TAG,"shareWX:"+shareInfoBean.toString());
        // getQrcodeUrl must look like "prefix,base64data". Only the part after the first comma is
        // decoded, so a string with no comma throws ArrayIndexOutOfBoundsException.
        byte[] decode = Base64.decode(shareInfoBean.getQrcodeUrl().split(",")[1], Base64.DEFAULT);
        // The QR is enlarged 1.5x here and shrunk 0.4x again in drawBitmap, a net 0.6x. For
        // example, a 200px QR becomes 300px and then 120px.
        final Bitmap resizebmp = bitMapScale(BitmapFactory.decodeByteArray(decode, 0, decode.length), 1.5f);
        // A Handler built with the no-argument constructor binds to the calling thread's Looper.
        // This method must therefore be called on a Looper thread, normally the main thread, which
        // then runs the send.
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // what 1 is the only code drawBitmap posts. msg.obj is the composed poster.
                if(msg.what==1)
                {
                    Bitmap shareBitmap=(Bitmap)msg.obj;
                    // 初始化WXImageObject和WXMediaMessage对象
                    WXImageObject imgObj = new WXImageObject(shareBitmap);
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = imgObj;
                    // Both bitmaps are recycled right after the WXImageObject is built from
                    // shareBitmap and before the request is sent.
                    resizebmp.recycle();
                    shareBitmap.recycle();
                    //构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "TYPE_IMAGE";
                    req.message = mediaMessage;
                    req.scene =  SendMessageToWX.Req.WXSceneSession;
                    req.userOpenId=openid;
                    _api.sendReq(req);
                }
            }
        };
        // drawBitmap does a blocking Glide load for the avatar, so it runs on its own thread and
        // reports back via the handler.
        new Thread()
        {
            @Override
            public void run() {
                drawBitmap(resizebmp,handler);
                super.run();
            }
        }.start();
    }
    /**
     * 比例缩放图片
     * */
    public static Bitmap bitMapScale(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        // Filtering is on (true) for smoother scaling. With scale 1.5 a 100x80 bitmap becomes
        // 150x120.
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix,true);
        return resizeBmp;
    }
    /**
     * 微信分享朋友圈
     * */
    public void shareWXPYQ(ShareInfoBean shareInfoBean, String openid) {
        Log.d(TAG,"shareWXPYQ:"+shareInfoBean.toString());
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfoBean.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfoBean.getTitle();
        msg.description = shareInfoBean.getText();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "TYPE_SHARE";
        req.message = msg;
        // 微信版本支持朋友圈时分享到朋友圈，否则分享给好友
        if( _api.getWXAppSupportAPI() >= 553779201)
            req.scene =  SendMessageToWX.Req.WXSceneTimeline;
        else req.scene = SendMessageToWX.Req.WXSceneSession;
        req.userOpenId=openid;
        _api.sendReq(req);
    }

    private void drawBitmap(final Bitmap qrcode, Handler handler) {
        Bitmap head = null;
        try {
            // Needs LoginByMob.userInfo to be set. A failed avatar load leaves head null, and the
            // poster is then drawn without it.
            head = Glide.with(MainActivity.Inst).asBitmap().load(LoginByMob.userInfo.getHeadimgurl()).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        int shareImg = (int) (R.drawable.share_12);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 decodes the background at half width and half height. The copy makes it
        // mutable, which a Canvas requires.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(MainActivity.Inst.getResources(), shareImg,options).copy(Bitmap.Config.RGB_565,true);
        //创建画布
        Canvas canvas = new Canvas(bitmap);
        //创建画笔
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //设置边框宽度
        paint.setStrokeWidth(7.0f);
        //设置为空心
        paint.setStyle(Paint.Style.STROKE);

        Paint photoPaint = new Paint();
// 图片不抖动 防抖动效果
        photoPaint.setDither(true);
// 对位图进行滤波处理
        photoPaint.setFilterBitmap(true);

        if (head != null) {
            // Centres the avatar at 14% of the width and 90% of the height. For an 800x1200 canvas
            // and a 100px avatar, it is drawn at (62, 1030).
            canvas.drawBitmap(head, (int) (canvas.getWidth() * 0.14 - head.getWidth() / 2), (int) (canvas.getHeight() * 0.9 - head.getHeight() / 2), photoPaint);
        }
        Matrix matrix = new Matrix();
        matrix.postScale(0.4f,0.4f); //长和宽放大缩小的比例
        Bitmap newqrBitmap = Bitmap.createBitmap(qrcode,0,0,qrcode.getWidth(),qrcode.getHeight(),matrix,false);
        // Puts the scaled QR in the bottom-right corner, 65px from the right edge and 10px from
        // the bottom. Unlike bitMapScale, this scaling is unfiltered (false).
        canvas.drawBitmap(newqrBitmap, canvas.getWidth() - newqrBitmap.getWidth() - 65,  canvas.getHeight()-newqrBitmap.getHeight()-10, photoPaint);
        Paint nameText = new Paint();
        Typeface font = Typeface.DEFAULT;
        nameText.setTypeface(font);
        nameText.setFakeBoldText(true);
        nameText.setTextSize(20);// 画笔文字大小 字体大小
        nameText.setARGB(50,176,125,116);
        TextPaint textPaint = myTextPaint();
        // Each string is centred horizontally by subtracting half its measured width. The nickname
        // sits under the avatar column at 14% of the width with its baseline at 97.5% of the
        // height, and the invite code is centred at 49% with its baseline at 95%.
        canvas.drawText(LoginByMob.userInfo.getNickname(), (int) (canvas.getWidth() * 0.14 - textPaint.measureText(LoginByMob.userInfo.getNickname()) / 2), (int)(canvas.getHeight()*0.975), textPaint);
        canvas.drawText(getInviteCode(), (int) (canvas.getWidth() * 0.49 - textPaint.measureText(getInviteCode()) / 2), (int)(canvas.getHeight()*0.95), textPaint);
        canvas.save();
        canvas.restore();

        // Hands the finished poster to the handler's thread. After that the handler owns and
        // recycles it.
        Message msg=new Message();
        msg.what=1;
        msg.obj=bitmap;
        handler.sendMessage(msg);

    }
    /**
     * Builds the paint for the poster text at size 60 in an opaque brown. The second setTypeface
     * call wins, so the text is DEFAULT with fake bold rather than DEFAULT_BOLD.
     */
    public static TextPaint myTextPaint() {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG >> 1);
        textPaint.setTextSize(60);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(Color.argb(255,176,125,116));
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setFakeBoldText(true);
        return textPaint;
    }
    public String getInviteCode()
    {
        String Openid = ReportUtil.getOpenid();
        // Joins characters 11 to 14 and 24 to 27 of the openid into an 8-character code. An openid
        // shorter than 28 characters throws StringIndexOutOfBoundsException.
        String InviteCode=Openid.substring(11,15)+Openid.substring(24,28);
        return InviteCode;
    }
}
