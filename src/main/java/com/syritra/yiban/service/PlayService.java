/*
 * Foreground service that keeps a playback notification with play/pause and close buttons in step
 * with AudioPlayerController. It also pauses and later resumes listening around phone calls, and
 * holds a partial wake lock while alive. onCreate wires everything in order: player listener,
 * call-state listener, button receiver, media-button routing to HeadsetButtonReceiver and wake
 * lock. It then builds the notification views and first posts notification 1001 as the foreground
 * notification. Callers use startPlayService to show or hide that notification, player callbacks
 * swap the button icon and repost it, and onDestroy undoes each registration made in onCreate.
 */
package com.syritra.yiban.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.BookPlayManager;
import com.syritra.yiban.player.EggsPlayManager;
import com.syritra.yiban.player.PlayerListener;
import com.syritra.yiban.receiver.HeadsetButtonReceiver;
import com.syritra.yiban.ui.activity.AppHomeActivity;
import com.syritra.yiban.utils.UploadLogMsgUtils;

import java.util.HashMap;

public class PlayService extends Service {

    /**
     * 通知栏播放控制面板
     */
    private RemoteViews remoteViews;
    /**
     * Opens AppHomeActivity when the notification body is tapped; it is built once in
     * setupNotificationViews and reused by every showNotification.
     */
    private PendingIntent contentIntent;
    /**
     * Created lazily by getNotificationManager, which also creates the channel on Android O and
     * later; read it only through that method.
     */
    NotificationManagerCompat notificationManager;

    private PowerManager powerManager;
    /**
     * Non-null from newWakeLock until releaseWakeLock clears it, so acquireWakeLock never creates
     * a second lock while one exists.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * 播放服务的广播接收
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the two broadcasts fired by the notification's PendingIntents. The receiver
            // is registered in onCreate with a filter for exactly those actions and unregistered
            // in onDestroy.
            switch (intent.getAction()) {
                case "action_play_or_pause":
                    togglePlayFromNotification();
                    break;
                case "action_play_exit":
                    HashMap<String, String> map = new HashMap<>();
                    map.put("播放状态", "暂停");
                    map.put("事件原因", "手动关闭通知栏");
                    // The cast binds before the division, so the position is truncated to int
                    // before whole units of 1000 are taken; for example, a position of 125400
                    // becomes "125秒".
                    map.put("触发时间", (int) AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "秒");
                    UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, map);
                    // The listener is removed before pausing so that any onPaused callback
                    // cannot repost notification 1001 after it is cancelled.
                    AudioPlayerController.getInstance().removeListener(playerListener);
                    AudioPlayerController.getInstance().pause();
                    getNotificationManager().cancel(1001);
                    // stopSelf ends the service, so onDestroy follows and reverses the onCreate
                    // registrations.
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set only when a ringing or answered call actually paused playback, so the idle branch leaves
     * alone a pause the user made before the call.
     */
    private boolean pausedByCall = false;  // 记录下 来电找音频暂停的状态

    /**
     * 播放服务的通话监听
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Trace: while playing, RINGING pauses and sets the flag. OFFHOOK then finds
                // nothing playing and changes nothing. IDLE sees paused plus the flag, replays and
                // clears it.
                case TelephonyManager.CALL_STATE_IDLE:
                    // 如果当前是暂停且是被挂断了音频后的暂停，则恢复播放
                    if (AudioPlayerController.getInstance().isPaused() && pausedByCall) {
                        BookPlayManager.getInstance().replay();
                        pausedByCall = false;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("播放状态", "开始");
                        map.put("事件原因", "暂停后恢复播放");
                        UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, map);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // 如果是播放状态，则暂停
                    if (AudioPlayerController.getInstance().isPlaying()) {
                        AudioPlayerController.getInstance().pause();
                        pausedByCall = true;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("播放状态", "暂停");
                        map.put("事件原因", "被电话/其他音频中断的暂停");
                        map.put("暂停的时间", (int) AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "秒");
                        UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, map);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // 如果是播放状态，则暂停
                    if (AudioPlayerController.getInstance().isPlaying()) {
                        AudioPlayerController.getInstance().pause();
                        pausedByCall = true;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("播放状态", "暂停");
                        map.put("事件原因", "被电话/其他音频中断的暂停");
                        map.put("暂停的时间", (int) AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "秒");
                        UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, map);
                    }
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);

        }
    };


    /**
     * 监听のPlayer状态
     */
    private PlayerListener playerListener = new PlayerListener() {

        // Only the playing and paused callbacks act, each swapping the notification icon and
        // reposting. The listener is added in onCreate and removed on exit and in onDestroy.
        @Override
        public void onPlaying() {
            updateNotificationPlayState(true);
        }

        @Override
        public void onPaused() {
            updateNotificationPlayState(false);
        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onProgress() {

        }
    };


    /**
     * 通知栏展开，点击播放/暂停
     */
    private void togglePlayFromNotification() {
        // Mirrors the headset toggle and logs the event. With no book loaded nothing is logged.
        // When a book is loaded but the player is neither playing nor paused, no toggle happens,
        // yet a log holding only the trigger time is still uploaded.
        HashMap<String, String> map = new HashMap<>();
        if (BookPlayManager.getInstance().getBookInfo() != null) {
            if (AudioPlayerController.getInstance().isPlaying()) {
                map.put("播放状态", "暂停");
                map.put("事件原因", "点击通知栏暂停");
                AudioPlayerController.getInstance().pause();
            } else {
                if (AudioPlayerController.getInstance().isPaused()) {
                    map.put("播放状态", "开始");
                    map.put("事件原因", "点击通知栏播放");
                    BookPlayManager.getInstance().replay();
                }
            }
            map.put("触发时间", (int) AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "秒");
            UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, map);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Added before the notification views exist; updateNotificationPlayState returns early
        // until setupNotificationViews has run, so a callback arriving first is ignored.
        AudioPlayerController.getInstance().addListener(playerListener);
        // 注册一个通话状态监听(电话状态)
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // onDestroy passes LISTEN_NONE with the same listener to stop these callbacks.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // 动态注册广播事件
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_play_or_pause");
        intentFilter.addAction("action_play_exit");
        registerReceiver(actionReceiver, intentFilter);
        //注册媒体按钮事件
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ComponentName componentName = new ComponentName(getPackageName(), HeadsetButtonReceiver.class.getName());
        // Routes media-button presses to HeadsetButtonReceiver by component name; onDestroy
        // unregisters the same component.
        audioManager.registerMediaButtonEventReceiver(componentName);

        acquireWakeLock();
        //设置通知显示内容
        setupNotificationViews();
        // Must follow setupNotificationViews, which supplies remoteViews and contentIntent. Its
        // startForeground call also meets the rule that a service started with
        // startForegroundService enter the foreground shortly after starting.
        showNotification();
    }

    /**
     * Does nothing while a lock exists. The partial lock keeps the CPU running with the screen off
     * and is acquired without a timeout, so it lasts until releaseWakeLock. A failure is only
     * printed.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        if (wakeLock == null) {
            try {
                powerManager = (PowerManager) getSystemService(Service.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PlayService");
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Both broadcast PendingIntents use request code 0 but different actions, which keeps them
     * distinct, so each button fires its own action.
     */
    private void setupNotificationViews() {
        //创建通知时用PendingIntent打开
        Intent intent = new Intent(this, AppHomeActivity.class);
        contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        remoteViews = new RemoteViews(getPackageName(), R.layout.app_layout_play_notification);

        PendingIntent playOrPausePending = PendingIntent.getBroadcast(this, 0, new Intent("action_play_or_pause"), 0);
        PendingIntent exitPending = PendingIntent.getBroadcast(this, 0, new Intent("action_play_exit"), 0);

        remoteViews.setOnClickPendingIntent(R.id.iv_close, exitPending);
        remoteViews.setOnClickPendingIntent(R.id.iv_play_or_pause, playOrPausePending);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, possible when the system restarts the service, changes nothing.
        if (intent != null) {
            String action = intent.getStringExtra("action");
            // startPlayService sets this extra to "show" or "hide".
            switch (action) {
                case "show":
                    showNotification();
                    break;
                case "hide":
                    hideNotification();
                    break;
                default:
                    break;
            }
        }
        return START_STICKY_COMPATIBILITY;
    }


    /**
     * Builds the compat manager once per service instance. On Android O and later it also creates
     * the "yi_notify_channel" channel that showNotification's builder posts to.
     */
    private NotificationManagerCompat getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = NotificationManagerCompat.from(this);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("yi_notify_channel", "益伴", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        return notificationManager;
    }

    /**
     * Picks the text from whichever player has a book, checking BookPlayManager first. Example:
     * with no book there, an EggsPlayManager book with an empty name and current chapter X gives
     * "正在学习《X》" in the custom view and "知识彩蛋" as content text. With neither book loaded, the
     * defaults "开始学习" and an empty text remain.
     */
    private void showNotification() {
        //1. 设置通知标题内容
        String currentPlay = "开始学习";
        String title = "";
        if (BookPlayManager.getInstance().getBookInfo() != null) {
            currentPlay = "正在学习《" + BookPlayManager.getInstance().getBookInfo().getBookName() + "》";
            title = BookPlayManager.getInstance().getCurrentChapter().getChapterName();
        } else if (EggsPlayManager.getInstance().getBookInfo() != null) {
            if (EggsPlayManager.getInstance().getCurrentChapter() != null) {
                currentPlay = "正在学习《" + EggsPlayManager.getInstance().getCurrentChapter().chapterName + "》";
                title = EggsPlayManager.getInstance().getBookInfo().getBookName();
                if (TextUtils.isEmpty(title)) {
                    title = "知识彩蛋";
                }
            }
        }
        // 设置远程布局和本地布局
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "yi_notify_channel")
                .setAutoCancel(false)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentInfo("用心陪伴成长")
                .setContentText(title);
        remoteViews.setTextViewText(R.id.tv_current_book, currentPlay); // 当前播放的书籍
        builder.setAutoCancel(false)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(contentIntent)
                .setContent(remoteViews);
        Notification notification = builder.build();
        // Posting and startForeground share id 1001, so this one notification is what icon updates
        // replace and what hideNotification and the exit button cancel.
        getNotificationManager().notify(1001, notification);
        startForeground(1001, notification);
    }

    /**
     * The icon shows pause while playing and play while paused. Changing RemoteViews alone does
     * not update a posted notification, so it is rebuilt and reposted.
     */
    public void updateNotificationPlayState(boolean isPlaying) {
        if (remoteViews == null) {
            return;
        }
        if (isPlaying) {
            remoteViews.setImageViewResource(R.id.iv_play_or_pause, R.drawable.app_view_listen_book_header_pause);
        } else {
            remoteViews.setImageViewResource(R.id.iv_play_or_pause, R.drawable.app_view_listen_book_header_play);
        }
        showNotification();
    }

    private void hideNotification() {
        // Only removes the notification; the service, its listeners and the wake lock stay active.
        getNotificationManager().cancel(1001);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is used only through start commands.
        return null;
    }

    /**
     * 启动播放服务，显示或隐藏通知栏
     *
     * @param show
     */
    public static void startPlayService(boolean show) {
        // Uses the application context, so it can be called without an activity. Even a hide
        // request starts the service; on a first start, onCreate posts the notification before
        // onStartCommand cancels it.
        Intent intent = new Intent(AppApplication.getApp(), PlayService.class);
        intent.putExtra("action", show ? "show" : "hide");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppApplication.getApp().startForegroundService(intent);
        } else {
            AppApplication.getApp().startService(intent);
        }
    }


    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            // Cleared after release so that acquireWakeLock can take a new lock and a second
            // release call does nothing.
            wakeLock = null;
        }
    }

    @Override
    public void onDestroy() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        AudioPlayerController.getInstance().removeListener(playerListener);
        releaseWakeLock();
        unregisterReceiver(actionReceiver);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ComponentName componentName = new ComponentName(getPackageName(), HeadsetButtonReceiver.class.getName());
        audioManager.unregisterMediaButtonEventReceiver(componentName);
        super.onDestroy();
    }
}
