/*
 * Downloads an APK through the system DownloadManager inside a foreground service and hands the
 * finished file to the package installer. startDownload starts the service with URL and version
 * extras; onCreate posts the foreground notification, and onStartCommand enqueues the download,
 * registering a ContentObserver on the downloads table and a receiver for completion broadcasts.
 * Observer changes schedule a two-second polling task whose byte counts pass through
 * progressHandler to any OnProgressListener as a fraction. On the matching completion the service
 * stops polling, builds a URI suited to the API level, reports 2 to the listener and stops itself.
 * If the download provider package is disabled, the URL opens in a browser instead.
 */
package com.syritra.yiban.service;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.utils.AppUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.listener.AndroidOInstallPermissionListener;
import com.syritra.yiban.ui.activity.AndroidOPermissionActivity;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UpdateNewAppService extends Service {
    /**
     * Receives a fraction from 0 to 1 while downloading, and the value 2 once the matching
     * completion broadcast has been handled.
     */
    private OnProgressListener       progressListener;
    /**
     * Created in the DownloadChangeObserver constructor and shut down in stopProgressUpdates; once
     * it is shut down, onChange schedules nothing more.
     */
    private ScheduledExecutorService progressScheduler;
    private NotificationManagerCompat notificationManager;
    private String                   appVersion;
    private String                   downloadUrl;
    private DownloadManager          downloadManager;
    /**
     * Holds the id returned by enqueue; queries filter by it, and handleDownloadComplete ignores
     * broadcasts that carry any other id.
     */
    private long                     downloadId;
    private BroadcastReceiver        downloadReceiver;
    private DownloadChangeObserver   downloadObserver;
    //  主线程handler：回调下载进度
    public  Handler                  progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 messages, which updateProgress sends, are handled; arg1 is bytes so
            // far and arg2 is total bytes.
            if (progressListener != null && 1 == msg.what) {
                // The total is -1 until the query finds the row and while the size is unknown, so
                // the division runs only when arg2 > 0; e.g. arg1 = 512, arg2 = 2048 gives 0.25.
                if (msg.arg1 >= 0 && msg.arg2 > 0) {
                    progressListener.onProgress((float) msg.arg1 / msg.arg2);
                }
            }
        }
    };
    /**
     * Runs on the scheduler thread, so its result is posted to the main thread through
     * progressHandler rather than delivered directly.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26+ a service started with startForegroundService must call startForeground
        // promptly, so this runs in onCreate, before onStartCommand has read the intent extras.
        showForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //        如果service被杀死，并且没有可投递的intent，startService这里intent为空，若这里不判空，就直接空指针
        if (intent != null) {
            downloadUrl = intent.getStringExtra(START_SERVICE_IN_ONSTARTCOMMAND_DOWNLOAD_APP);
            appVersion = intent.getStringExtra(START_SERVICE_IN_ONSTARTCOMMAND_APP_VERSION);
            QCLog.info("apk下载链接：" + downloadUrl);
            enqueueDownload(downloadUrl, appVersion);
        }
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * 启动service，开始下载
     */
    public static void startDownload(String downloadUrl, String appVersion) {
        Intent intent = new Intent(AppApplication.getApp(), UpdateNewAppService.class);
        intent.putExtra(START_SERVICE_IN_ONSTARTCOMMAND_DOWNLOAD_APP, downloadUrl);
        intent.putExtra(START_SERVICE_IN_ONSTARTCOMMAND_APP_VERSION, appVersion);
        // From Oreo on, starting a service while the app is in the background needs
        // startForegroundService, which in turn obliges the startForeground call made in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppApplication.getApp().startForegroundService(intent);
        } else {
            AppApplication.getApp().startService(intent);
        }
    }

    /**
     * Lazily creates the compat manager and, on API 26+, the "yiban_app_update" channel, which
     * must exist before a notification using that channel id is posted.
     */
    private NotificationManagerCompat getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = NotificationManagerCompat.from(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("yiban_app_update", "益伴", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
        }
        return notificationManager;
    }

    private void showForegroundNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "yiban_app_update").setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(AppUtils.getAppName(AppApplication.getApp())).setContentText(appVersion);
        Notification notification = builder.build();
        getNotificationManager().notify(NOTIFY_ID, notification);
        startForeground(NOTIFY_ID, notification);
    }

    private void enqueueDownload(String url, String appVersion) {
        if (isDownloadManagerEnabled(AppApplication.getApp())) {
            // The API 24+ install path rebuilds the file path as exactly yiban.apk, so any earlier
            // file is deleted to let the new download take that name.
            File file = new File(AppApplication.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "yiban.apk");
            if (file.exists()) {
                file.delete();
            }
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // The constructor also creates progressScheduler; the observer is registered before
            // enqueue so that the first change to the row is seen.
            downloadObserver = new DownloadChangeObserver();
            registerDownloadObserver();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(AppUtils.getAppName(AppApplication.getApp()));
            request.setDescription(appVersion);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setAllowedOverRoaming(false);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalFilesDir(AppApplication.getApp(), Environment.DIRECTORY_DOWNLOADS, "yiban.apk");
            request.setMimeType("application/vnd.android.package-archive");
            long id = downloadManager.enqueue(request);
            downloadId = id;
            // Registered only after downloadId is set, so any broadcast the receiver handles can
            // be compared against the real id.
            registerDownloadReceiver();
        } else {
            openUrlInBrowser(AppApplication.getApp(), url);
        }
    }

    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Both actions reach handleDownloadComplete; an intent without EXTRA_DOWNLOAD_ID yields
        // -1, which does not match an enqueued id, so nothing happens for it.
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        downloadReceiver = new DownLoadBroadcast();
        registerReceiver(downloadReceiver, filter);
    }

    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            // Cleared so that a second call, for instance from onDestroy, does not unregister
            // twice.
            downloadReceiver = null;
        }
    }

    private void registerDownloadObserver() {
        if (downloadObserver != null) {
            // Watches only that exact URI for changes in this app's download rows, since
            // notifyForDescendants is false.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, downloadObserver);
        }
    }

    private void unregisterDownloadObserver() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    private void stopProgressUpdates() {
        // shutdownNow cancels the repeating task, and clearing the handler drops progress messages
        // still queued, so no progress reaches the listener after completion.
        if (progressScheduler != null && !progressScheduler.isShutdown()) {
            progressScheduler.shutdownNow();
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    private void updateProgress() {
        // The message carries bytes so far in arg1, total bytes in arg2, and the status boxed as
        // obj.
        int[] progressInfo = queryDownloadProgress(downloadId);
        progressHandler.sendMessage(progressHandler.obtainMessage(1, progressInfo[0], progressInfo[1], progressInfo[2]));
    }

    /**
     * 根据下载的id查询出下载的进度
     *
     * @return 下载的结果，大小为3int数组，[0][1]分别为当前和总字节数，[2]为下载状态
     */
    private int[] queryDownloadProgress(long downloadId) {
        // The defaults are returned when no row matches; the handler ignores them because arg2 is
        // not above 0, and status 0 matches no DownloadManager status.
        int[] bytesDownloadInfo = new int[] { -1, -1, 0 };
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                bytesDownloadInfo[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesDownloadInfo[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesDownloadInfo[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        QCLog.info("下载进度：" + bytesDownloadInfo[0] + "/" + bytesDownloadInfo[1]);
        return bytesDownloadInfo;
    }

    private static final int    NOTIFY_ID                                              = 1002;
    private static final String START_SERVICE_IN_ONSTARTCOMMAND_DOWNLOAD_APP          = "download_url";
    private static final String START_SERVICE_IN_ONSTARTCOMMAND_APP_VERSION            = "app_version";

    public interface OnProgressListener {
        void onProgress(float progress);
    }


    public class DownloadBinder extends Binder {


    }

    private class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver() {
            super(progressHandler);
            // Each new observer replaces progressScheduler with a fresh single-thread scheduler.
            progressScheduler = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each change notification adds another fixed-rate run with no initial delay to the
            // same scheduler.
            if (!progressScheduler.isShutdown()) {
                // 每2秒查询一次下载进度
                progressScheduler.scheduleAtFixedRate(progressTask, 0, 2, TimeUnit.SECONDS);
            }
        }
    }

    private void handleDownloadComplete(Context context, Intent intent) {
        // -1 is the fallback when the broadcast carries no download id.
        long receiverDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        QCLog.error("收到广播");
        Intent install = new Intent();
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        Uri downloadFileUri = null;
        if (receiverDownLoadId == downloadId) {
            // Below API 23 the DownloadManager's own URI is used; on 23 a file URI is built from
            // the local path; from 24 a FileProvider URI is used, since file URIs passed to other
            // apps are rejected there, and read/write grants are added for the installer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                downloadFileUri = downloadManager.getUriForDownloadedFile(receiverDownLoadId);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                File file = getDownloadedFile(context, receiverDownLoadId);
                downloadFileUri = file != null ? Uri.fromFile(file) : null;
            } else if (queryDownloadProgress(receiverDownLoadId)[2] == DownloadManager.STATUS_SUCCESSFUL) {
                // A failed download also sends the completion broadcast, so the status is checked.
                downloadFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "yiban.apk"));
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // Polling stops on every matching broadcast, even when no URI was produced and no
            // installer is launched.
            stopProgressUpdates();
            if (downloadFileUri != null) {
                QCLog.error("下载完成");
                install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                context.startActivity(install);
            }
            // 通知apk下载完成
            if (progressListener != null) {
                // 2 lies outside the 0–1 progress range and marks the end of the download.
                progressListener.onProgress(2);
            }
            // stopSelf leads to onDestroy, which unregisters the receiver and the observer.
            stopSelf();
        }
    }

    /**
     * Returns the downloaded file for the given id, or null when the id is -1, no successful row
     * matches, or the local URI is empty.
     */
    public static File getDownloadedFile(Context context, long downloadId) {
        DownloadManager dm = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        File targetFile = null;
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // The status filter means a failed or unfinished download yields no row and therefore
            // null.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cursor = dm.query(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(fileUri)) {
                        targetFile = new File(Uri.parse(fileUri).getPath());
                    }
                }
                cursor.close();
            }
        }

        return targetFile;
    }

    /**
     * 下载管理器是否可用
     */
    private boolean isDownloadManagerEnabled(Context context) {
        // DownloadManager depends on this provider package; when it is disabled, enqueueDownload
        // falls back to the browser.
        final String packageName = "com.android.providers.downloads";
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(packageName);
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 通过浏览器下载
     *
     * @param context 上下文
     * @param url     浏览器地址
     */
    private void openUrlInBrowser(Context context, String url) {
        Intent webIntent = new Intent();
        webIntent.setAction("android.intent.action.VIEW");//意图中的活动
        webIntent.setData(Uri.parse(url));//设置跳转的网页
        // resolveActivity returns null when no installed app can handle the URL; in that case a
        // toast is shown instead of the chooser.
        if (webIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(webIntent, "请选择浏览器"));
        } else {
            QCToast.show(context, "请下载浏览器", false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
        unregisterDownloadObserver();
        QCLog.info("下载任务服务销毁");
    }


    private class DownLoadBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // From API 26 installing needs the user's per-app permission; when
            // canRequestPackageInstalls is false, the callback is stored in a static field of
            // AndroidOPermissionActivity and that activity is started, with this broadcast's
            // context and intent captured so handling can resume after a grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean b = context.getPackageManager().canRequestPackageInstalls();
                if (!b) {
                    AndroidOPermissionActivity.installListener = new AndroidOInstallPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            handleDownloadComplete(context, intent);
                        }


                        @Override
                        public void onPermissionDenied() {
                            QCToast.show(context, "授权失败，无法安装应用", false);
                            // A denial stops the service without starting the installer.
                            stopSelf();
                        }
                    };
                    Intent intent1 = new Intent(context, AndroidOPermissionActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                } else {
                    handleDownloadComplete(context, intent);
                }
            } else {
                handleDownloadComplete(context, intent);
            }
        }
    }
}
