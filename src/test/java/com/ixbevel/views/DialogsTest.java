/*
 * Exercises the SDK's dialogs and web views under Robolectric, on one Activity built fresh before
 * each test. Helpers look up view ids by resource name, read a TextView's text, write flags into
 * the SDK preferences file before a dialog is built, and advance the main looper so posted and
 * delayed work runs. The tests cover the registration-success dialog in its plain and QR-code
 * forms and the login-fail web dialog's delayed load, JavaScript bridge, empty-URL and error
 * paths. They also cover ProgressWebView's bridge and title callback, and the permission tips
 * dialog's two buttons.
 */
package com.ixbevel.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevel.core.IConfig;
import com.ixbevel.utils.Util;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so dialogs have a live
        // window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Ids are resolved by name at run time through Util.getIdByName with resource type "id", not
     * through generated R constants.
     */
    private int id(String name) {
        return Util.getIdByName(name, "id", activity);
    }

    private String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(id(name))).getText().toString();
    }

    /**
     * idleFor runs every main-looper task whose time falls within the given span; idle(0) runs
     * only tasks that are already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Only Boolean and String values are handled; any other type reaches the String cast and
     * throws ClassCastException. commit writes synchronously, so the value is in place before the
     * dialog reads it.
     */
    private void prefs(String key, Object value) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(Util.SDK_PREFS, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    @Test
    public void regSuccessDialogShowsAccountSavesItAndEnterGameDismissesIt() {
        // The auto-save flag is set before the dialog is built, so the account image gets written
        // to storage.
        prefs(Util.AUTO_ISSAVE, "1");
        new RegSuccessDialog(activity, "player1", "pw1").builder().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(IConfig.autoTitle, text(dialog, "auto_regs_title"));
        assertEquals(IConfig.autoMsg, text(dialog, "auto_regs_msg"));
        assertEquals(IConfig.autoSuccess, text(dialog, "auto_regs_ssuccess"));
        assertEquals("帐号：player1", text(dialog, "auto_regs_account"));
        assertEquals("密码：pw1", text(dialog, "auto_regs_pwd"));
        assertEquals(View.VISIBLE, dialog.findViewById(id("auto_regs_sqlogo")).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(id("qr_code_layout")).getVisibility());

        // Waiting 600 ms lets the delayed save run; the file lands in the public Pictures
        // directory under a name that ends with the account.
        idle(600);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "37_player1.png");
        assertTrue(saved.length() > 0);

        dialog.findViewById(id("auto_regs_gogame")).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void qrCodeMessageShowsImageFetchedFromServerInsteadOfTips() throws Exception {
        prefs(Util.IS_SPECIAL_SDK, true);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] bytes = png.toByteArray();
        // Port 0 makes the system pick a free port, and the real port is read back when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/qr.png", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/qr.png";
            new RegSuccessDialog(activity, "u", "p").setQrCodeMessage(url, "扫码下载").builder().show();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ImageView qrCode = dialog.findViewById(id("iv_qr_code"));
            // The image arrives from another thread, so each pass sleeps 20 ms and then drains the
            // looper to run the posted result. The loop stops at 250 passes, about five seconds,
            // after which the assertion below reports the failure.
            for (int i = 0; i < 250 && qrCode.getDrawable() == null; i++) {
                Thread.sleep(20);
                idle(0);
            }
            // A width of 3 matches the 3x2 PNG the server sends, which shows the drawable was
            // decoded from the fetched bytes.
            assertEquals(3, ((BitmapDrawable) qrCode.getDrawable()).getBitmap().getWidth());
            assertEquals(View.GONE, dialog.findViewById(id("reg_tips_layout")).getVisibility());
            assertEquals(View.VISIBLE, dialog.findViewById(id("qr_code_layout")).getVisibility());
            assertEquals("扫码下载", text(dialog, "tv_qr_code_content"));
            // With the QR layout shown, the message and success texts are joined by a newline in
            // one tips view, and the logo is INVISIBLE rather than GONE.
            assertEquals(IConfig.autoMsg + "\n" + IConfig.autoSuccess, text(dialog, "tv_reg_tips"));
            assertEquals(View.INVISIBLE, dialog.findViewById(id("auto_regs_sqlogo")).getVisibility());
        } finally {
            // stop(0) shuts down without a grace period and sits in finally, so a failed assertion
            // still frees the port.
            server.stop(0);
        }
    }

    @Test
    public void webDialogLoadsUrlAfter200msAndPageCanToastAndClose() {
        String url = "http://127.0.0.1/page";
        LoginFailWebViewDialog dialog = new LoginFailWebViewDialog(activity, url);
        dialog.show();
        WebView webView = dialog.findViewById(id("webView"));
        // Nothing is loaded after 100 ms but the URL is loaded after 250 ms in all, which brackets
        // the 200 ms delay.
        idle(100);
        assertNull(shadowOf(webView).getLastLoadedUrl());
        idle(150);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // "fee" is the name the bridge is registered under; its methods are called directly, as
        // page script would call them.
        LoginFailWebViewDialog.JsObj page = (LoginFailWebViewDialog.JsObj) shadowOf(webView).getJavascriptInterface("fee");
        page.enToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        page.enClose();
        // The looper is drained after enClose and before the check, so a dismissal posted to the
        // main thread still counts.
        idle(0);
        assertFalse(dialog.isShowing());

        // The same dialog is shown again to test the two-argument enClose overload.
        dialog.show();
        page.enClose("a", "b");
        idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void webDialogWithEmptyUrlToastsAndDismisses() {
        LoginFailWebViewDialog dialog = new LoginFailWebViewDialog(activity, "");
        dialog.show();
        // Once the 200 ms delay passes, an empty URL produces the toast and dismisses the dialog
        // instead of loading.
        idle(250);
        assertEquals("要打开的Url为空，关闭对话框！", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void webDialogPageLoadErrorShowsNetErrorViewWhoseCloseDismissesButSubresourceErrorDoesNot() {
        LoginFailWebViewDialog dialog = new LoginFailWebViewDialog(activity, "http://127.0.0.1/page");
        dialog.show();
        idle(250);
        WebView webView = dialog.findViewById(id("webView"));
        // The client's callbacks are invoked by hand, so no network traffic takes place.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "http://127.0.0.1/page", null);
        assertEquals(View.VISIBLE, dialog.findViewById(id("loading_view")).getVisibility());
        final boolean[] mainFrame = {false};
        // The dynamic proxy answers getUrl with the page URI and returns mainFrame[0] for every
        // other method, so isForMainFrame follows that flag.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> "getUrl".equals(method.getName()) ? Uri.parse("http://127.0.0.1/page") : mainFrame[0]);
        WebResourceError error = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "refused";
            }
        };
        // With mainFrame false the error counts as a subresource failure, and the web view stays
        // visible.
        client.onReceivedError(webView, request, error);
        assertEquals(View.VISIBLE, webView.getVisibility());
        mainFrame[0] = true;
        // The same error, now flagged main-frame, hides the web view and shows the net error view.
        client.onReceivedError(webView, request, error);
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(id("net_error_view")).getVisibility());
        dialog.findViewById(id("iv_close")).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressWebViewOpensPageUrlInBrowserAndPassesTitle() {
        ProgressWebView webView = new ProgressWebView(activity, null);
        ((ProgressWebView.SQWebJsObj) shadowOf(webView).getJavascriptInterface("fee")).sqOpenUrl("http://127.0.0.1/x");
        // sqOpenUrl starts an ACTION_VIEW intent with the URL as its data; Robolectric records the
        // intent instead of launching it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/x", intent.getDataString());

        // One-element arrays let lambdas store results, because captured locals must be
        // effectively final.
        final String[] title = new String[1];
        webView.setOnReceivedTitleListener(received -> title[0] = received);
        // Calling the chrome client directly checks that a received title reaches the listener
        // unchanged.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page");
        assertEquals("Page", title[0]);
    }

    @Test
    public void permissionTipsOpenCallsListenerAndCloseOnlyDismisses() {
        final int[] clicks = {0};
        FloatViewPermissionTipsDialog dialog = new FloatViewPermissionTipsDialog(activity);
        dialog.setOnClickListener(view -> clicks[0]++);
        dialog.show();
        dialog.findViewById(id("btn_close")).performClick();
        assertFalse(dialog.isShowing());
        // The close button dismisses the dialog without calling the listener, so the count stays
        // at zero.
        assertEquals(0, clicks[0]);

        dialog.show();
        // The open button both dismisses the dialog and calls the listener exactly once.
        dialog.findViewById(id("btn_open_permission")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, clicks[0]);
    }
}
