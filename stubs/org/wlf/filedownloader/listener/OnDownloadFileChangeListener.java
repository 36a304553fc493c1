// Small working replacement for the FileDownloader library, written for this project.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

/** Told when a download record is created, changes or is deleted. Called on the main thread. */
public interface OnDownloadFileChangeListener {

    /** What changed in a record. */
    enum Type {
        DOWNLOAD_STATUS, DOWNLOADED_SIZE, OTHER
    }

    void onDownloadFileCreated(DownloadFileInfo downloadFileInfo);

    void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type);

    void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo);
}
