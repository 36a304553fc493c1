// Small working replacement for the FileDownloader library, written for this project.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

/** Result of FileDownloader.delete. Called on the main thread. */
public interface OnDeleteDownloadFileListener {

    void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileInfo);

    void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo);

    /** downloadFileInfo is null when there was no record for the url. */
    void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason);

    class DeleteDownloadFileFailReason {
        public static final String TYPE_FILE_RECORD_IS_NOT_EXIST = "TYPE_FILE_RECORD_IS_NOT_EXIST";
        public static final String TYPE_FILE_DELETE_FAILED = "TYPE_FILE_DELETE_FAILED";

        private final String type;
        private final String message;

        public DeleteDownloadFileFailReason(String type, String message) {
            this.type = type;
            this.message = message;
        }

        public String getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "DeleteDownloadFileFailReason{type=" + type + ", message=" + message + "}";
        }
    }
}
