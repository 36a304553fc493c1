// Small working replacement for the FileDownloader library, written for this project.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

/** Status of a download, reported in order. Called on the main thread. */
public interface OnFileDownloadStatusListener {

    void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo);

    /** Before try number retryTimes + 1 (retryTimes counts from 1). */
    void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes);

    void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo);

    /** The server answered. */
    void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo);

    /** downloadSpeed in KB/s; remainingTime in seconds, -1 if unknown. */
    void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime);

    /** Never reported by this replacement (it has no pause). */
    void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason);

    class FileDownloadStatusFailReason {
        public static final String TYPE_URL_ILLEGAL = "TYPE_URL_ILLEGAL";
        public static final String TYPE_STORAGE_SPACE_IS_FULL = "TYPE_STORAGE_SPACE_IS_FULL";
        public static final String TYPE_NETWORK_DENIED = "TYPE_NETWORK_DENIED";
        public static final String TYPE_NETWORK_TIMEOUT = "TYPE_NETWORK_TIMEOUT";
        /** The server answered with an HTTP error status (400 or more). */
        public static final String TYPE_HTTP_ERROR = "TYPE_HTTP_ERROR";
        public static final String TYPE_UNKNOWN = "TYPE_UNKNOWN";

        private final String url;
        private final String type;
        private final String message;
        private final Throwable cause;

        public FileDownloadStatusFailReason(String url, String type, String message, Throwable cause) {
            this.url = url;
            this.type = type;
            this.message = message;
            this.cause = cause;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }

        public Throwable getCause() {
            return cause;
        }

        @Override
        public String toString() {
            return "FileDownloadStatusFailReason{type=" + type + ", message=" + message + "}";
        }
    }
}
