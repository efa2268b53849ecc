/*
 * Downloads an image on a fresh thread per call and posts the decoded Bitmap to the main thread,
 * passing the same ImageView and url back to the callback. There is no cache or queue, and on any
 * exception the callback is skipped and only a log line is written.
 */
package com.ixbevel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.gdwan.common.util.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在子线程下载图片，在主线程回调
 */
public class AsyncImageLoader {

    private final Handler mHandler;

    public AsyncImageLoader(Context context) {
        // Posting through the context's main looper puts callbacks on the UI thread whatever
        // thread builds the loader.
        mHandler = new Handler(context.getMainLooper());
    }

    public void loadDrawable(final String imageUrl, final ImageView imageView, final ImageCallback callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        // decodeStream gives null for undecodable data, and that null still
                        // reaches the callback.
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.imageLoaded(bitmap, imageView, imageUrl);
                            }
                        });
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    LogUtils.e("图片加载失败: " + imageUrl + " " + e);
                }
            }
        }.start();
    }

    public interface ImageCallback {
        void imageLoaded(Bitmap bitmap, ImageView imageView, String imageUrl);
    }
}
