/*
 * Three one-shot helpers that open a url in the SDK's own web dialog or in another app, or write a
 * view's pixels to a PNG in the shared pictures directory. Everything runs on the caller's thread.
 */
package com.ixbevel.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.ixbevel.views.LoginFailWebViewDialog;
import com.gdwan.common.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppUtils {

    /**
     * 在SDK的全屏网页对话框中打开url
     */
    public static void toSQWebUrl(Context context, String url, String title) {
        LoginFailWebViewDialog dialog = new LoginFailWebViewDialog(context, url);
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * 用浏览器打开url
     */
    public static void toSdkUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the browser be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 把view画成图片，以fileName保存到公共的图片目录
     */
    public static void saveView(Context context, View view, String fileName) {
        // The view must be laid out first: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // An existing file of that name is overwritten; the stream is closed even if compress
        // fails, and PNG ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtils.e("保存图片失败: " + e);
        }
    }
}
