/*
 * Shows a floating mini-player bar for whichever audio source has a book loaded, checking the book
 * playback manager first and the eggs manager second, with cover, title, elapsed and total time, a
 * play/pause button, a loading spinner and a close button. attach registers a listener with the
 * shared AudioPlayerController and detach removes it. While registered, each overridden state
 * callback re-runs refresh, which rebuilds the bar from the managers and the controller, and
 * progress callbacks only update the two time labels. Tapping the bar opens the listening screen,
 * the play button pauses or resumes (with a login dialog when logged out), and the close button
 * stops playback and hides the bar. The close button and the details block's left margin switch
 * between a paused (expanded) and a playing (collapsed) layout, and fadeIn/fadeOut fade the whole
 * bar, gated by the hidden and animating flags.
 */
package com.syritra.yiban.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.player.AudioPlayerController;
import com.syritra.yiban.player.BookPlayManager;
import com.syritra.yiban.player.EggsPlayManager;
import com.syritra.yiban.player.PlayerListener;
import com.syritra.yiban.player.PlayerLoadingListener;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.utils.UploadLogMsgUtils;

import java.util.HashMap;

public class BottomPlayer extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.iv_listen_floating_close)
    ImageView mFloatingCloseIv;
    @BindView(R.id.pb_video_loading)
    ProgressBar pbVideoLoading;
    @BindView(R.id.riv_listen_floating_book_cover)
    RoundImageView mBookCoverIv;
    @BindView(R.id.tv_listen_floating_book_name)
    TextView mBookNameTv;
    @BindView(R.id.tv_listen_floating_current_time)
    TextView mCurrentTimeTv;
    @BindView(R.id.tv_listen_floating_total_time)
    TextView mTotalTimeTv;
    @BindView(R.id.iv_listen_floating_playing)
    ImageView mFloatingPlayingIv;
    @BindView(R.id.rl_listen_floating_book_detail)
    RelativeLayout mBookDetailRl;

    /**
     * Which manager refresh took the book from: 1 for BookPlayManager, 2 for EggsPlayManager, -1
     * before any book was found. When neither has a book the old value is kept, but it is read
     * only when a book exists.
     */
    private int playType = -1;

    /**
     * Left margins of the details block in pixels, converted from 13dp and 47dp. Field
     * initializers run after the RelativeLayout constructor returns, so getContext() is already
     * set here.
     */
    private int collapsedMargin = DensityUtils.dp2px(getContext(), 13);
    private int expandedMargin = DensityUtils.dp2px(getContext(), 47);

    /**
     * True only between the start and end callbacks of a fadeIn or fadeOut animator, so a second
     * fade cannot start over a running one.
     */
    private boolean animating = false;
    /**
     * True when the bar has nothing to show or was closed by the user; fadeIn and fadeOut do
     * nothing while it is set, and only refresh clears it.
     */
    private boolean hidden = true;

    public BottomPlayer(Context context) {
        super(context);
    }

    public BottomPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must wait until inflation has finished, because the child views exist only now;
        // the click listeners below need the bound fields.
        ButterKnife.bind(this);

        mFloatingCloseIv.setOnClickListener(this);
        mFloatingPlayingIv.setOnClickListener(this);
        // The bar itself is a click target too, so onClick tells a tap on the bar from a tap on
        // one of its buttons by comparing the view with this.
        setOnClickListener(this);
    }

    /**
     * Refreshes right after registering so the bar shows the current state instead of waiting for
     * the next player event.
     */
    public void attach() {
        AudioPlayerController.getInstance().addListener(playerListener);
        refresh();
    }

    /**
     * Should be paired with each attach; until it runs, the controller keeps calling refresh and
     * updateTime on this view.
     */
    public void detach() {
        AudioPlayerController.getInstance().removeListener(playerListener);
    }

    /**
     * Rebuilds the whole bar. The book source wins when both managers hold a book; with neither,
     * the bar is set to GONE and marked hidden.
     */
    private void refresh() {
        BookInfo bookInfo = null ;
        if (BookPlayManager.getInstance().getBookInfo() != null) {
            bookInfo = BookPlayManager.getInstance().getBookInfo();
            playType = 1;
        } else if (EggsPlayManager.getInstance().getBookInfo() != null) {
            bookInfo = EggsPlayManager.getInstance().getBookInfo();
            playType = 2;
        }

        if (bookInfo != null) {
            setVisibility(VISIBLE);
            setAlpha(1f);
            Glide.with(getContext()).load(bookInfo.getCoverUrl())
                    .placeholder(R.drawable.app_wish_cover_placeholder).into(mBookCoverIv);
            if (playType == 1) {
                mBookNameTv.setText(bookInfo.getBookName());
            } else if (playType == 2) {
                // For the eggs source the title is the current chapter's name, not the book's
                // name.
                mBookNameTv.setText(EggsPlayManager.getInstance().getCurrentChapter().getChapterName());
            }
            if (AudioPlayerController.getInstance().isPlaying()) {
                pbVideoLoading.setVisibility(GONE);
                mFloatingPlayingIv.setImageResource(R.drawable.app_listen_floating_pause_icon);
            } else if (AudioPlayerController.getInstance().isBuffering()) {
                pbVideoLoading.setVisibility(VISIBLE);
            } else {
                pbVideoLoading.setVisibility(GONE);
                mFloatingPlayingIv.setImageResource(R.drawable.app_listen_floating_play_icon);
            }
            updateTime();
            // Snaps the close button and margin to the end state for the current play state
            // without animating.
            updateLayoutMargins();
            hidden = false;
        } else {
            setVisibility(GONE);
            hidden = true;
        }
    }

    /**
     * Both values come from the controller in milliseconds and go through formatTime; this is the
     * only work done on progress events.
     */
    private void updateTime() {
        long duration = AudioPlayerController.getInstance().getDuration();
        long currPosition = AudioPlayerController.getInstance().getCurrentPosition();
        mCurrentTimeTv.setText(formatTime(currPosition));
        mTotalTimeTv.setText(formatTime(duration));
    }

    /**
     * Runs after the play button has called pause or replay, so it reads the controller's state
     * after that call: playing leads to the collapsed layout, anything else to the expanded one.
     */
    private void toggleVisibility() {
        if (AudioPlayerController.getInstance().isPlaying()) {
            collapse();
        } else {
            expand();
        }
    }

    /**
     * Playing hides the close button and uses the 13dp margin; paused or stopped shows it at full
     * alpha with the 47dp margin. The layout params must be set again so the view lays itself out
     * with the new margin.
     */
    private void updateLayoutMargins() {
        if (AudioPlayerController.getInstance().isPlaying()) {
            mFloatingCloseIv.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBookDetailRl.getLayoutParams();
            layoutParams.leftMargin = collapsedMargin;
            mBookDetailRl.setLayoutParams(layoutParams);
        } else {
            mFloatingCloseIv.setVisibility(VISIBLE);
            mFloatingCloseIv.setAlpha(1);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBookDetailRl.getLayoutParams();
            layoutParams.leftMargin = expandedMargin;
            mBookDetailRl.setLayoutParams(layoutParams);
        }
    }

    /**
     * Starts two 300 ms animators together: the close button's alpha from 0 to 1 and the details
     * margin from the collapsed to the expanded width. The close button's visibility is not
     * changed here; updateLayoutMargins sets it.
     */
    public void expand() {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
        alphaAnimator.setDuration(300).addUpdateListener(animator -> updateExpandAlpha(animator));
        alphaAnimator.start();

        // The ints are pixels, so each frame yields a whole-pixel margin between 13dp and 47dp.
        ValueAnimator marginAnimator = ValueAnimator.ofInt(collapsedMargin, expandedMargin);
        marginAnimator.setDuration(300).addUpdateListener(animator -> updateExpandMargin(animator));
        marginAnimator.start();
    }

    private void updateExpandAlpha(ValueAnimator animator) {
        float alpha = (float) animator.getAnimatedValue();
        mFloatingCloseIv.setAlpha(alpha);
    }

    private void updateExpandMargin(ValueAnimator animator) {
        int margin = (int) animator.getAnimatedValue();
        // Writing leftMargin alone does not move the view; setLayoutParams makes it request a new
        // layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBookDetailRl.getLayoutParams();
        layoutParams.leftMargin = margin;
        mBookDetailRl.setLayoutParams(layoutParams);
    }

    /**
     * Mirror of expand: alpha goes from 1 to 0 and the margin from the expanded to the collapsed
     * width over the same 300 ms.
     */
    public void collapse() {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1, 0);
        alphaAnimator.setDuration(300).addUpdateListener(animator -> updateCollapseAlpha(animator));
        alphaAnimator.start();

        ValueAnimator marginAnimator = ValueAnimator.ofInt(expandedMargin, collapsedMargin);
        marginAnimator.setDuration(300).addUpdateListener(animator -> updateCollapseMargin(animator));
        marginAnimator.start();
    }

    private void updateCollapseAlpha(ValueAnimator animator) {
        float alpha = (float) animator.getAnimatedValue();
        mFloatingCloseIv.setAlpha(alpha);
    }

    private void updateCollapseMargin(ValueAnimator animator) {
        int margin = (int) animator.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBookDetailRl.getLayoutParams();
        layoutParams.leftMargin = margin;
        mBookDetailRl.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Only a tap on a visible bar navigates; the return keeps a bar tap out of the button
        // switch below.
        if (v == this && getVisibility() == VISIBLE) {
            // jump to listen page
            if (BookPlayManager.getInstance().getBookInfo() != null) {
                Navigator.openListen(getContext(), BookPlayManager.getInstance().getBookInfo().getId(), "浮窗");
            } else if (EggsPlayManager.getInstance().getBookInfo() != null) {
                Navigator.openListenEggs(getContext(), EggsPlayManager.getInstance().getCurrentChapter(),-1);
            }
            return;
        }
        switch (v.getId()) {

            case R.id.iv_listen_floating_close:
                HashMap<String, String> map = new HashMap<>();
                map.put("播放状态", "暂停");
                map.put("事件原因", "手动关闭悬浮窗");
                // The cast applies to the position before the division, so 65432 ms becomes 65 and
                // is logged as whole seconds.
                map.put("触发时间", (int) AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "秒");
                UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, map);

                // Stops only the manager that currently holds a book, checked in the same order as
                // refresh.
                if (BookPlayManager.getInstance().getBookInfo() != null) {
                    BookPlayManager.getInstance().stopPlayback();
                } else if (EggsPlayManager.getInstance().getBookInfo() != null) {
                    EggsPlayManager.getInstance().stopPlayback();
                }
                setVisibility(GONE);
                // Marking it hidden keeps a later fadeIn from bringing the closed bar back until
                // refresh finds a book again.
                hidden = true;
                break;
            case R.id.iv_listen_floating_playing:
                if (BookPlayManager.getInstance().getBookInfo() != null) {
                    if (AudioPlayerController.getInstance().isPlaying()) {
                        AudioPlayerController.getInstance().pause();
                        HashMap<String, String> bookMap = new HashMap<>();
                        bookMap.put("播放状态", "暂停");
                        bookMap.put("事件原因", "手动点击悬浮窗的暂停");
                        bookMap.put("触发时间", (int) AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "秒");
                        UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, bookMap);
                    } else {
                        // Resuming needs a login; when logged out the dialog's continue action
                        // resumes anyway, and its login action does nothing here.
                        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                            BookPlayManager.getInstance().replay();
                            HashMap<String, String> bookMap = new HashMap<>();
                            bookMap.put("播放状态", "开始");
                            bookMap.put("事件原因", "暂停后恢复播放");
                            bookMap.put("触发时间", (int) AudioPlayerController.getInstance().getCurrentPosition() / 1000 + "秒");
                            UploadLogMsgUtils.getInstance().uploadLog("听书事件", null, bookMap);
                        } else {
                            DialogUtils.showNotLoggedInDialog(getContext(), new DialogUtils.ActionCallback() {
                                @Override
                                public void onLogin() {

                                }

                                @Override
                                public void onContinue() {
                                    BookPlayManager.getInstance().replay();
                                }
                            });
                        }
                    }
                } else if (EggsPlayManager.getInstance().getBookInfo() != null) {
                    if (AudioPlayerController.getInstance().isPlaying()) {
                        AudioPlayerController.getInstance().pause();
                    } else {
                        if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                            EggsPlayManager.getInstance().replay();
                        } else {
                            DialogUtils.showNotLoggedInDialog(getContext(), new DialogUtils.ActionCallback() {
                                @Override
                                public void onLogin() {

                                }

                                @Override
                                public void onContinue() {
                                    EggsPlayManager.getInstance().replay();
                                }
                            });
                        }
                    }
                }
                // Runs for both sources, after the pause or resume call (or after the dialog is
                // only shown).
                toggleVisibility();
                break;
            default:
                break;
        }
    }

    /**
     * Fades the bar in over 250 ms. It does nothing while a fade is running, while the bar is
     * hidden, or when it is already visible, so repeated calls do not restart the animation.
     */
    public void fadeIn() {
        if (!animating && !hidden) {
            if (getVisibility() == VISIBLE) return;

            setVisibility(VISIBLE);
            // Alpha is zeroed before the next frame draws, so the bar does not flash at full
            // opacity when it becomes visible.
            setAlpha(0f);
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
            alphaAnimator.setDuration(250);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    setAlpha(value);
                }
            });
            // animating is set when the animator starts and cleared when it ends.
            alphaAnimator.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override public void onAnimationCancel(Animator animation) {
                }

                @Override public void onAnimationRepeat(Animator animation) {
                }
            });
            alphaAnimator.start();
        }
    }

    /**
     * Fades the bar out over 250 ms, skipping when a fade is running, the bar is hidden, or it is
     * already GONE. hidden stays false, so a later fadeIn can bring it back.
     */
    public void fadeOut() {
        if (!animating && !hidden) {
            if (getVisibility() == GONE) return;
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1, 0);
            alphaAnimator.setDuration(250);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    setAlpha(value);
                }
            });
            alphaAnimator.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                // GONE is set only after the fade finishes, so the bar stays laid out while it
                // fades.
                @Override public void onAnimationEnd(Animator animation) {
                    setVisibility(GONE);
                    animating = false;
                }

                // A cancelled fade also leaves the bar GONE and clears the flag, so later fades
                // are not blocked.
                @Override public void onAnimationCancel(Animator animation) {
                    setVisibility(GONE);
                    animating = false;
                }

                @Override public void onAnimationRepeat(Animator animation) {
                }
            });
            alphaAnimator.start();
        }
    }

    /**
     * Built when the view is constructed and shared by attach and detach, so removeListener gets
     * the same instance that was added. Each state change re-runs the full refresh.
     */
    private PlayerListener playerListener = new PlayerLoadingListener() {
        @Override
        public void onLoadingStart() {
            refresh();
        }

        @Override
        public void onLoadingEnd() {
            refresh();
        }

        @Override
        public void onError() {
            refresh();
        }

        @Override
        public void onPlaying() {
            refresh();
        }

        @Override
        public void onPaused() {
            refresh();
        }

        @Override
        public void onStopped() {
            refresh();
        }

        @Override
        public void onCompleted() {
            refresh();
        }

        // Progress events fire while playing, so they only redraw the time labels instead of
        // rebuilding the bar.
        @Override
        public void onProgress() {
            updateTime();
        }
    };

    /**
     * Formats milliseconds as MM:SS; for example 125600 ms rounds to 126 s and gives "02:06".
     */
    public static String formatTime(long timeMs) {
        // round to whole seconds first so the seconds part never reaches 60
        long totalSeconds = Math.round(timeMs / 1000.0);
        // Minutes are not wrapped into hours: 3725000 ms gives 62 minutes and 5 seconds, shown as
        // "62:05".
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;

        StringBuilder builder = new StringBuilder();
        // Only values below 10 get a leading zero, so both parts have at least two digits.
        if (minutes < 10) {
            builder.append("0");
        }
        builder.append(minutes).append(":");
        if (seconds < 10) {
            builder.append("0");
        }
        builder.append(seconds);

        return builder.toString();
    }
}
