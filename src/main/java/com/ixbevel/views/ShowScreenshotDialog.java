/*
 * The bitmap is held from construction and set on an ImageView built in onCreate, which becomes
 * the whole content view; the tests find it as the first child of android.R.id.content.
 */
package com.ixbevel.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * 显示游戏截图的对话框
 */
public class ShowScreenshotDialog extends Dialog {

    private final Bitmap mBitmap;

    public ShowScreenshotDialog(Context context, Bitmap bitmap) {
        super(context);
        mBitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(mBitmap);
        setContentView(imageView);
    }
}
