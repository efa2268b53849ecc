/*
 * Drives the float button and its menus inside a plain Robolectric Activity: showing, dragging and
 * edge snapping, menu placement, entry visibility, and what each entry does. setUp resets the
 * singleton, configures all five named entries and stores a token, pid and gid that later appear
 * in urls and result bundles. Time is advanced by idling the main looper, which runs delayed work
 * such as the snap and the auto-hide.
 */
package com.ixbevel.floatView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixbevel.core.ResultListener;
import com.ixbevel.core.SdkManager;
import com.ixbevel.utils.Util;
import com.ixbevel.views.LoginFailWebViewDialog;
import com.ixbevel.views.ShowScreenshotDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {

    private final GDFloatViewManager manager = GDFloatViewManager.getInstance();
    private ActivityController<Activity> controller;
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        // Cleared so showFloatView adds a fresh button in this Activity.
        manager.isShowFloatView = false;
        manager.mCustomerFloatConfigs = null;
        manager.parseCustomerConfig(FloatConfigTest.config("1", "mibao", "phone", "bindInfo", "repair", "revoked"));
        // Null listeners make the no-listener branches run unless a test sets them.
        SdkManager.switchAccountListener = null;
        SdkManager.mScreenshotListener = null;
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        SdkManager.sqContext = activity;
        // The button is added into this content frame, so its child count shows whether one
        // exists.
        content = activity.findViewById(android.R.id.content);
        // commit() writes synchronously, so the values are readable before the first test step.
        activity.getSharedPreferences(Util.SDK_PREFS, Context.MODE_PRIVATE).edit()
                .putString(Util.TOKEN, "tok").putString(Util.PID, "7").putString(Util.GID, "1001").commit();
    }

    /**
     * The button sits inside a wrapper that is the content view's last child; idle(0) lets posted
     * work run first.
     */
    private GDFloatView show() {
        manager.showFloatView(activity);
        idle(0);
        return (GDFloatView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    /**
     * idleFor advances the main looper clock and runs tasks due within that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int id(String name) {
        return Util.getIdByName(name, "id", activity);
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Ends with a 300 ms idle so the snap to the nearer edge finishes.
     */
    private static void drag(GDFloatView view, int toX) {
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_MOVE, toX, 5);
        touch(view, MotionEvent.ACTION_UP, toX, 5);
        idle(300);
    }

    private static RelativeLayout.LayoutParams params(View view) {
        return (RelativeLayout.LayoutParams) view.getLayoutParams();
    }

    /**
     * The top margin is 40% of screen height, e.g. 320 on an 800-pixel screen; a second show must
     * not add another child.
     */
    @Test
    public void showAddsButtonOnceAt40PercentOfScreenHeight() {
        GDFloatView view = show();
        assertEquals(1, content.getChildCount());
        assertEquals((int) (activity.getResources().getDisplayMetrics().heightPixels * 0.4), params(view).topMargin);
        assertTrue(view.getWidth() > 0);
        manager.showFloatView(activity);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void dragFollowsSnapsToNearerSideThenHalfHidesUntilTouched() {
        GDFloatView view = show();
        int width = view.getWidth();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        // The margin follows the finger minus the 5-pixel grab offset: on a 320-pixel screen,
        // moving to 200 puts leftMargin at 195.
        touch(view, MotionEvent.ACTION_MOVE, screenWidth / 2 + 40, 25);
        assertEquals(screenWidth / 2 + 35, params(view).leftMargin);
        touch(view, MotionEvent.ACTION_UP, screenWidth / 2 + 40, 25);
        // Released right of centre, the button snaps flush to the right edge.
        idle(300);
        assertFalse(view.isLeft());
        assertEquals(screenWidth - width, params(view).leftMargin);

        // After another 3 s untouched, half the button slides off-screen; any new touch brings it
        // back in full.
        idle(3000);
        assertEquals(screenWidth - width / 2, params(view).leftMargin);
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(screenWidth - width, params(view).leftMargin);

        // Dragging past the left edge snaps it back to margin 0 on the left side.
        drag(view, -screenWidth / 2 - 40);
        assertTrue(view.isLeft());
        assertEquals(0, params(view).leftMargin);
    }

    @Test
    public void slowDragOfFewPixelsPerMoveStillSnapsToTheEdge() {
        GDFloatView view = show();
        int edge = activity.getResources().getDisplayMetrics().widthPixels - view.getWidth();
        touch(view, MotionEvent.ACTION_DOWN, 0, 5);
        // Many 2-pixel moves must still move the button and end snapped to the edge, e.g. an edge
        // of 270 means moves at 2, 4 and so on up to 268.
        for (int x = 2; x <= edge - 2; x += 2) {
            touch(view, MotionEvent.ACTION_MOVE, x, 5);
        }
        touch(view, MotionEvent.ACTION_UP, edge - 2, 5);
        idle(300);
        assertEquals(edge, params(view).leftMargin);
    }

    @Test
    public void rightMenuEndsAtButtonsRightEdgeThoughLeftMenuWasNeverShown() {
        GDFloatView view = show();
        drag(view, activity.getResources().getDisplayMetrics().widthPixels);
        view.findViewById(id("gd_float_pop")).performClick();
        idle(0);
        // The popup's window x puts its right side on the button's right edge, even though only
        // the right menu was ever shown.
        View popup = view.mPopupWindow.getContentView().getRootView();
        assertTrue(popup.getWidth() > 0);
        assertEquals(view.getRight() - popup.getWidth(), ((WindowManager.LayoutParams) popup.getLayoutParams()).x);
    }

    @Test
    public void tapOpensMenuOfButtonsSideWithConfiguredEntriesAndTranslucentPartClosesIt() {
        manager.parseCustomerConfig(FloatConfigTest.config("1", "mibao", "phone"));
        GDFloatView view = show();
        view.findViewById(id("gd_float_pop")).performClick();
        assertTrue(view.mPopupWindow.isShowing());
        // The button starts on the left, so the left menu is the popup content.
        assertSame(view.mLeftMenu, view.mPopupWindow.getContentView());
        GDFloatItemView secret = view.mLeftMenu.findViewById(id("pop_secret_layout"));
        assertTrue(secret.isVisible());
        // An entry's label comes from its config desc; entries whose name is absent stay hidden.
        assertEquals("mibao desc", secret.getText().toString());
        assertTrue(((GDFloatItemView) view.mLeftMenu.findViewById(id("pop_customer_layout"))).isVisible());
        assertFalse(((GDFloatItemView) view.mLeftMenu.findViewById(id("pop_bind_layout"))).isVisible());
        assertFalse(((GDFloatItemView) view.mLeftMenu.findViewById(id("pop_logout_layout"))).isVisible());

        // A touch on the translucent area dismisses the popup.
        touch(view.mLeftMenu.findViewById(id("translucent_float")), MotionEvent.ACTION_DOWN, 1, 1);
        assertFalse(view.mPopupWindow.isShowing());

        // After moving right, the same popup now holds the right menu.
        drag(view, activity.getResources().getDisplayMetrics().widthPixels);
        view.findViewById(id("gd_float_pop")).performClick();
        assertSame(view.mRightMenu, view.mPopupWindow.getContentView());
        assertTrue(view.mPopupWindow.isShowing());
    }

    @Test
    public void menuWithoutConfiguredEntryIsHidden() {
        // With no components the whole left menu is GONE.
        manager.parseCustomerConfig(FloatConfigTest.config("1"));
        assertEquals(View.GONE, show().mLeftMenu.getVisibility());
    }

    @Test
    public void pageEntriesCloseMenuAndOpenUrlWithParametersInWebDialog() {
        GDFloatView view = show();
        // Query every page url must carry: the stored token, pid and gid, the device id, and fixed
        // scut3 and version values.
        String params = "token=tok&pid=7&gid=1001&dev=" + Util.getDevid(activity) + "&scut3=gds&version=5.0.0&sversion=5.0.0";
        String[][] entries = {{"pop_secret_layout", "mibao"}, {"pop_customer_layout", "phone"},
                {"pop_bind_layout", "bindInfo"}, {"pop_recovery_layout", "repair"}};
        for (String[] entry : entries) {
            view.findViewById(id("gd_float_pop")).performClick();
            // Each entry closes the menu and opens the web dialog; idle(250) lets the WebView load
            // its url.
            view.mLeftMenu.findViewById(id(entry[0])).performClick();
            assertFalse(view.mPopupWindow.isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof LoginFailWebViewDialog);
            idle(250);
            WebView webView = dialog.findViewById(id("webView"));
            assertEquals("http://127.0.0.1/" + entry[1] + "?" + params, shadowOf(webView).getLastLoadedUrl());
            dialog.dismiss();
        }
        // A url that already has a query gets the parameters joined with & instead of ?.
        assertEquals("http://h/p?a=1&" + params, view.mLeftMenu.getParameterUrl("http://h/p?a=1"));
    }

    @Test
    public void switchAccountIsTrackedAndReportedByMode() {
        View revoked = show().mLeftMenu.findViewById(id("pop_logout_layout"));
        // Without a listener the tap shows a toast and still logs a track event under the ixbevel
        // tag.
        revoked.performClick();
        assertEquals("切换账号监听为空，无法切法切换账号", ShadowToast.getTextOfLatestToast());
        assertEquals("track: click_float_view_change_account", ShadowLog.getLogsForTag("ixbevel").get(ShadowLog.getLogsForTag("ixbevel").size() - 1).msg);

        final List<Bundle> results = new ArrayList<>();
        SdkManager.switchAccountListener = new ResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                results.add(bundle);
            }

            @Override
            public void onFailture(int code, String msg) {
            }
        };
        // With skip on, onSuccess gets an empty Bundle.
        activity.getSharedPreferences(Util.SDK_PREFS, Context.MODE_PRIVATE).edit().putBoolean(Util.SKIP_CHANGE_ACCOUNT_LOGIN, true).commit();
        revoked.performClick();
        assertTrue(results.get(0).isEmpty());

        // With skip off, the Bundle carries gid and pid from the stored prefs.
        activity.getSharedPreferences(Util.SDK_PREFS, Context.MODE_PRIVATE).edit().putBoolean(Util.SKIP_CHANGE_ACCOUNT_LOGIN, false).commit();
        revoked.performClick();
        assertEquals("1001", results.get(1).getString("gid"));
        assertEquals("7", results.get(1).getString("pid"));
    }

    @Test
    public void screenshotEntryShowsGameBitmapOrTellsThereIsNone() throws InterruptedException {
        View screenshot = show().mLeftMenu.findViewById(id("pop_screenshot_layout"));
        // No screenshot listener gives a toast instead of a dialog.
        screenshot.performClick();
        assertEquals("游戏未接入截图功能！", ShadowToast.getTextOfLatestToast());

        final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        SdkManager.mScreenshotListener = new SdkManager.ScreenshotListener() {
            @Override
            public Bitmap createScreenshot() {
                return bitmap;
            }
        };
        screenshot.performClick();
        // Waits up to 100 rounds of 20 ms real time, idling the looper each round, for the
        // screenshot dialog to appear.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof ShowScreenshotDialog); i++) {
            Thread.sleep(20);
            idle(0);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The dialog shows the very Bitmap the listener returned.
        assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void closeRemovesButtonUntilShownAgain() {
        // Close removes the wrapper from content and says by toast that the button returns next
        // launch; show() adds it again.
        show().mLeftMenu.findViewById(id("gd_float_close")).performClick();
        assertEquals("悬浮窗已隐藏，下次启动游戏时会再次打开", ShadowToast.getTextOfLatestToast());
        assertEquals(0, content.getChildCount());
        show();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void activityDestroyedWithoutCloseLetsTheNextOneShowButton() {
        show();
        // Destroying the Activity without closing must not stop the next Activity from getting its
        // own button.
        controller.destroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        manager.showFloatView(next);
        assertEquals(1, ((ViewGroup) next.findViewById(android.R.id.content)).getChildCount());
    }
}
