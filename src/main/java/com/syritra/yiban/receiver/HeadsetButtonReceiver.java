/*
 * Reacts to media-button broadcasts from a headset or Bluetooth device by toggling audiobook
 * playback. Only the hook key has an effect, and only on release; previous, next and other keys
 * fall through without action. The toggle pauses when AudioPlayerController is playing and asks
 * BookPlayManager to replay when it is paused. It does nothing when no book is loaded or the
 * player is in neither state.
 */
package com.syritra.yiban.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.BookPlayManager;

/**
 * 监听耳机或者蓝牙设备的按钮事件
 */
public class HeadsetButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            switch (event.getKeyCode()) {
                // One press delivers both a down and an up event, so acting only on up gives one
                // toggle per press.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    // 收到暂停/播放事件后，当按钮被放开时触发
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        togglePlaybackFromHeadset();
                    }
                break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    break;
                default:

            }
        }
    }

    /**
     * 当收到暂停键时触发事件
     */
    private void togglePlaybackFromHeadset() {
        if (BookPlayManager.getInstance().getBookInfo() != null) {
            if (AudioPlayerController.getInstance().isPlaying()) {
                AudioPlayerController.getInstance().pause();
            } else {
                if(AudioPlayerController.getInstance().isPaused()){
                    BookPlayManager.getInstance().replay();
                }
            }
        }
    }
}
