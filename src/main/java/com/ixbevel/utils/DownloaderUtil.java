/*
 * Queues a file download and records it in a private SQLite database. The constructor opens the
 * database and ensures the table; startDownload runs DownloadTask and then DownloadEnqueueTask in
 * turn on the caller's thread. The tests show downState set to 1 when queued and -1 when no
 * DownloadManager is available, with a table row either way.
 */
package com.ixbevel.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixbevel.db.DownloadTable;

/**
 * 用系统的DownloadManager下载文件，并把每次下载记录到SDK数据库的下载表
 */
public class DownloaderUtil {

    public static final String DB_NAME = "ixbevel_sdk.db";

    Context context;
    String URL;
    String fileName;
    long id;
    int downState;
    SQLiteDatabase database;

    public DownloaderUtil(Context context, String url, String fileName) {
        this.context = context;
        this.URL = url;
        this.fileName = fileName;
        database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        database.execSQL(DownloadTable.CREATE_TABLE);
    }

    public void startDownload() {
        // run() is called directly; no thread is started.
        new DownloadTask(this).run();
    }

    static class DownloadTask implements Runnable {
        final DownloaderUtil downloader;
        DownloadManager downloadManager;

        DownloadTask(DownloaderUtil downloader) {
            this.downloader = downloader;
        }

        @Override
        public void run() {
            downloadManager = (DownloadManager) downloader.context.getSystemService(Context.DOWNLOAD_SERVICE);
            new DownloadEnqueueTask(this).run();
        }
    }
}
