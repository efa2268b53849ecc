/*
 * Checks that a download is queued with the system DownloadManager and logged in the SDK database,
 * and that when no DownloadManager is available the url opens in a browser and is still logged.
 * Robolectric's DownloadManager shadow records requests instead of fetching anything.
 */
package com.ixbevel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.ixbevel.db.DownloadTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloaderUtilTest {

    private static final String URL = "http://127.0.0.1:8080/files/game.apk";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns each game.apk row in insertion order as "url downloading filename id", e.g. the url,
     * 1, game.apk and the request id.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = activity.openOrCreateDatabase(DownloaderUtil.DB_NAME, Context.MODE_PRIVATE, null)
                .query(DownloadTable.TABLE_NAME, new String[]{"url", "downloading", "filename", "id"}, "filename = ?",
                        new String[]{"game.apk"}, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getString(3));
            }
        }
        return rows;
    }

    @Test
    public void downloadIsQueuedWithDownloadManagerAndRecorded() {
        DownloaderUtil downloader = new DownloaderUtil(activity, URL, "game.apk");
        downloader.startDownload();
        // downState 1 marks a queued request; the row's downloading column stores the same value.
        assertEquals(1, downloader.downState);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // downloader.id is the id DownloadManager returned, used here to fetch the recorded
        // request.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(downloader.id));
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(URL, request.getUri().toString());
        assertEquals("game.apk", request.getTitle().toString());
        // The request is typed as an APK and saved under the public Downloads folder with the
        // given file name.
        assertEquals("application/vnd.android.package-archive", request.getMimeType().toString());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/game.apk", request.getDestination().getPath());
        assertEquals(1, rows().size());
        assertEquals(URL + " 1 game.apk " + downloader.id, rows().get(0));

        // A second download of the same file adds a second row instead of replacing the first.
        new DownloaderUtil(activity, URL, "game.apk").startDownload();
        assertEquals(2, rows().size());
    }

    @Test
    public void failedEnqueueOpensUrlInBrowserAndIsStillRecorded() {
        // Wraps the Activity so DOWNLOAD_SERVICE yields null while everything else, including
        // startActivity, still reaches the Activity.
        Context noDownloadManager = new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                return Context.DOWNLOAD_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        };
        DownloaderUtil downloader = new DownloaderUtil(noDownloadManager, URL, "game.apk");
        downloader.startDownload();
        // -1 marks the failed enqueue; the browser intent is caught as the Activity's next started
        // one.
        assertEquals(-1, downloader.downState);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(URL, intent.getDataString());
        // Only the prefix up to the file name is checked, not the id column's value.
        assertTrue(rows().get(0).startsWith(URL + " -1 game.apk "));
    }
}
