// Small working replacement for the FileDownloader library, written for this project.
package org.wlf.filedownloader;

import android.content.Context;

import java.io.File;

/** Settings for FileDownloader.init. */
public class FileDownloadConfiguration {
    private final String fileDownloadDir;
    private final int downloadTaskSize;
    private final int retryDownloadTimes;
    private final int connectTimeout;

    private FileDownloadConfiguration(Builder builder) {
        fileDownloadDir = builder.fileDownloadDir;
        downloadTaskSize = builder.downloadTaskSize;
        retryDownloadTimes = builder.retryDownloadTimes;
        connectTimeout = builder.connectTimeout;
    }

    public String getFileDownloadDir() {
        return fileDownloadDir;
    }

    public int getDownloadTaskSize() {
        return downloadTaskSize;
    }

    public int getRetryDownloadTimes() {
        return retryDownloadTimes;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public static class Builder {
        private String fileDownloadDir;
        private int downloadTaskSize = 2;
        private int retryDownloadTimes = 0;
        private int connectTimeout = 15000;

        /** The download directory defaults to "file_downloader" in the app's files dir. */
        public Builder(Context context) {
            fileDownloadDir = new File(context.getFilesDir(), "file_downloader").getAbsolutePath();
        }

        /** Directory the files go in; created when a download starts if missing. */
        public Builder configFileDownloadDir(String dir) {
            fileDownloadDir = dir;
            return this;
        }

        /** How many downloads run at the same time (at least 1). */
        public Builder configDownloadTaskSize(int size) {
            downloadTaskSize = Math.max(1, size);
            return this;
        }

        /** How many times a failed download is tried again. */
        public Builder configRetryDownloadTimes(int times) {
            retryDownloadTimes = times;
            return this;
        }

        /** Connect timeout in milliseconds, also used as the read timeout. */
        public Builder configConnectTimeout(int ms) {
            connectTimeout = ms;
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(this);
        }
    }
}
