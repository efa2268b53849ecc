package com.ixbevel.floatView;

import com.ixbevel.core.SdkManager;

/**
 * One new thread per click.
 */
class ScreenshotThread
extends Thread {
    ScreenshotThread(ScreenshotClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The handler gets message code 1, with the createScreenshot result as its obj.
     */
    @Override
    public void run() {
        // Capture off the UI thread, then hand the result to the layout's handler
        this.clickListener.menuLayout.mScreenshotHandler.obtainMessage(1, SdkManager.mScreenshotListener.createScreenshot()).sendToTarget();
    }
    final ScreenshotClickListener clickListener;
}
