/*
 * Runs a minimal game under Robolectric and prints what a player would see: the auto-registration
 * dialog's texts, then the float menu's visible entries, then a switch-account tap. The Activity
 * wires the SDK statics, parses a float config and shows the button and dialog during onCreate.
 */
package com.ixbevel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixbevel.core.ResultListener;
import com.ixbevel.core.SdkManager;
import com.ixbevel.floatView.GDFloatViewManager;
import com.ixbevel.utils.Util;
import com.ixbevel.views.RegSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * A game using the library: run with mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Five components with isShow "1"; revoked has an empty url, and no component names the
     * screenshot or close entries.
     */
    static final String FLOAT_CONFIG = "{\"floatWindow\":{\"isShow\":\"1\",\"components\":["
            + "{\"name\":\"mibao\",\"desc\":\"密保\",\"url\":\"https://example.com/mibao\",\"openType\":\"1\"},"
            + "{\"name\":\"phone\",\"desc\":\"客服\",\"url\":\"https://example.com/phone\",\"openType\":\"1\"},"
            + "{\"name\":\"bindInfo\",\"desc\":\"绑定手机\",\"url\":\"https://example.com/bind\",\"openType\":\"1\"},"
            + "{\"name\":\"repair\",\"desc\":\"修复游戏\",\"url\":\"https://example.com/repair\",\"openType\":\"1\"},"
            + "{\"name\":\"revoked\",\"desc\":\"切换账号\",\"url\":\"\",\"openType\":\"1\"}]}}";

    /** The game's own Activity. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The statics are filled before the float button is shown so its menu can use them.
            SdkManager.sqContext = this;
            SdkManager.switchAccountListener = new ResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    System.out.println("game: switched account " + bundle);
                }

                @Override
                public void onFailture(int code, String msg) {
                    System.out.println("game: switch failed " + code + " " + msg);
                }
            };
            SdkManager.mScreenshotListener = new SdkManager.ScreenshotListener() {
                @Override
                public Bitmap createScreenshot() {
                    return Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                }
            };
            // Parsing first gives the menu its entries; the tests show the float only counts as
            // shown once a config with isShow "1" is parsed.
            GDFloatViewManager.getInstance().parseCustomerConfig(FLOAT_CONFIG);
            GDFloatViewManager.getInstance().showFloatView(this);
            // builder() prepares the dialog before show(); it becomes the latest dialog the test
            // reads.
            new RegSuccessDialog(this, "player001", "pw123456").builder().show();
        }
    }

    @Test
    public void run() {
        // Sends Log output, including the SDK's track lines, to stdout.
        ShadowLog.stream = System.out;
        // setup() runs onCreate through onResume, so everything above has happened.
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Runs anything posted to the main looper during setup.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog:");
        // Prints each TextView of the registration dialog, found by resource name.
        for (String name : new String[]{"auto_regs_title", "auto_regs_account", "auto_regs_pwd", "auto_regs_msg", "auto_regs_ssuccess"}) {
            System.out.println("  " + ((TextView) dialog.findViewById(Util.getIdByName(name, "id", activity))).getText());
        }
        dialog.findViewById(Util.getIdByName("auto_regs_gogame", "id", activity)).performClick();

        // Tapping the button opens the menu as a PopupWindow, read back through the application
        // shadow.
        activity.findViewById(Util.getIdByName("gd_float_pop", "id", activity)).performClick();
        View menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        System.out.println("float menu entries:");
        // Seven menu items are checked, but only those left VISIBLE by the config are printed.
        for (String name : new String[]{"pop_secret_layout", "pop_customer_layout", "pop_bind_layout", "pop_recovery_layout", "pop_logout_layout", "pop_screenshot_layout", "gd_float_close"}) {
            TextView entry = menu.findViewById(Util.getIdByName(name, "id", activity));
            if (entry.getVisibility() == View.VISIBLE) {
                System.out.println("  " + entry.getText());
            }
        }
        // With a switch-account listener set, this tap reaches the game's listener above.
        menu.findViewById(Util.getIdByName("pop_logout_layout", "id", activity)).performClick();
    }
}
