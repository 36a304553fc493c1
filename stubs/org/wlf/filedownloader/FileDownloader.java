// Small working replacement for the FileDownloader library, written for this project.
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;

import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener.DeleteDownloadFileFailReason;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP on background threads. Every listener call is posted to the main
 * thread. Call init first; a new init drops the listeners and records of the previous one.
 */
public final class FileDownloader {
    private static FileDownloader current;

    private final FileDownloadConfiguration config;
    private final ExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<OnFileDownloadStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnDownloadFileChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    /**
     * Records live only in this map, so in this stub they vanish with the process or with a new
     * init, unlike the FileDownloader library, which keeps its download records in a database
     * across restarts.
     */
    private final Map<String, DownloadFileInfo> records = new ConcurrentHashMap<>();
    private final Set<String> running = ConcurrentHashMap.newKeySet();

    private FileDownloader(FileDownloadConfiguration config) {
        this.config = config;
        executor = Executors.newFixedThreadPool(config.getDownloadTaskSize());
    }

    public static synchronized void init(FileDownloadConfiguration configuration) {
        if (current != null) {
            current.statusListeners.clear();
            current.changeListeners.clear();
            current.executor.shutdown();
        }
        current = new FileDownloader(configuration);
    }

    private static synchronized FileDownloader get() {
        if (current == null) {
            throw new IllegalStateException("FileDownloader.init has not been called");
        }
        return current;
    }

    /** A listener that is already registered is not added twice. */
    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        get().statusListeners.addIfAbsent(listener);
    }

    public static void registerDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        get().changeListeners.addIfAbsent(listener);
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        get().statusListeners.remove(listener);
    }

    public static void unregisterDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        get().changeListeners.remove(listener);
    }

    /** Starts downloading url; does nothing if that url is already downloading. */
    public static void start(String url) {
        get().startDownload(url);
    }

    /** Removes the record of url, and its file when deleteDownloadedFile is true. */
    public static void delete(String url, boolean deleteDownloadedFile, OnDeleteDownloadFileListener listener) {
        get().deleteDownload(url, deleteDownloadedFile, listener);
    }

    private void startDownload(final String url) {
        if (!running.add(url)) {
            return;
        }
        DownloadFileInfo info = records.get(url);
        if (info == null) {
            final DownloadFileInfo created = new DownloadFileInfo(url);
            records.put(url, created);
            info = created;
            handler.post(() -> {
                for (OnDownloadFileChangeListener l : changeListeners) {
                    l.onDownloadFileCreated(created);
                }
            });
        }
        final DownloadFileInfo record = info;
        status(l -> l.onFileDownloadStatusWaiting(record), record);
        executor.execute(() -> download(record));
    }

    private void download(final DownloadFileInfo info) {
        String url = info.getUrl();
        try {
            status(l -> l.onFileDownloadStatusPreparing(info), info);
            URL u = new URL(url);
            if (!u.getProtocol().equals("http") && !u.getProtocol().equals("https")) {
                throw new MalformedURLException("not an http(s) url: " + url);
            }
            String name = u.getPath().substring(u.getPath().lastIndexOf('/') + 1);
            File dir = new File(config.getFileDownloadDir());
            dir.mkdirs();
            File file = new File(dir, name.isEmpty() ? "download" : name);
            info.setFilePath(file.getAbsolutePath());
            changed(info, OnDownloadFileChangeListener.Type.OTHER);
            for (int attempt = 0; ; attempt++) {
                try {
                    transfer(u, file, info);
                    break;
                } catch (Exception e) {
                    if (attempt >= config.getRetryDownloadTimes()) {
                        throw e;
                    }
                    final int retryTimes = attempt + 1;
                    status(l -> l.onFileDownloadStatusRetrying(info, retryTimes), info);
                }
            }
            status(l -> l.onFileDownloadStatusCompleted(info), info);
        } catch (Exception e) {
            final FileDownloadStatusFailReason reason = failReason(url, e);
            status(l -> l.onFileDownloadStatusFailed(url, info, reason), info);
        } finally {
            running.remove(url);
        }
    }

    private void transfer(URL u, File file, final DownloadFileInfo info) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        try {
            conn.setConnectTimeout(config.getConnectTimeout());
            conn.setReadTimeout(config.getConnectTimeout());
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new Failure(FileDownloadStatusFailReason.TYPE_HTTP_ERROR, "HTTP " + code);
            }
            status(l -> l.onFileDownloadStatusPrepared(info), info);
            long total = conn.getContentLengthLong();
            info.setFileSize(total);
            info.setDownloadedSize(0);
            if (total > 0 && file.getParentFile().getUsableSpace() < total) {
                throw new Failure(FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL,
                        "not enough space for " + total + " bytes");
            }
            long start = System.currentTimeMillis();
            long lastTime = start;
            long lastDone = 0;
            long done = 0;
            // Each attempt, retries included, rewrites the file from its first byte and sends no
            // Range header in this stub, unlike the FileDownloader library, which resumes a partly
            // downloaded file from where it stopped.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    info.setDownloadedSize(done);
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= 500) {
                        downloading(info, speed(done - lastDone, now - lastTime), total, done);
                        lastTime = now;
                        lastDone = done;
                    }
                }
            }
            if (total >= 0 && done < total) {
                throw new IOException("connection closed after " + done + " of " + total + " bytes");
            }
            info.setFileSize(done);
            downloading(info, speed(done, System.currentTimeMillis() - start), done, done);
        } finally {
            conn.disconnect();
        }
    }

    /** KB per second. */
    private static float speed(long bytes, long ms) {
        return bytes / 1024f / (Math.max(ms, 1) / 1000f);
    }

    private void downloading(final DownloadFileInfo info, final float speed, long total, long done) {
        final long remaining = total < 0 || speed <= 0 ? -1 : (long) ((total - done) / 1024f / speed);
        handler.post(() -> {
            for (OnFileDownloadStatusListener l : statusListeners) {
                l.onFileDownloadStatusDownloading(info, speed, remaining);
            }
            for (OnDownloadFileChangeListener l : changeListeners) {
                l.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOADED_SIZE);
            }
        });
    }

    private static FileDownloadStatusFailReason failReason(String url, Exception e) {
        String type = FileDownloadStatusFailReason.TYPE_UNKNOWN;
        String message = String.valueOf(e.getMessage());
        if (e instanceof Failure) {
            type = ((Failure) e).type;
        } else if (e instanceof MalformedURLException) {
            type = FileDownloadStatusFailReason.TYPE_URL_ILLEGAL;
        } else if (e instanceof SocketTimeoutException) {
            type = FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT;
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            type = FileDownloadStatusFailReason.TYPE_NETWORK_DENIED;
        } else if (message.contains("ENOSPC") || message.contains("No space left")) {
            type = FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL;
        } else {
            message = e.toString();
        }
        return new FileDownloadStatusFailReason(url, type, message, e);
    }

    private void deleteDownload(final String url, final boolean deleteFile, final OnDeleteDownloadFileListener listener) {
        handler.post(() -> {
            DownloadFileInfo info = records.get(url);
            if (info == null) {
                listener.onDeleteDownloadFileFailed(null, new DeleteDownloadFileFailReason(
                        DeleteDownloadFileFailReason.TYPE_FILE_RECORD_IS_NOT_EXIST, "no download record for " + url));
                return;
            }
            listener.onDeleteDownloadFilePrepared(info);
            if (deleteFile && info.getFilePath() != null) {
                File file = new File(info.getFilePath());
                if (file.exists() && !file.delete()) {
                    listener.onDeleteDownloadFileFailed(info, new DeleteDownloadFileFailReason(
                            DeleteDownloadFileFailReason.TYPE_FILE_DELETE_FAILED, "could not delete " + file));
                    return;
                }
            }
            records.remove(url);
            listener.onDeleteDownloadFileSuccess(info);
            for (OnDownloadFileChangeListener l : changeListeners) {
                l.onDownloadFileDeleted(info);
            }
        });
    }

    /** Posts a status call to every status listener, and a DOWNLOAD_STATUS update to change listeners. */
    private void status(final StatusCall call, final DownloadFileInfo info) {
        handler.post(() -> {
            for (OnFileDownloadStatusListener l : statusListeners) {
                call.call(l);
            }
            for (OnDownloadFileChangeListener l : changeListeners) {
                l.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOAD_STATUS);
            }
        });
    }

    private void changed(final DownloadFileInfo info, final OnDownloadFileChangeListener.Type type) {
        handler.post(() -> {
            for (OnDownloadFileChangeListener l : changeListeners) {
                l.onDownloadFileUpdated(info, type);
            }
        });
    }

    private interface StatusCall {
        void call(OnFileDownloadStatusListener listener);
    }

    /** A failure whose reason type is already known. */
    private static class Failure extends IOException {
        private static final long serialVersionUID = 1L;

        final String type;

        Failure(String type, String message) {
            super(message);
            this.type = type;
        }
    }
}
