// Small working replacement for the FileDownloader library, written for this project.
package org.wlf.filedownloader;

/** The record FileDownloader keeps for one url. Updated by the download thread. */
public class DownloadFileInfo {
    private final String url;
    private volatile String filePath;
    private volatile long downloadedSize;
    private volatile long fileSize = -1;

    DownloadFileInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Full path of the downloaded file, or null while not yet known (or the url is malformed). */
    public String getFilePath() {
        return filePath;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    /** Size from Content-Length, -1 while unknown; set to the downloaded size on completion. */
    public long getFileSizeLong() {
        return fileSize;
    }

    void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
