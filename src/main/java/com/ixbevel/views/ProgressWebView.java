/*
 * WebView subclass that configures itself when inflated from a layout: a transparent background,
 * JavaScript on, zoom off, a wide viewport with overview mode, and an app cache in the
 * application's cache directory. It exposes SQWebJsObj to pages under the name fee, and that
 * object's sqOpenUrl hands a URL to AppUtils.toSdkUrl. Its own WebChromeClient forwards each page
 * title to an optional OnReceivedTitleListener.
 */
package com.ixbevel.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixbevel.utils.AppUtils;
import com.gdwan.common.util.LogUtils;

public class ProgressWebView extends WebView {

    private OnReceivedTitleListener mOnReceivedTitleListener;

    /**
     * Only this two-argument constructor exists, so the view is built with an AttributeSet, as
     * during layout inflation; a later setWebViewClient call, such as LoginFailWebViewDialog
     * makes, replaces the plain client set here.
     */
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());
        setBackgroundColor(Color.TRANSPARENT);
        // 1024 * 1024 * 5 = 5,242,880 bytes.
        getSettings().setAppCacheMaxSize(1024 * 1024 * 5);// 设置缓冲大小，5M
        // The cache path is taken from the application context, so it does not depend on which
        // activity inflated the view.
        String appCachePath = context.getApplicationContext().getCacheDir()
                .getAbsolutePath();
        getSettings().setAppCachePath(appCachePath);
        getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        getSettings().setAppCacheEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSupportZoom(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new SQWebJsObj(), "fee");
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The listener is read on each title, so it can be set or replaced at any time; while
            // none is set, titles are dropped.
            if (mOnReceivedTitleListener != null) {
                mOnReceivedTitleListener.onReceived(title);
            }
        }
    }

    public void setOnReceivedTitleListener(OnReceivedTitleListener listener) {
        mOnReceivedTitleListener = listener;
    }

    interface OnReceivedTitleListener {
        void onReceived(String title);
    }

    interface TitleCallback {
        void accept(String title);
    }

    public class SQWebJsObj {
        @JavascriptInterface
        public void sqOpenUrl(String url) {
            LogUtils.i("web open url by browser:" + url);
            // Runs on the WebView's JavaScript thread and passes the URL exactly as the page gave
            // it, together with the view's context.
            AppUtils.toSdkUrl(getContext(), url);
        }

    }

}
