/*
 * Full-screen dialog that loads a given URL into a ProgressWebView and lets the page close it or
 * show toasts through a JavaScript object named fee. onCreate sizes the window and finds the
 * views, then posts the load 200 ms later on a main-looper handler. MyWebViewClient shows a
 * loading view while a page loads, and it swaps the web view for an error view when the main page
 * fails. The close requests from JavaScript go through that same handler, and the dismiss listener
 * clears the handler's queue so that no queued load or close runs afterwards.
 */
package com.ixbevel.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ixbevel.utils.Util;
import com.gdwan.common.util.LogUtils;

public class LoginFailWebViewDialog extends Dialog {

    ProgressWebView mWebView;
    /**
     * Bound to the main looper so that work posted from JavaScript threads, or delayed in
     * onCreate, runs on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    private View mNetErrorView;
    private View mLoadingView;
    private View mIvClose;

    String mOpenUrl;


    public LoginFailWebViewDialog(Context context, @NonNull String openUrl) {
        // The style is resolved by name at runtime; the URL is only stored here and is loaded in
        // onCreate.
        super(context, Util.getIdByName("Dialog", "style", context.getPackageName(), context));
        this.mOpenUrl = openUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView below, because requesting a window feature after content
        // has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //设置全屏
        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT width and height make the window fill the screen
        // instead of taking the style's default dialog size.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrs);

        LogUtils.d("显示登录失败webView对话框");

        View view = LayoutInflater.from(getContext()).inflate(Util.getIdByName("sy37_login_fail_web_dialog", "layout", getContext()), null);
        mWebView = view.findViewById(Util.getIdByName("webView", "id", getContext()));
        // The page reaches JsObj as window.fee; ProgressWebView also registers an object under the
        // name fee in its own constructor.
        mWebView.addJavascriptInterface(new JsObj(getContext()), "fee");
        mWebView.setWebViewClient(new MyWebViewClient());

        mNetErrorView = view.findViewById(Util.getIdByName("net_error_view", "id", getContext()));
        mLoadingView = view.findViewById(Util.getIdByName("loading_view", "id", getContext()));

        mIvClose = view.findViewById(Util.getIdByName("iv_close", "id", getContext()));

        setContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


        // Runs 200 ms later on the main handler; an empty or null URL shows a toast and closes the
        // dialog instead of loading.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mOpenUrl)) {
                    Toast.makeText(getContext(), "要打开的Url为空，关闭对话框！", Toast.LENGTH_SHORT).show();
                    LoginFailWebViewDialog.this.dismiss();
                } else {
                    mWebView.loadUrl(mOpenUrl);
                }

            }
        }, 200);


        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Passing null removes every pending callback, so a load still waiting out its 200
                // ms delay, or a close queued from JavaScript, does nothing once the dialog is
                // gone.
                mHandler.removeCallbacksAndMessages(null);
            }
        });

        // Touches outside the window do not close it; it closes through the page, the error view's
        // close button, or the back key.
        setCanceledOnTouchOutside(false);
    }


    public class JsObj {

        private Context jsContext;

        public JsObj(Context context) {
            jsContext = context;
        }

        /**
         * The two string arguments are only logged; this overload closes the dialog the same way
         * as the no-argument one.
         */
        @JavascriptInterface
        public void enClose(String str1, String str2) {
            LogUtils.d("前端调用enClose(String, String), 参数： str1 = " + str1 + ", str2 = " + str2);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LoginFailWebViewDialog.this.dismiss();
                }
            });
        }

        @JavascriptInterface
        public void enClose() {
            LogUtils.d("前端调用enClose()，直接关掉对话框");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LoginFailWebViewDialog.this.dismiss();
                }
            });
        }

        @JavascriptInterface
        public void enToast(String msg) {
            Toast.makeText(jsContext, msg, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Keeps mLoadingView visible from the start of a page load to its finish, and handles load
     * failures of the main page.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.d("webView开始加载");
            mLoadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.d("webView加载结束");
            mLoadingView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.e("webView receiveError");
            // Only a failed page hides the web view; a failed image or script of it does not.
            if (!request.isForMainFrame()) {
                return;
            }
            // The close listener on mIvClose is set only here, so that view closes the dialog only
            // after a main-page failure.
            mWebView.setVisibility(View.GONE);
            mNetErrorView.setVisibility(View.VISIBLE);
            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginFailWebViewDialog.this.dismiss();
                }
            });
        }
    }
}
