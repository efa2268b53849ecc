/*
 * Click handler for the screenshot menu entry: after hiding the menu it checks the static
 * SdkManager.mScreenshotListener and either starts a ScreenshotThread to capture or shows a toast.
 */
package com.ixbevel.floatView;

import android.view.View;

import com.ixbevel.core.SdkManager;
import com.ixbevel.utils.ViewController;

/**
 * Menu entry that runs dismissFloat() on every click, whether or not capturing is possible.
 */
class ScreenshotClickListener
implements View.OnClickListener {
    ScreenshotClickListener(GDFloatMenuLayout layout) {
        this.menuLayout = layout;
    }

    @Override
    public void onClick(View view) {
        this.menuLayout.dismissFloat();
        // A null listener means no capture can run, so only a toast is shown and no thread is
        // started.
        if (SdkManager.mScreenshotListener != null) {
            ViewController.showToast(this.menuLayout.mContext, "\u70b9\u51fb\u622a\u56fe\u6d4b\u8bd5");
            new ScreenshotThread(this).start();
        } else {
            ViewController.showToast(this.menuLayout.mContext, "\u6e38\u620f\u672a\u63a5\u5165\u622a\u56fe\u529f\u80fd\uff01");
        }
    }
    final GDFloatMenuLayout menuLayout;
}
