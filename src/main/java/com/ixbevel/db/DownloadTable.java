/*
 * IF NOT EXISTS lets the statement run on every DownloaderUtil construction without failing once
 * the table exists; all four columns are TEXT.
 */
package com.ixbevel.db;

/**
 * 下载记录表
 */
public class DownloadTable {

    public static final String TABLE_NAME = "download";

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (url TEXT, downloading TEXT, filename TEXT, id TEXT)";
}
