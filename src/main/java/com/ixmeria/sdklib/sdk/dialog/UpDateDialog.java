/*
 * Shows a non-dismissable update dialog that downloads an APK with the FileDownloader library and
 * then opens the system installer. The constructor tags the URL with a timestamp query parameter.
 * onCreate builds the target path, initialises the downloader and registers listeners, and every
 * button click calls FileDownloader.start with that URL. The status listener drives the
 * description text, progress bar and button through setbutton. On completion, installApk runs if
 * the file exists; otherwise the delete listener restarts the download. Listeners are registered
 * in onStart and removed in onStop.
 */
package com.ixmeria.sdklib.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmeria.sdklib.sdk.util.ActivityHelper;
import com.ixmeria.sdklib.sdk.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

public class UpDateDialog extends Dialog {
    /**
     * Used for the storage path, the FileProvider URI, the activity query and starting the
     * installer.
     */
    private Context context;
    private String title = "";
    private String content = "";
    private String url = "";

    /**
     * Built once in setDownloadInit; passed to the downloader as its directory and chmod-ed again
     * on completion.
     */
    String path = "";
    /**
     * True only after the completed callback found the file and called installApk; every other
     * status callback sets it back to false.
     */
    boolean isFix = false;
    TextView mTitleView;
    TextView mContentView;
    TextView mDescView;
    private Button mButton;
    private ProgressBar mProgressBar;

    public UpDateDialog(@NonNull Context context, String title, String content, String url) {
        // The theme is resolved by name through ActivityHelper rather than an R constant.
        super(context, ActivityHelper.getStyleResId("niugame_dialog"));
        this.context = context;
        this.title = title;
        this.content = content;
        this.url = url;
        // Chooses the separator so the timestamp joins any existing query: "a.apk" becomes
        // "a.apk?niutimes=<ts>", and "a.apk?v=1" becomes "a.apk?v=1&niutimes=<ts>". The url must
        // be non-null, because contains is called on it. This tagged URL is also the key later
        // used for start and delete.
        if (this.url.contains("?")) {
            this.url = this.url.concat("&niutimes=").concat(ActivityHelper.getTimestamp());
        } else {
            this.url = this.url.concat("?niutimes=").concat(ActivityHelper.getTimestamp());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the empty onBackPressed, this means the user cannot close the dialog;
        // dismissal has to come from code.
        setCanceledOnTouchOutside(false);
        setContentView(ActivityHelper.getLayoutResId("update_dialog"));
        // Must run before the button listener is reachable, because FileDownloader.init has to
        // happen before FileDownloader.start.
        setDownloadInit();
        mTitleView = findViewById(ActivityHelper.getIdResId("niugameid_title"));
        mTitleView.setText(this.title);
        mContentView = findViewById(ActivityHelper.getIdResId("niugameid_content"));
        mContentView.setText(this.content);
        mDescView = findViewById(ActivityHelper.getIdResId("niugameid_download_result_desc"));
        mProgressBar = findViewById(ActivityHelper.getIdResId("niugameid_prb_update"));
        mButton = findViewById(ActivityHelper.getIdResId("niugameid_btn"));
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every click starts the same URL, whatever the button label says, so enabling the
                // button after a pause, a failure or completion lets the user resume or retry.
                FileDownloader.start(url);
            }
        });
    }

    private void setDownloadInit() {
        // path为apk的下载路径
        path = context.getExternalFilesDir("niuniuapk") + File.separator + context.getPackageName() + "_" + ActivityHelper.getCurrentVersionName() + "_" + ActivityHelper.getTimestamp() + ".apk";
        LogUtil.e("下载路径",  "======= " + path);
        doinitFileDownload();
    }

    private void doinitFileDownload() {
        // 此处配置建议在Application中进行
        FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(context);
        // The whole .apk path string is given as the download directory; the actual file location
        // is read back from DownloadFileInfo.getFilePath on completion.
        builder.configFileDownloadDir(path);
        // 配置下载文件最大同时下载的数量
        builder.configDownloadTaskSize(3);
        // 配置下载失败时自动重试次数
        builder.configRetryDownloadTimes(2);
        builder.configConnectTimeout(25000);// 超时时间（毫秒）
        FileDownloader.init(builder.build());
        // Registering here lets events reach the dialog right after init; onStart registers the
        // same objects again on every show.
        FileDownloader.registerDownloadStatusListener(mOnFileDownloadStatusListener);
        FileDownloader.registerDownloadFileChangeListener(mOnDownloadFileChangeListener);
    }

    private void setPathWEX(String path) {
        // Sets the permissions to 755. The process is started without waiting for it or reading
        // its exit status, and an IOException is only printed.
        String[] command = { "chmod", "755", path };
        ProcessBuilder builder = new ProcessBuilder(command);
        try {
            builder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置下载状态描述和按钮
     **/
    private void setbutton(String desc, boolean enable, String buttonText) {
        mDescView.setText(desc);
        mButton.setEnabled(enable);
        mButton.setText(buttonText);
        // A disabled button gets the "off" drawable and an enabled one gets the normal drawable,
        // so the look always matches whether it can be clicked.
        if (!enable) {
            mButton.setBackgroundDrawable(ActivityHelper.getDrawableByName("niudraw_button_off"));
        } else {
            mButton.setBackgroundDrawable(ActivityHelper.getDrawableByName("niudraw_button"));
        }
    }

    /**
     * 安装apk
     */
    public void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setFlags replaces all flags, so it must come before addFlags below; in reverse order it
        // would wipe out the URI grant. NEW_TASK is needed because the context may not be an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Log.e( "installApk", " 222  " + file.getAbsolutePath());
            Uri uri = FileProvider.getUriForFile(this.context, context.getPackageName() + ".file_provider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Log.e( "installApk", " 111 " + file.getAbsolutePath());
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // If no activity can handle the install intent, nothing is started and no message is
        // shown.
        if (list.size() > 0) {
            context.startActivity(intent);
        }
    }

    // 监听下载文件变化
    private OnDownloadFileChangeListener mOnDownloadFileChangeListener = new OnDownloadFileChangeListener() {
        @Override
        public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {}

        @Override
        public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {}

        @Override
        public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {}
    };

    // 下载状态监听
    private OnFileDownloadStatusListener mOnFileDownloadStatusListener = new OnSimpleFileDownloadStatusListener() {

        /** 重试下载 */
        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {
            setbutton("正在重试下载", false, "正在重试下载...");
            isFix = false;
        }

        /** 下载等待 */
        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
            setbutton("正在等待下载", false, "等待下载...");
            isFix = false;
        }

        /** 准备中(即，初始化1些配置参数) */
        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
            setbutton("正在连接资源", false, "准备中...");
            isFix = false;
        }

        /** 准备就绪(即，配置参数初始化完毕) */
        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
            setbutton("已经连接到了资源", false, "准备下载...");
            isFix = false;
        }

        /** 下载中 */
        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
            // Example: 5242880 of 20971520 bytes gives 5.0 and 20.0 MB. The scaled value is
            // round(500)/100*100 = 500, so progress = 500/20.0 = 25.
            double downloadedMb = (float) downloadFileInfo.getDownloadedSizeLong() / 1024 / 1024;
            double totalMb = (float) downloadFileInfo.getFileSizeLong() / 1024 / 1024;
            float roundedDownloadedMbTimes100 = (float) Math.round(downloadedMb * 100) / 100 * 100;
            float roundedTotalMb = (float) Math.round(totalMb * 100) / 100;
            int progress = (int) (roundedDownloadedMbTimes100 / roundedTotalMb);
            mProgressBar.setProgress(progress);
            // Adds a speed-based lead to the secondary bar. At 512 KB/s and 20 MB total,
            // (int)(100*512/1024/20) = 2, plus 1 gives 3, so the secondary bar sits at 28. If the
            // total rounds to 0.00 MB, float division gives Infinity or NaN, and the int cast
            // turns that into Integer.MAX_VALUE or 0.
            int len = (int) (100 * downloadSpeed / 1024 / roundedTotalMb) + 1;
            mProgressBar.setSecondaryProgress(progress + len);
            // 配置浮点数格式
            DecimalFormat format = new DecimalFormat("0.00");
            // Renders as, for example, "5.0M/20.0M    512.00KB/s", using float toString for the
            // sizes and two decimals for the speed.
            String desc = (float) Math.round(downloadedMb * 100) / 100 + "M/" + (float) Math.round(totalMb * 100) / 100 + "M    " + format.format(downloadSpeed) + "KB/s";
            setbutton(desc, false, "正在下载...");
            isFix = false;
        }

        /** 下载暂停 */
        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
            setbutton("下载已暂停", true, "继续下载...");
            isFix = false;
        }

        /** 下载完成 */
        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            String apkPath = downloadFileInfo.getFilePath();
            // 修改文件权限
            setPathWEX(UpDateDialog.this.path);
            setPathWEX(apkPath);
            mProgressBar.setProgress(100);
            setbutton("已下载完成", true, "安装");
            // 文件存在则安装，否则删除后重新下载
            File downloadApkFile = new File(apkPath);
            if (downloadApkFile.exists()) {
                installApk(downloadApkFile);
                isFix = true;
            } else {
                // Passing true also deletes the file. The delete listener calls start(url) on both
                // success and failure, so the download is always restarted.
                FileDownloader.delete(url, true, mOnDeleteDownloadFileListener);
            }
        }

        /** 下载失败 */
        @SuppressWarnings("static-access")
        @Override
        public void onFileDownloadStatusFailed(String fileUrl, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
            String failType = failReason.getType();
            // Sets generic error text first; the four recognised failure types below replace only
            // the description, and any other type keeps it. The button stays enabled so a click
            // restarts the download.
            setbutton("下载出错！", true, "点击继续下载");
            if (failReason.TYPE_URL_ILLEGAL.equals(failType)) {
                mDescView.setText("下载地址出错...");
            } else if (failReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                mDescView.setText("本地存储空间不足...");
            } else if (failReason.TYPE_NETWORK_DENIED.equals(failType)) {
                mDescView.setText("无法访问网络...");
            } else if (failReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                mDescView.setText("连接超时...");
            }
            // The toast joins the URL and the library message without a separator.
            ActivityHelper.showToast(fileUrl + failReason.getMessage());
            isFix = false;
        }


    };
    /**
     * 监听删除文件
     */
    private OnDeleteDownloadFileListener mOnDeleteDownloadFileListener = new OnDeleteDownloadFileListener() {
        @Override
        public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason) {
            // Even when deletion fails, the download is restarted.
            FileDownloader.start(url);
            Log.e("000000000000000000003", failReason.toString());
        }
        @Override
        public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileInfo) {
            Log.e("000000000000000000004", "准备删除中。。。");
        }

        @Override
        public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo) {
            // 进入下载流程
            FileDownloader.start(url);
            Log.e("000000000000000000005", "删除成功。。。");

        }
    };

    @Override
    public void onBackPressed() { }

    // 关闭后不再接收下载状态，再次显示时重新接收
    @Override
    protected void onStart() {
        // onStart runs after onCreate, so the first show registers the listeners a second time
        // after doinitFileDownload already did.
        super.onStart();
        FileDownloader.registerDownloadStatusListener(mOnFileDownloadStatusListener);
        FileDownloader.registerDownloadFileChangeListener(mOnDownloadFileChangeListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FileDownloader.unregisterDownloadStatusListener(mOnFileDownloadStatusListener);
        FileDownloader.unregisterDownloadFileChangeListener(mOnDownloadFileChangeListener);
    }

}
