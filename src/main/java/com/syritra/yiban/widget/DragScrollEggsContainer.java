/*
 * A FrameLayout that slides a detail panel between three vertical positions and hides or shows a
 * top bar in step with it. The three positions are off-screen below (DETAIL_MINI), paddingHeight
 * pixels from the top (DETAIL_EXPAND), and 58dp from the top (DETAIL_EXPAND_TOP). onFinishInflate
 * finds both children by id and parks them out of view. showPanel, hidePanel and animatePanel move
 * them by animating layout-param top margins. onInterceptTouchEvent tracks each pointer's down
 * position in arrays indexed by pointer id. When a vertical move past touch slop starts over the
 * drag child, it triggers the matching transition and takes the gesture. panelState is written
 * only by animation listeners and read by the gesture code.
 */
package com.syritra.yiban.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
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

public class DragScrollEggsContainer extends FrameLayout {

    /**
     * The panel whose top margin is animated; it must implement DragView, because the gesture code
     * calls dragView without a null check.
     */
    private View detailView;
    private DragView dragView;
    private View topBarView;
    /**
     * Distance in dp that the top bar sits above the container while hidden; it is static, so it
     * is shared by every instance.
     */
    private static int dragOffsetDp = 88;

    private boolean animating = false;
    private int minMarginPx;
    private int touchSlop;
    private float maxFlingVelocity;
    private float minFlingVelocity;

    /**
     * Changes only when a show, hide or settle animation ends or is cancelled, so it still reads
     * the old state while a slide is running.
     */
    private int panelState = DETAIL_MINI;
    static final int DETAIL_MINI = 0;
    static final int DETAIL_EXPAND = 1;
    static final int DETAIL_EXPAND_TOP = 2;

    /**
     * 记录每个指针按下时和最后一次的x,y坐标 用于判断滑动方向
     */
    private float[] downX, downY, lastX, lastY;

    /**
     * Kept at the same length as the coordinate arrays and zeroed together with them.
     */
    private int[] pointerSlotA, pointerSlotB, pointerSlotC;

    /**
     * Obtained lazily on the first intercepted event and recycled in resetTouch, so it lives for
     * one gesture at most.
     */
    private VelocityTracker velocityTracker;

    /**
     * 拖动状态 为stateDragView时拦截触摸事件
     */
    private int dragState;
    /**
     * Bit n is set while pointer id n is down; an int holds ids 0 to 31, matching Android's
     * pointer-id range.
     */
    private int activePointerMask;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private OnDismissListener dismissListener;

    /**
     * Top margin in pixels of the panel in DETAIL_EXPAND. showPanel and hidePanel read it when
     * they build their animator, and updatePanelFromFraction reads it on every frame.
     */
    private int paddingHeight = 500;

    public DragScrollEggsContainer(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DragScrollEggsContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragScrollEggsContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // 20dp rounded to the nearest pixel, e.g. density 2.75 gives 55.5 + 0.5 → 56.
        minMarginPx = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        detailView = findViewById(R.id.ll_listen_eggs_period_detail);
        if (detailView instanceof DragView) {
            dragView = (DragView) detailView;
        }
        topBarView = findViewById(R.id.rl_listen_eggs_list_drag_top);
        // Skipped in layout preview so the children stay visible where the XML places them.
        if (!isInEditMode()) {
            LayoutParams layoutParams = (LayoutParams) detailView.getLayoutParams();
            // A top margin of the full screen height pushes the panel below the visible area until
            // showPanel slides it in.
            layoutParams.topMargin = getScreenHeight();
            detailView.setLayoutParams(layoutParams);
            LayoutParams topLayoutParams = (LayoutParams) topBarView.getLayoutParams();
            // A negative margin lifts the top bar fully above the container; animatePanel brings
            // it back to 0 when expanding.
            topLayoutParams.topMargin = -dpToPx(dragOffsetDp);
            topBarView.setLayoutParams(topLayoutParams);
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
    }

    public void setPaddingHeight(int paddingHeight) {
        this.paddingHeight = paddingHeight;
    }

    //==============================================================================================
    // 动画和视图
    //==============================================================================================

    /**
     * 显示聊天详情
     */
    public void showPanel() {
        // Slides the panel up from the screen height to paddingHeight over 250 ms. The state stays
        // DETAIL_MINI until the end, so resolveDragDirection ignores drags during the slide.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getScreenHeight(), paddingHeight);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(this::updateShowTop);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                panelState = DETAIL_EXPAND;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled show still counts as expanded, so the state never stays DETAIL_MINI
                // while the panel is partly on screen.
                panelState = DETAIL_EXPAND;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    private void updateShowTop(ValueAnimator valueAnimator) {
        int topMargin = (int) valueAnimator.getAnimatedValue();
        LayoutParams layoutParams = (LayoutParams) detailView.getLayoutParams();
        // Re-setting the params triggers a new layout pass, which is what moves the panel on each
        // frame.
        layoutParams.topMargin = topMargin;
        detailView.setLayoutParams(layoutParams);
    }

    public void hidePanel() {
        // Always starts from paddingHeight, not from the current margin, so it is meant to be
        // called from DETAIL_EXPAND.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(paddingHeight, getScreenHeight());
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(this::updateHideTop);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Animator calls onAnimationEnd after onAnimationCancel, so both blocks run when a
                // hide is cancelled.
                super.onAnimationCancel(animation);
                panelState = DETAIL_MINI;
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                panelState = DETAIL_MINI;
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        valueAnimator.start();
    }

    private void updateHideTop(ValueAnimator valueAnimator) {
        int topMargin = (int) valueAnimator.getAnimatedValue();
        LayoutParams layoutParams = (LayoutParams) detailView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        detailView.setLayoutParams(layoutParams);
    }

    /**
     * 重置视图 从图片已经完全展开的状态 回到未完全展开的状态
     * 即从顶部状态 到底部状态
     */
    public void resetPanel() {
        // Returns the panel from DETAIL_EXPAND_TOP to DETAIL_EXPAND, moving the top bar back out
        // of view.
        settlePanel();
    }

    /**
     * Steps one level down: from DETAIL_EXPAND_TOP it settles to DETAIL_EXPAND; from any other
     * state it hides the panel and fires the dismiss listener. It always reports the event as
     * handled.
     */
    public boolean togglePanel() {
        if (panelState == DETAIL_EXPAND_TOP) {
            settlePanel();
        } else {
            hidePanel();
        }
        return true;
    }

    /**
     * 根据拖动方向切换详情面板的状态
     */
    private void handleFling(int state) {
        // Down from DETAIL_EXPAND_TOP settles and down from DETAIL_EXPAND hides. Up from
        // DETAIL_EXPAND expands; up from DETAIL_EXPAND_TOP and any move in DETAIL_MINI do nothing.
        if (state == fling_nothing) {
            return;
        }
        if (state == fling_down) {
            if (panelState == DETAIL_EXPAND_TOP) {
                settlePanel();
            } else if (panelState == DETAIL_EXPAND) {
                hidePanel();
            }
        } else if (state == fling_up) {
            if (panelState == DETAIL_EXPAND) {
                expandPanel();
            }
        }
    }

    /**
     * 底部view恢复到完全展开的状态
     */
    private void settlePanel() {
        animatePanel(false);
    }

    /**
     * 底部向上拖动 进入上图下聊状态
     */
    private void expandPanel() {
        animatePanel(true);
    }

    private void animatePanel(boolean expand) {
        // The fraction runs 0 to 1. Fraction 0 is the top position (panel at 58dp, bar at margin
        // 0), and fraction 1 is the expanded position (panel at paddingHeight, bar at
        // -dragOffsetDp).
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(250);
        animator.addUpdateListener(this::updatePanelFromFraction);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (expand) {
                    panelState = DETAIL_EXPAND_TOP;
                } else {
                    panelState = DETAIL_EXPAND;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // finishDrag runs on cancel too, since a cancel also ends the animator, so touch
                // tracking is cleared after every settle or expand.
                finishDrag();
                if (expand) {
                    panelState = DETAIL_EXPAND_TOP;
                } else {
                    panelState = DETAIL_EXPAND;
                }
            }
        });
        if (expand) {
            // Reversing a fresh animator plays the fraction from 1 down to 0, moving the panel up
            // to the top position.
            animator.reverse();
        } else {
            animator.start();
        }
    }

    private void updatePanelFromFraction(ValueAnimator valueAnimator) {
        float animatedFraction = (float) valueAnimator.getAnimatedValue();
        LayoutParams layoutParams = (LayoutParams) detailView.getLayoutParams();
        // Linear blend between 58dp and paddingHeight. With paddingHeight 500 and density 2, 58dp
        // is 116 px, so fraction 0.5 gives 0.5 × 384 + 116 = 308.
        layoutParams.topMargin = (int) (animatedFraction * (paddingHeight - dpToPx(58)) + dpToPx(58));
        detailView.setLayoutParams(layoutParams);
        LayoutParams topLayoutParams = (LayoutParams) topBarView.getLayoutParams();
        // Same fraction for the bar. At density 2, 88dp is 176 px, so fraction 0.5 gives a margin
        // of -88 and fraction 1 hides the bar completely.
        topLayoutParams.topMargin = -(int) (animatedFraction * dpToPx(dragOffsetDp));
        topBarView.setLayoutParams(topLayoutParams);
    }

    //==============================================================================================
    // 手势触摸判断下拉和点击消费
    //==============================================================================================

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 这个方法的目的只是为了拦截一些touch事件用于判断要不要拖动
        // 一旦touch事件确定用于拖动或点击时 应立即消费并且不再调用onInterceptTouchEvent及其子方法
        final int action = ev.getActionMasked();
        // Watches every event but claims the gesture only once dragState becomes stateDragView.
        // After that, children receive ACTION_CANCEL and later events go to onTouchEvent.
        final int actionIndex = ev.getActionIndex();

        if (action == MotionEvent.ACTION_DOWN) {
            // Clears pointer data left over from the previous gesture before the new one is
            // recorded.
            resetTouch();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();
                // The first pointer of a gesture is always at index 0.
                final int pointerId = ev.getPointerId(0);
                recordDown(x, y, pointerId);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                resetTouch();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                final int loseId = ev.getPointerId(actionIndex);
                final float x = ev.getX(actionIndex);
                final float y = ev.getY(actionIndex);
                // A second finger gets its own down position, keyed by its pointer id.
                recordDown(x, y, loseId);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int upId = ev.getPointerId(actionIndex);
                // Clears only the lifted pointer's slot and bit; other pointers keep being
                // tracked.
                releasePointer(upId);
                break;
            case MotionEvent.ACTION_MOVE:
                // action_move不会区分单指还是多指，所以这儿不断要循环处理 event所包含的指针数量
                if (downX == null || downY == null) {
                    break;
                }
                int pointerCount = ev.getPointerCount();
                for (int i = 0; i < pointerCount; i++) {
                    int pointerId = ev.getPointerId(i);
                    if (isPointerValid(pointerId)) {
                        final float moveX = ev.getX(i);
                        final float moveY = ev.getY(i);
                        // Displacement is measured from each pointer's down point, not its last
                        // point, so slow drags still cross the slop.
                        float absX = moveX - downX[pointerId];
                        float absY = moveY - downY[pointerId];
                        // Hit-tests in this container's coordinates, so the view returned by
                        // getDragView must be a direct child for this to match.
                        View childAt = findChildAt((int) moveX, (int) moveY);
                        boolean inDragView = dragView.getDragView() == childAt;
                        int flingState = resolveDragDirection(detailView, absX, absY, panelState);
                        if (inDragView && flingState != fling_nothing) {
                            handleFling(flingState);
                        }
                        // When several pointers are down, the last active pointer in the event
                        // decides the result.
                        dragState = inDragView && flingState != fling_nothing ?
                                stateDragView : stateNothing;
                    }
                }
                recordMove(ev);
                break;
        }
        // Returning true takes the gesture from the children.
        return dragState == stateDragView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Only yDiff decides the result. With touchSlop 16 in DETAIL_EXPAND, yDiff 20 gives
     * fling_down, -20 gives fling_up and 10 gives fling_nothing. In DETAIL_EXPAND_TOP only
     * downward moves count, and only while canDrag is true.
     */
    private int resolveDragDirection(View target, float xDiff, float yDiff, int panelState) {
        float absYdiff = Math.abs(yDiff);
        if (panelState == DETAIL_MINI) {
            return fling_nothing;
        } else if (panelState == DETAIL_EXPAND) {
            if (yDiff > touchSlop) {
                return fling_down;
            } else if (yDiff < 0 && Math.abs(yDiff) > touchSlop) {
                return fling_up;
            }
        } else if (panelState == DETAIL_EXPAND_TOP) {
            if (yDiff > touchSlop && dragView.canDrag()) {
                return fling_down;
            }
        }
        return fling_nothing;
    }

    public void resetTouch() {
        // Drops the velocity tracker so the next intercepted event obtains a new one.
        activePointerId = -1;
        clearTouchState();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void finishDrag() {
        resetTouch();
        // Clears dragState so the next gesture must win interception again before it is claimed.
        setDragState(stateNothing);
    }

    void setDragState(int newState) {
        if (dragState == newState) {
            return;
        }
        dragState = newState;
    }

    private void recordDown(float x, float y, int pointerId) {
        ensureCapacity(pointerId);
        // Down and last start equal, so the first move is measured from the touch point.
        lastX[pointerId] = downX[pointerId] = x;
        lastY[pointerId] = downY[pointerId] = y;
        activePointerMask |= 1 << pointerId;
    }

    private void recordMove(MotionEvent ev) {
        int pointCount = ev.getPointerCount();
        for (int i = 0; i < pointCount; i++) {
            int pointerId = ev.getPointerId(i);
            // Only pointers recorded by recordDown are updated; ids not in the mask are skipped.
            if (isPointerValid(pointerId)) {
                float moveX = ev.getX(i);
                float moveY = ev.getY(i);
                lastX[pointerId] = moveX;
                lastY[pointerId] = moveY;
            }
        }
    }

    private void ensureCapacity(int pointerId) {
        // Grows to exactly pointerId + 1 entries. For example, length 1 with pointer id 2 grows to
        // length 3: index 0 is copied and indices 1 and 2 start at zero.
        if (downX == null || downX.length <= pointerId) {
            // 扩容数组 并将原有内容copy回去
            int size = pointerId + 1;
            float[] newDownX = new float[size];
            float[] newDownY = new float[size];
            float[] newLastX = new float[size];
            float[] newLastY = new float[size];
            int[] newPointerSlotA = new int[size];
            int[] newPointerSlotB = new int[size];
            int[] newPointerSlotC = new int[size];
            if (downX != null) {
                System.arraycopy(downX, 0, newDownX, 0, downX.length);
                System.arraycopy(downY, 0, newDownY, 0, downY.length);
                System.arraycopy(lastX, 0, newLastX, 0, lastX.length);
                System.arraycopy(lastY, 0, newLastY, 0, lastY.length);
                System.arraycopy(pointerSlotA, 0, newPointerSlotA, 0, pointerSlotA.length);
                System.arraycopy(pointerSlotB, 0, newPointerSlotB, 0, pointerSlotB.length);
                System.arraycopy(pointerSlotC, 0, newPointerSlotC, 0, pointerSlotC.length);
            }
            // 重置数组
            downX = newDownX;
            downY = newDownY;
            lastX = newLastX;
            lastY = newLastY;
            pointerSlotA = newPointerSlotA;
            pointerSlotB = newPointerSlotB;
            pointerSlotC = newPointerSlotC;
        }
    }

    private void clearTouchState() {
        // Nothing to clear before the first down has allocated the arrays.
        if (downX == null) {
            return;
        }
        // Keeps the arrays allocated and zeroes them, so capacity grown by earlier gestures is
        // reused.
        Arrays.fill(downX, 0);
        Arrays.fill(downY, 0);
        Arrays.fill(lastX, 0);
        Arrays.fill(lastY, 0);
        Arrays.fill(pointerSlotA, 0);
        Arrays.fill(pointerSlotB, 0);
        Arrays.fill(pointerSlotC, 0);
        activePointerMask = 0;
    }

    private void releasePointer(int pointerId) {
        if (downX == null || !isPointerActive(pointerId)) {
            return;
        }
        downX[pointerId] = 0;
        downY[pointerId] = 0;
        lastX[pointerId] = 0;
        lastY[pointerId] = 0;
        pointerSlotA[pointerId] = 0;
        pointerSlotB[pointerId] = 0;
        pointerSlotC[pointerId] = 0;
        // Clears one bit, e.g. mask 0b101 with id 2 released becomes 0b001.
        activePointerMask = ~(1 << pointerId) & activePointerMask;
    }

    public boolean isPointerActive(int pointerId) {
        int i = 1 << pointerId;
        return (activePointerMask & i) != 0;
    }

    private boolean isPointerValid(int pointerId) {
        if (!isPointerActive(pointerId)) {
            return false;
        }
        return true;
    }

    /**
     * 判断x,y相对parent坐标所落在的子view
     */
    public View findChildAt(int x, int y) {
        // Walks from the last child to the first, so the child drawn on top wins where children
        // overlap. Bounds are half-open layout bounds that ignore translation.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }


    private static final int fling_nothing = 0;
    private static final int fling_down = 1;
    /**
     * Direction codes returned by resolveDragDirection and consumed by handleFling.
     */
    private static final int fling_up = -1;

    /**
     * Values of dragState; only stateDragView makes onInterceptTouchEvent return true.
     */
    private static final int stateNothing = 0;
    private static final int stateDragView = 1;

    private int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        return dm.widthPixels;
    }

    private int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // Full display height in pixels, used as the off-screen top margin.
        return dm.heightPixels;
    }

    public int dpToPx(float dp) {
        // The cast truncates, e.g. 58dp at density 2.75 is 159.5 and becomes 159 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Implemented by the detail panel. getDragView names the child that starts a drag, and canDrag
     * gates downward drags in DETAIL_EXPAND_TOP.
     */
    public interface DragView {

        boolean canDrag();

        View getDragView();

    }

    /**
     * Notified when the hide animation ends or is cancelled, after panelState has been set to
     * DETAIL_MINI.
     */
    public interface OnDismissListener {

        void onDismiss();

    }
}
