/*
 * Static slots the game fills before the SDK needs them; the example game sets all three in its
 * Activity's onCreate, and each stays set until overwritten.
 */
package com.ixbevel.core;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 游戏设置给SDK的上下文和监听
 */
public class SdkManager {

    /**
     * 切换账号监听
     */
    public static ResultListener switchAccountListener;

    /**
     * 游戏的Activity，截图对话框显示在它上面
     */
    public static Context sqContext;

    /**
     * 截图监听，为空表示游戏未接入截图功能
     */
    public static ScreenshotListener mScreenshotListener;

    public interface ScreenshotListener {
        Bitmap createScreenshot();
    }
}
