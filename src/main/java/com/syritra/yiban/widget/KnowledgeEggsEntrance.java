/*
 * Floating entrance view for a timed "knowledge eggs" activity. It counts down to the activity's
 * end time and opens its web page on tap. Callers give it an EggsActivityBean with
 * setEggsActivityInfo and then call showEntrance, which makes it visible and starts a per-second
 * RxJava countdown on the main thread. When the countdown completes, the view switches the tip
 * text, marks itself closed and hides. hideEntrance disposes the countdown. A tap builds the
 * activity URL with user id, token and activity id, and then opens it, asks for membership, or
 * asks the user to log in, depending on the stored account state.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.eggs.EggsActivityBean;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 知识彩蛋入口 控件
 */
public class KnowledgeEggsEntrance extends FrameLayout implements View.OnClickListener {

    /**
     * The tip line and the remaining-time text. Both are bound in onFinishInflate and both are
     * changed by the countdown's completion step.
     */
    @BindView(R.id.tv_app_eggs_entrance_count_down_tips)
    TextView mmCountDownTipsTv;
    @BindView(R.id.tv_app_eggs_entrance_count_down)
    TextView mCountDownTv;
    /**
     * The running countdown subscription. It is non-null from startCountDown until cancelCountDown
     * disposes it.
     */
    private Disposable countDownDisposable;
    /**
     * Set to true when the countdown completes, and overwritten by every isActivityClosed call
     * from the bean's getIsOpen value.
     */
    private boolean closed = false;
    /**
     * Source of the end time, open flag, back URL and activity id. If it is null, onClick does
     * nothing and showEntrance starts no countdown.
     */
    private EggsActivityBean activityBean;

    public KnowledgeEggsEntrance(@NonNull Context context) {
        super(context);
    }

    public KnowledgeEggsEntrance(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KnowledgeEggsEntrance(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens after inflation so the text fields exist, and the view registers itself
        // as its own click handler.
        ButterKnife.bind(this);
        setOnClickListener(this);
    }


    /**
     * Only stores the bean. The countdown starts in the next showEntrance call that actually
     * changes visibility.
     */
    public void setEggsActivityInfo(EggsActivityBean activityBean) {
        this.activityBean = activityBean;
    }

    /**
     * A null end time starts no countdown and leaves the time text unchanged.
     */
    private void startCountDown(String endTime) {
        if (endTime == null) {
            return;
        }
        final long seconds = DateUtils.getSecondsUntil(endTime);
        // intervalRange emits 0 up to seconds, the first one at once and then one per second. With
        // seconds = 3 it shows 3, 2, 1, 0 and then completes. With seconds = 0 it shows 0 once and
        // completes straight away.
        countDownDisposable = Observable
                .intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Shows the remaining seconds, total minus ticks so far, formatted as
                        // h:m:s.
                        String formatReminderTime = DateUtils.formatHms(seconds - aLong);
                        mCountDownTv.setText(formatReminderTime);
                    }
                })
                .doOnComplete(new Action() {
                    // Runs on the main thread because of observeOn, so it can change views and
                    // call hideEntrance, which also disposes this finished subscription.
                    @Override
                    public void run() throws Exception {
                        mmCountDownTipsTv.setText(getResources().getString(R.string.app_knowledge_eggs_activity_finish));
                        mCountDownTv.setVisibility(GONE);
                        closed = true;
                        hideEntrance();
                    }
                })
                .subscribe();
    }

    /**
     * Works the result out again from the bean on each call, ignoring any earlier countdown
     * result. A null bean or an open flag other than 1 reads as closed.
     */
    public boolean isActivityClosed() {
        if (activityBean == null || activityBean.getIsOpen() != 1) {
            closed = true;
        }else {
            closed = false;
        }
        return closed;
    }

    /**
     * Safe to call again: after dispose the field is null, so later calls skip it.
     */
    public void cancelCountDown() {
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the view is not visible, when there is no bean, or when the event
        // came from another view.
        if (v != this || getVisibility() != VISIBLE || activityBean == null) {
            return;
        }
        String url = activityBean.getBackUrl();
        int activityId = activityBean.getActivityId();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(url);
        // Query joining by URL shape: "a?" gets "userId=…" directly, "a" gets "?userId=…", and
        // "a?x=1" gets "&userId=…". The token and activityId always follow with "&".
        if (url.endsWith("?")) {
            stringBuilder.append("userId=");
            stringBuilder.append(BasicConfigStore.getInstance(getContext()).getUserId());
            stringBuilder.append("&token=");
            stringBuilder.append(BasicConfigStore.getInstance(getContext()).getToken());
            stringBuilder.append("&activityId=");
            stringBuilder.append(activityId);
        } else {
            stringBuilder.append(url.contains("?") ? "&userId=" : "?userId=");
            stringBuilder.append(BasicConfigStore.getInstance(getContext()).getUserId());
            stringBuilder.append("&token=");
            stringBuilder.append(BasicConfigStore.getInstance(getContext()).getToken());
            stringBuilder.append("&activityId=");
            stringBuilder.append(activityId);
        }
        // A logged-in member (getIsMember2 equal to 1) opens the built URL. Other logged-in users
        // see the membership dialog, and logged-out users go through DialogUtils.navigate.
        if (BasicConfigStore.getInstance(getContext()).isLoggedIn()) {
            if (BasicConfigStore.getInstance(getContext()).getIsMember2() != 1) {
                DialogUtils.showMemberDialog(getContext());
            } else {
                Navigator.openH5(getContext(), "", stringBuilder.toString());
            }
        } else {
            DialogUtils.navigate(getContext());
        }
    }

    /**
     * The early return for an already visible view stops a second countdown from being subscribed
     * on top of the running one.
     */
    public void showEntrance(){
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        if (activityBean != null) {
            String endTime = activityBean.getEndTime();
            startCountDown(endTime);
        }
    }

    /**
     * Returning early when already GONE skips the cancel step. Otherwise the view hides and its
     * countdown is disposed so it stops updating.
     */
    public void hideEntrance(){
        if(getVisibility() == GONE){
            return;
        }
        setVisibility(GONE);
        cancelCountDown();
    }

}
