/*
 * Bottom dialog that shares a web link with title, description and thumbnail to WeChat, WeChat
 * Moments, QQ or Qzone through the Umeng share SDK. The constructor starts a background download
 * of the thumbnail, whose result comes back through MyHandler into bitmap. creatShareView inflates
 * and binds the layout and must run before shareDialogShow; each platform button then builds the
 * share, starts it and closes the dialog, while umShareListener reports the outcome with a toast.
 */
package com.example.gugubao.bean.viewBean;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.gugubao.R;
import com.example.gugubao.utils.DialogUtil;
import com.example.gugubao.utils.OKHttpUtils;
import com.example.gugubao.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享 Dialog
 */

public class ShareDialog {


    @BindView(R.id.fl_weixin)
    FrameLayout flWeixin;
    @BindView(R.id.fl_frient)
    FrameLayout flFrient;
    @BindView(R.id.fl_qq)
    FrameLayout flQq;
    @BindView(R.id.fl_qq_space)
    FrameLayout flQqSpace;
    @BindView(R.id.bt_cancel)
    Button btCancel;
    @BindView(R.id.tv_share_text)
    TextView tvShareText;


    private Activity activity;
    private AlertDialog dialogBottom;
    private String title;
    private String content;
    private String shareUrl;
    private String imageUrl;
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * creates this dialog; that thread must have one, normally the main thread, where bitmap is
     * then set.
     */
    private MyHandler handler = new MyHandler();
    /**
     * This dialog's own image, once the download started in the constructor has finished.
     * shareType reads it without waiting for that download.
     */
    private Bitmap bitmap;

    public ShareDialog(Activity activity, String title, String content, String shareUrl, String imageUrl) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.shareUrl = shareUrl;

        loadBitmap(imageUrl);

    }

    /**
     * Keeps the download off the calling thread; whatever downImage returns is handed back as the
     * message object.
     */
    public void loadBitmap(final String imageUrl){

        new Thread() {
            @Override
            public void run() {
                Message message = new Message();
                message.obj = OKHttpUtils.getInstance().downImage(imageUrl);
                handler.sendMessage(message);
            }
        }.start();
    }
    public ShareDialog creatShareView() {
        View view = View.inflate(activity, R.layout.dialog_share, null);
        dialogBottom = DialogUtil.createDialogBottom(activity, view);
        // Binding attaches the click handler for all five buttons, so clicks do nothing until this
        // has run.
        ButterKnife.bind(this, view);
        return this;
    }

    public void shareDialogShow() {
        if (!dialogBottom.isShowing()) {
            dialogBottom.show();
        }
    }

    @OnClick({R.id.fl_weixin, R.id.fl_frient, R.id.fl_qq, R.id.fl_qq_space, R.id.bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each frame picks one platform: fl_weixin a WeChat chat, fl_frient WeChat Moments.
            case R.id.fl_weixin:
                shareType(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.fl_frient:
                shareType(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.fl_qq:
                shareType(SHARE_MEDIA.QQ);
                break;
            case R.id.fl_qq_space:
                shareType(SHARE_MEDIA.QZONE);
                break;
            case R.id.bt_cancel:
                dismiss();
                break;
        }
    }

    private void dismiss() {
        if (dialogBottom != null && dialogBottom.isShowing()) {
            dialogBottom.dismiss();
        }
    }

    private void shareType(SHARE_MEDIA share_media) {

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        web.setDescription(content);//描述

        UMImage image = new UMImage(activity, bitmap);
        // The thumbnail is packed as PNG with the SCALE compress style.
        image.compressFormat = Bitmap.CompressFormat.PNG;
        image.compressStyle = UMImage.CompressStyle.SCALE;
        web.setThumb(image);  //缩略图


        new ShareAction(activity).setPlatform(share_media)
                .withMedia(web)
                .setCallback(umShareListener).share();
        // The dialog closes right after the share starts; the outcome arrives later through
        // umShareListener, not here.
        dismiss();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Compares by enum name, so a WeChat favorite gets its own message and every other
            // platform reports a share.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                ToastUtils.showCenter(activity, "收藏成功啦");
            } else ToastUtils.showCenter(activity, "分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Error and cancel each show their own toast, while onStart does nothing.
            ToastUtils.showCenter(activity, "分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showCenter(activity, "分享取消了");
        }
    };


    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the handler's thread, so bitmap is written only there and never by the
            // download thread.
            bitmap= (Bitmap) msg.obj;
        }
    }
}
