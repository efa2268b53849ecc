/*
 * Runnable that hands a file download to Android's DownloadManager and records the attempt in the
 * download table. It builds a request from the downloader's URL and fileName and enqueues it, then
 * stores the returned id with downState 1. If enqueueing throws, it sets downState to -1 and opens
 * the URL with an ACTION_VIEW intent instead. In both cases the finally block inserts a row
 * holding the url, download state, filename and id.
 */
package com.ixbevel.utils;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.ixbevel.db.DownloadTable;

class DownloadEnqueueTask
implements Runnable {
    DownloadEnqueueTask(DownloaderUtil.DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public void run() {
        Uri uri = Uri.parse(this.task.downloader.URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // mobile and wifi networks
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // Roaming downloads are refused even though mobile data is allowed.
        request.setAllowedOverRoaming(false);
        // The MIME type is looked up from the URL's file extension, and an unknown extension
        // yields null.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(this.task.downloader.URL)));
        request.setShowRunningNotification(true);
        request.setVisibleInDownloadsUi(true);
        // keep the notification visible after the download completes
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved in the public Download directory under fileName, which is also the
        // title.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, this.task.downloader.fileName);
        request.setTitle(this.task.downloader.fileName);
        try {
            // The id and downState are written only after enqueue succeeds, so on failure the id
            // keeps whatever value it held before.
            this.task.downloader.id = this.task.downloadManager.enqueue(request);
            this.task.downloader.downState = 1;
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            System.out.println("-----enqueue Exception----");
            this.task.downloader.downState = -1;
            // fall back to opening the URL in another app
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.task.downloader.context.startActivity(intent);
            return;
        }
        finally {
            // This runs after either return. The state and id are stored as strings, and any
            // insert error is only printed, so it never escapes run().
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("url", this.task.downloader.URL);
                contentValues.put("downloading", this.task.downloader.downState + "");
                contentValues.put("filename", this.task.downloader.fileName);
                contentValues.put("id", this.task.downloader.id + "");
                this.task.downloader.database.insert(DownloadTable.TABLE_NAME, null, contentValues);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private final DownloaderUtil.DownloadTask task;
}
