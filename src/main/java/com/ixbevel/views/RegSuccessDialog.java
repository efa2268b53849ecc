/*
 * Builds and shows the dialog that appears after an automatic registration. It shows the generated
 * account and password and, when a QR code image URL has been set, a QR code block in place of the
 * tips block. Callers use the setters, then builder, then show: builder reads the QR fields and
 * the listener, inflates the layout and creates the Dialog, and show and setCanceledOnTouchOutside
 * need that Dialog to exist. Pressing enter game calls enterGame, and any other dismissal calls
 * cancel on the listener. When the auto-save setting is "1", popupHandler saves the view as an
 * image 500 ms after it is ready.
 */
package com.ixbevel.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevel.core.IConfig;
import com.ixbevel.utils.AppUtils;
import com.ixbevel.utils.AsyncImageLoader;
import com.ixbevel.utils.Util;
import com.gdwan.common.util.LogUtils;

/**
 * 自动注册成功后弹出的窗口
 */
public class RegSuccessDialog {

    Dialog dialog;
    Context context;
    View view;
    EnterGameListener enterGameListener;
    private String pwd;

    /**
     * 由 EnterGameClickListener 和 DismissCancelListener 读取的回调
     */
    EnterGameCallback enterGameCallback;

    /**
     * 自动生成的账号
     */
    String uname;

    /**
     * title
     */
    private TextView auto_regs_title;

    /**
     * 游戏账号
     */
    private TextView auto_regs_account;

    /**
     * 游戏密码
     */
    private TextView auto_regs_pwd;

    /**
     * 上部内容
     */
    private TextView auto_regs_msg;

    /**
     * 下部内容
     */
    private TextView auto_regs_ssuccess;

    /**
     * 进入游戏按钮
     */
    private TextView auto_regs_gogame;

    /**
     * sq logo
     */
    private ImageView auto_regs_sqlogo;

    /**
     * 配置消息的二维码图片地址
     */
    private String mQrCodeImgUrl;

    /**
     * 配置显示的二维码信息
     */
    private String mQrCodeContent;

    /**
     * Only stores the values. The Handler field is created during construction, so the object must
     * be built on a thread with a Looper, normally the main thread.
     */
    public RegSuccessDialog(Context context, String uname, String pwd) {
        this.context = context;
        this.uname = uname;
        this.pwd = pwd;
    }

    /**
     * Must be called before builder, which reads both fields once; an empty or null image URL
     * keeps the tips layout.
     */
    public RegSuccessDialog setQrCodeMessage(String qrCodeImgUrl, String qrCodeContent) {
        mQrCodeImgUrl = qrCodeImgUrl;
        mQrCodeContent = qrCodeContent;
        return this;
    }

    public RegSuccessDialog setEnterGameListener(EnterGameListener listener) {
        enterGameListener = listener;
        return this;
    }

    /**
     * Set only by the enter-game click before it dismisses, so the dismiss listener can tell that
     * click apart from a back press or any other close.
     */
    boolean isGoInGame = false;

    public RegSuccessDialog builder() {
        view = LayoutInflater.from(context).inflate(Util.getIdByName("sy37_reg_success", "layout", context.getPackageName(), context), null);
        auto_regs_title = view.findViewById(Util.getIdByName("auto_regs_title", "id", context.getPackageName(), context));
        auto_regs_account = view.findViewById(Util.getIdByName("auto_regs_account", "id", context.getPackageName(), context));
        auto_regs_pwd = view.findViewById(Util.getIdByName("auto_regs_pwd", "id", context.getPackageName(), context));
        auto_regs_msg = view.findViewById(Util.getIdByName("auto_regs_msg", "id", context.getPackageName(), context));
        auto_regs_ssuccess = view.findViewById(Util.getIdByName("auto_regs_ssuccess", "id", context.getPackageName(), context));
        auto_regs_gogame = view.findViewById(Util.getIdByName("auto_regs_gogame", "id", context.getPackageName(), context));
        auto_regs_sqlogo = view.findViewById(Util.getIdByName("auto_regs_sqlogo", "id", context.getPackageName(), context));

        // The logo is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (Util.getIsSpecialSDK(context)) {
            auto_regs_sqlogo.setVisibility(View.INVISIBLE);
        }

        //如果二维码字段不为空，就显示二维码
        if (!TextUtils.isEmpty(mQrCodeImgUrl)) {
            LogUtils.d("配置游戏下载二维码，显示二维码");
            view.findViewById(Util.getIdByName("reg_tips_layout", "id", context.getPackageName(), context)).setVisibility(View.GONE);
            view.findViewById(Util.getIdByName("qr_code_layout", "id", context.getPackageName(), context)).setVisibility(View.VISIBLE);

            ImageView ivQrCode = view.findViewById(Util.getIdByName("iv_qr_code", "id", context.getPackageName(), context));
            // The save delay starts only after the QR bitmap has arrived and been set, so the
            // saved image includes the code.
            new AsyncImageLoader(context).loadDrawable(mQrCodeImgUrl, ivQrCode, new AsyncImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Bitmap bitmap, ImageView imageView, String imageUrl) {
                    imageView.setImageBitmap(bitmap);
                    //弹出二维码时也保存二维码图
                    if ("1".equals(Util.getAutoIssave(context))) {
                        popupHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
            });

            if (!TextUtils.isEmpty(mQrCodeContent)) {
                ((TextView) view.findViewById(Util.getIdByName("tv_qr_code_content", "id", context.getPackageName(), context))).setText(mQrCodeContent);
            }

            ((TextView) view.findViewById(Util.getIdByName("tv_reg_tips", "id", context.getPackageName(), context))).setText(String.format("%s\n%s", IConfig.autoMsg, IConfig.autoSuccess));

        } else {
            // With no QR code there is nothing to wait for, so the save is scheduled 500 ms from
            // now.
            if ("1".equals(Util.getAutoIssave(context))) {
                popupHandler.sendEmptyMessageDelayed(0, 500);
            }
        }


        auto_regs_title.setText(IConfig.autoTitle);
        auto_regs_msg.setText(IConfig.autoMsg);
        auto_regs_ssuccess.setText(IConfig.autoSuccess);
        // The account and password are both shown as plain text.
        auto_regs_account.setText("帐号：" + uname);
        auto_regs_pwd.setText("密码：" + pwd);


        // The Dialog is created here rather than in the constructor; show and
        // setCanceledOnTouchOutside use it, so builder must have run first.
        dialog = new Dialog(context, Util.getIdByName("Mdialog", "style", context.getPackageName(), context));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        auto_regs_gogame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGoInGame = true;
                dialog.dismiss();
                if (enterGameListener != null)
                    enterGameListener.enterGame();
            }
        });

        // Runs for every dismissal, including the one made by the enter-game click; the isGoInGame
        // flag set by that click keeps cancel from firing as well.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isGoInGame && enterGameListener != null) {
                    enterGameListener.cancel();
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Built with the no-argument Handler, so messages run on the Looper of the thread that created
     * this object. Message 0 saves the whole inflated view rather than the dialog window.
     */
    Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://popup
                    // The file name is "37_" followed by the account name and ".png", so it
                    // depends only on uname.
                    AppUtils.saveView(context, view, "37_" + uname + ".png");
                    break;
            }
        }
    };

    /**
     * Listener passed to setEnterGameListener: enterGame is called on the button click, and cancel
     * on any other dismissal.
     */
    interface EnterGameListener {
        public void enterGame();

        public void cancel();
    }

    /**
     * Has the same two methods as EnterGameListener; it is the type of enterGameCallback, the
     * field that DismissCancelListener and EnterGameClickListener read.
     */
    interface EnterGameCallback {
        void enterGame();

        void cancel();
    }
}
