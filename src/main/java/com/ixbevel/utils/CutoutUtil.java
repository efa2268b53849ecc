/*
 * Returns the top inset to keep clear of a display cutout, using the status-bar height as that
 * inset.
 */
package com.ixbevel.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * 刘海屏的安全区域
 */
public class CutoutUtil {

    /**
     * 窗口有刘海时返回状态栏高度，否则返回0
     */
    public static int calCutStatusHeight(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        // Insets are null until the decor view is attached, so calling before the window shows
        // yields 0.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null || insets.getDisplayCutout() == null) {
            return 0;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
