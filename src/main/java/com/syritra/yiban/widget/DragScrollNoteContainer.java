/*
 * Hosts a note detail panel and a list header inside a frame and slides them with margin
 * animations and a downward drag gesture. After inflation the detail view sits one screen height
 * down and the header is pulled up by mTopOffset dp. showDetail animates the detail to
 * mTopViewHeight from the top and the header to zero, then marks the state expanded; hideDetail
 * runs the reverse and notifies the dismiss listener. Touch interception records each pointer by
 * id in growable arrays and a bit mask. When an expanded panel's drag handle is pulled down past
 * the touch slop, it starts hiding and claims the gesture.
 */
package com.syritra.yiban.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syritra.yiban.R;

import java.util.Arrays;

public class DragScrollNoteContainer extends FrameLayout {

    /**
     * 顶部保留的高度 mTopViewHeight=58dp
     */
    private static final float mTopViewHeight = 58;
    /**
     * Header offset in dp. Negated and converted to pixels, it is the header's collapsed top
     * margin, for example -264 px at density 3.
     */
    private static int mTopOffset = 88;
    private OnDismissListener mDismissListener;
    private boolean mDismissing = false;
    /**
     * 0 折叠状态
     * 1 展开状态
     */
    int expandState = 0;
    //上一个拖动的pointerID。
    private int activePointerId = -1;
    /**
     * Created lazily in onInterceptTouchEvent, fed every intercepted event, and recycled and
     * nulled by resetTouch.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Fling thresholds in pixels per second, scaled for the device by initTouchConfig.
     */
    private float mMaxFlingVelocity, mMinFlingVelocity;
    /**
     * paddingPx holds 20 dp rounded to the nearest pixel; mTouchSlop is the downward travel in
     * pixels that must be exceeded before a move counts as a drag.
     */
    private int paddingPx, mTouchSlop;
    /**
     * These per-pointer arrays are indexed by pointer id, not pointer index. They are only ever
     * assigned together in ensureCapacity, so they always share one length.
     */
    private float[] downX;//按下时横坐标
    private float[] downY;//按下时纵坐标
    private float[] lastX;//上一次横坐标
    private float[] lastY;//上一次纵坐标
    /**
     * Bit n is set while pointer id n is down: recordDown sets it, and releasePointer and
     * clearPointers clear it.
     */
    private int activePointerMask;
    private int[] pointerFlags;
    private int[] pointerTimes;
    private int[] pointerIndexes;

    /**
     * 笔记详情
     */
    private View detailView;
    /**
     * Set only when the detail view implements DragView. Move handling calls it to find the handle
     * view and to ask whether dragging is allowed.
     */
    private DragView dragView;

    /**
     * 笔记列表的顶部
     */
    private View listTopView;

    public DragScrollNoteContainer(@NonNull Context context) {
        super(context);
        initTouchConfig(context);
    }

    public DragScrollNoteContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchConfig(context);
    }

    public DragScrollNoteContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchConfig(context);
    }

    /**
     * Every constructor calls this, so the touch constants are ready before any event arrives.
     */
    private void initTouchConfig(Context context) {
        ViewConfiguration conf = ViewConfiguration.get(context);
        // Adding 0.5 before the int cast rounds to the nearest pixel: 20 dp at density 2.625 is
        // 52.5, plus 0.5 is 53.0, so 53 px.
        paddingPx = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = conf.getScaledTouchSlop();
        mMaxFlingVelocity = conf.getScaledMaximumFlingVelocity();
        mMinFlingVelocity = conf.getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain both ids, because the margin setup below uses both views.
        detailView = findViewById(R.id.ll_listen_book_note_detail);
        if (detailView instanceof DragView) {
            dragView = (DragView) detailView;
        }
        listTopView = findViewById(R.id.rl_listen_book_note_list_top);
        //布局渲染之后，需要将Content放置在屏幕之下。
        if (!isInEditMode()) {
            FrameLayout.LayoutParams lp = (LayoutParams) detailView.getLayoutParams();
            lp.topMargin = getScreenHeight();
            detailView.setLayoutParams(lp);

            lp = (LayoutParams) listTopView.getLayoutParams();
            // A negative margin lifts the header out of sight; both animations move it between
            // this value and zero.
            lp.topMargin = -dpToPx(mTopOffset);
            listTopView.setLayoutParams(lp);
        }
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    public void setPaddingHeight(int paddingHeight) {
        mPaddingHeight = paddingHeight;
    }


    /**
     * 拖动时的状态
     */
    private int dragState;

    private int mPaddingHeight = 500;

    /**
     * 显示内容信息。使用动画
     */
    public void showDetail() {
        // Animates a fraction from 0 to 1 over 250 ms. Each frame recomputes both margins from the
        // fraction, so the final position does not depend on how many frames ran.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateShowFrame(animation);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The state flips to expanded only once the animation stops, whether it finished
                // or was cancelled. Until then computeDragDirection sees a collapsed panel and
                // reports no drag.
                DragScrollNoteContainer.this.expandState = 1;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                DragScrollNoteContainer.this.expandState = 1;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void updateShowFrame(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();

        LayoutParams lp = (LayoutParams) detailView.getLayoutParams();
        // This simplifies to H - (int)(fraction * (H - top)), where top is mTopViewHeight in px.
        // With H 2000 and top 174: fraction 0 gives 2000, 0.5 gives 2000 - 913 = 1087, and 1 gives
        // 174.
        lp.topMargin = getScreenHeight() - dpToPx(mTopViewHeight) - (int) (value *
                (getScreenHeight() - dpToPx(mTopViewHeight))) + dpToPx(mTopViewHeight);
        detailView.setLayoutParams(lp);

        lp = (LayoutParams) listTopView.getLayoutParams();
        // The header margin grows linearly from -mTopOffset px to 0, e.g. -264 to 0 at density 3;
        // the int cast truncates each step.
        lp.topMargin = -dpToPx(mTopOffset) + (int) (value * dpToPx(mTopOffset));
        listTopView.setLayoutParams(lp);
    }

    /**
     * 隐藏书信息。使用动画
     */
    public void hideDetail() {
        // Runs the inverse of showDetail over the same 250 ms, sliding the panel back below the
        // screen.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateHideFrame(animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // The collapsed state and the optional dismiss callback are applied whether the
                // slide finished or was cancelled.
                DragScrollNoteContainer.this.expandState = 0;
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                DragScrollNoteContainer.this.expandState = 0;
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });
        animator.start();
    }

    private void updateHideFrame(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();

        LayoutParams lp = (LayoutParams) detailView.getLayoutParams();
        // The margin runs from top at fraction 0 to H at 1. With H 2000 and top 174, fraction 0.5
        // gives 913 + 174 = 1087, mirroring the show frame.
        lp.topMargin = (int) (value * (getScreenHeight() - dpToPx(mTopViewHeight))) + dpToPx(mTopViewHeight);
        detailView.setLayoutParams(lp);

        lp = (LayoutParams) listTopView.getLayoutParams();
        // Goes from 0 down to -mTopOffset px, the same value onFinishInflate set.
        lp.topMargin = -(int) (value * dpToPx(mTopOffset));
        listTopView.setLayoutParams(lp);
    }

    /**
     * Calls hideDetail without checking expandState, so it animates and fires the dismiss callback
     * even when already collapsed.
     */
    public void close() {
        hideDetail();
    }

    /**
     * Starts hiding only while expanded, yet returns true in every state, so a caller using the
     * result treats each back press as consumed.
     */
    public boolean handleBackPress() {
        if (this.expandState == 1) {
            hideDetail();
        }
        return true;
    }

    /**
     * Direction 0 means no drag, and 1 is a downward pull that collapses an expanded panel; any
     * other value does nothing.
     */
    private void handleDragDirection(int dragDirection) {
        switch (dragDirection) {
            case 0:
                break;
            //向下滑动，
            case 1:
                if (expandState == 1) {
                    hideDetail();
                }
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();

        if (action == MotionEvent.ACTION_DOWN) {
            // Clean up any states lingering from previous touch events.
            //允许多点触摸。然后首次按下才会有此操作
            resetTouch();
        }

        // The tracker is obtained after the ACTION_DOWN reset, so each gesture starts with a fresh
        // one.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // The first finger of a down event is at index 0, and its id keys the coordinate
                // arrays.
                recordDown(ev.getX(), ev.getY(), ev.getPointerId(0));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //确保有记录信息
                if (downX == null || downY == null) {
                    break;
                }
                //对所有的点的move事件进行处理
                int pointerCount = ev.getPointerCount();
                for (int i = 0; i < pointerCount; i++) {
                    int pointerId = ev.getPointerId(i);
                    if (!isPointerActive(pointerId)) {
                        continue;
                    }

                    float x = ev.getX(i);
                    float y = ev.getY(i);
                    // Offsets are measured from where this pointer went down, not from the
                    // previous move. A slow drag therefore still crosses the slop once its total
                    // travel does.
                    float dx = x - downX[pointerId];
                    float dy = y - downY[pointerId];

                    // x and y are in this container's coordinates, the same space as the child
                    // bounds findChildAt compares against.
                    View selectedChild = findChildAt((int) x, (int) y);
                    //手指所在的View如果是拖动的View
                    boolean isDragView = selectedChild == dragView.getDragView();
                    // Passing expandState makes a collapsed panel always report 0, so only an
                    // expanded panel reacts.
                    int dragDirection = computeDragDirection(detailView, dx, dy, expandState);
                    if (isDragView && dragDirection != 0) {
                        handleDragDirection(dragDirection);
                    }

                    //处于拖动的状态时
                    if (isDragView && dragDirection != 0) {
                        // Each active pointer overwrites dragState, so the last active pointer in
                        // the event decides whether the gesture is intercepted.
                        dragState = 1;
                    } else {
                        dragState = 0;
                    }
                }
                // Last positions are stored after the checks above, which rely only on the down
                // positions.
                recordMove(ev);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Lifting the last finger or a cancel clears all pointer records and the tracker;
                // dragState keeps its value.
                resetTouch();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int pointerId = ev.getPointerId(actionIndex);
                // An extra finger gets its own slot keyed by id, so it can start a drag on its
                // own.
                recordDown(ev.getX(actionIndex), ev.getY(actionIndex), pointerId);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerId = ev.getPointerId(actionIndex);
                // Only the lifted finger's slot is cleared; other fingers keep their down
                // positions.
                releasePointer(pointerId);
                break;
            }
        }

        // Returning true takes the rest of the gesture away from the children.
        return dragState == 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //不再处理onTouchEvent。一旦被拦截。后续事件不会再拦截。直接被拖动上层View处理。
        return super.onTouchEvent(event);
    }

    /**
     * dragDirectionMask receives expandState, and 0 always yields 0. For 1, the result is 1 only
     * when the pointer moved down more than the slop and the DragView allows dragging. Example
     * with slop 24 and a press at y 300: a move to y 330 gives dy 30 and passes, while a move to y
     * 320 gives 20 and does not. Upward moves give a negative dy and never pass.
     */
    private int computeDragDirection(View child, float dx, float dy, int dragDirectionMask) {
        float absDy = Math.abs(dy);

        if (dragDirectionMask == 0) {
            return 0;
        }
        int direction = 0;
        if (dragDirectionMask == 1) {
            //展开状态下向下拖动超过阈值且可以拖动时返回1
            if (dy > mTouchSlop && dragView.canDrag()) {
                direction = 1;
            }
        }
        return direction;
    }


    /**
     * The pointer arrays keep their size and are zero-filled. The velocity tracker is released, so
     * the next gesture obtains a new one.
     */
    public void resetTouch() {
        activePointerId = -1;
        clearPointers();//清除本次手势的所有记录数据
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Also drops the drag flag, so the next intercept check starts from not dragging;
     * ExpandAnimatorListener calls this when its animation ends.
     */
    public void reset() {
        resetTouch();
        setDragState(0);
    }

    void setDragState(int state) {
        if (this.dragState != state) {
            this.dragState = state;
        }
    }

    /**
     * 记录手指按下时的坐标
     */
    private void recordDown(float xPos, float yPos, int pointerId) {
        // Grows the arrays so slot pointerId exists before writing. Down and last start equal, so
        // the first move measures from the press point.
        ensureCapacity(pointerId);
        downX[pointerId] = lastX[pointerId] = xPos;
        downY[pointerId] = lastY[pointerId] = yPos;
        // For example, mask 0b001 with pointer id 2 becomes 0b101.
        activePointerMask |= (1 << pointerId);
    }

    /**
     * 记录手指移动到的位置
     */
    private void recordMove(MotionEvent motionEvent) {
        // Only pointers whose bit is set are updated, so a finger with no recorded down is
        // ignored.
        int count = motionEvent.getPointerCount();
        for (int pointerIndex = 0; pointerIndex < count; pointerIndex++) {
            int pointerId = motionEvent.getPointerId(pointerIndex);
            if (isPointerActive(pointerId)) {
                lastX[pointerId] = motionEvent.getX(pointerIndex);
                lastY[pointerId] = motionEvent.getY(pointerIndex);
            }
        }
    }

    /**
     * maxCount is the highest pointer id needed; the arrays grow to exactly maxCount + 1 and keep
     * their old contents. With length 2 and id 3, four-slot arrays keep slots 0 and 1; with length
     * 2 and id 1, nothing changes.
     */
    private void ensureCapacity(int maxCount) {
        if (downX == null || downX.length <= maxCount) {
            final int newSize = maxCount + 1;
            float[] newDownX = new float[newSize];
            float[] newDownY = new float[newSize];
            float[] newLastX = new float[newSize];
            float[] newLastY = new float[newSize];
            int[] newFlags = new int[newSize];
            int[] newPointerTime = new int[newSize];
            int[] newPointerIndexes = new int[newSize];

            if (downX != null) {
                System.arraycopy(downX, 0, newDownX, 0, downX.length);
                System.arraycopy(downY, 0, newDownY, 0, downY.length);
                System.arraycopy(lastX, 0, newLastX, 0, lastX.length);
                System.arraycopy(lastY, 0, newLastY, 0, lastY.length);
                System.arraycopy(pointerFlags, 0, newFlags, 0, pointerFlags.length);
                System.arraycopy(pointerTimes, 0, newPointerTime, 0, pointerTimes.length);
                System.arraycopy(pointerIndexes, 0, newPointerIndexes, 0, pointerIndexes.length);
            }
            downX = newDownX;
            downY = newDownY;
            lastX = newLastX;
            lastY = newLastY;
            pointerFlags = newFlags;
            pointerTimes = newPointerTime;
            pointerIndexes = newPointerIndexes;
        }
    }

    /**
     * 清除按下的坐标
     */
    private void clearPointers() {
        // Arrays are absent only before the first recorded down, so there is nothing to clear.
        if (downX == null) {
            return;
        }
        Arrays.fill(downX, 0);
        Arrays.fill(downY, 0);
        Arrays.fill(lastX, 0);
        Arrays.fill(lastY, 0);
        Arrays.fill(pointerFlags, 0);
        Arrays.fill(pointerTimes, 0);
        Arrays.fill(pointerIndexes, 0);
        activePointerMask = 0;
    }

    private void releasePointer(int pointerId) {
        if (downX == null) {
            return;
        }
        // A pointer without its bit was never recorded or was already released, so its slot is
        // left alone.
        if (isPointerDown(pointerId)) {
            downX[pointerId] = 0;
            downY[pointerId] = 0;
            lastX[pointerId] = 0;
            lastY[pointerId] = 0;
            pointerFlags[pointerId] = 0;
            pointerTimes[pointerId] = 0;
            pointerIndexes[pointerId] = 0;
            // Clears only this pointer's bit: mask 0b101 releasing id 2 becomes 0b001.
            activePointerMask = ~(1 << pointerId) & activePointerMask;
        }
    }

    /**
     * Check if the given pointer ID represents a pointer that is currently down.
     *
     * @param pointerId pointer ID to check; corresponds to IDs provided by MotionEvent
     * @return true if the pointer with the given ID is still down
     */
    public boolean isPointerDown(int pointerId) {
        return (activePointerMask & (1 << pointerId)) != 0;
    }

    /**
     * Same test as isPointerDown. The move loop and recordMove use it to skip pointers with no
     * recorded down.
     */
    private boolean isPointerActive(int pointerId) {
        if (!isPointerDown(pointerId)) {
            return false;
        }
        return true;
    }

    public interface OnDismissListener {
        /**
         * dismiss回调
         */
        void onDismiss();
    }

    public interface DragView {

        /**
         * 获取该contentView最顶部的可以拖动的View
         *
         * @return View
         */
        View getDragView();

        boolean canDrag();
    }

    /**
     * 查找在该View范围内的点击的View
     */
    public View findChildAt(int x, int y) {
        final int childCount = getChildCount();
        // Walks from the last child to the first, so where children overlap, the one drawn on top
        // wins. Bounds include left and top but exclude right and bottom, and null means no child
        // is hit.
        for (int i = childCount - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop()
                    && y < child.getBottom()) {
                return child;
            }
        }

        return null;
    }


    private int getScreenWidth() {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        float density = dm.density;
        return dm.widthPixels;
    }

    /**
     * Display height in pixels from the resource metrics; the detail's hidden and resting margins
     * are derived from it.
     */
    private int getScreenHeight() {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        float density = dm.density;
        return dm.heightPixels;
    }

    /**
     * Truncates toward zero, e.g. 58 dp at density 2.75 is 159.5 and becomes 159.
     */
    public int dpToPx(float dp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }
}
