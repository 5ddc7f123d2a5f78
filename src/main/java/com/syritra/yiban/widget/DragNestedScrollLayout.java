/*
 * Slide-up panel layout: an upward drag on the description view expands it over the detail area,
 * and a downward drag collapses it once that view reports it is scrolled to the top.
 * onInterceptTouchEvent records each pointer's down and last positions in arrays indexed by
 * pointer id. It picks a direction through computeDirection from panelState and starts a 250 ms
 * animation that moves the description view and the drag top bar by changing their top margins.
 * After setup, panelState changes only when an animation ends or is cancelled. Sizes come from
 * onFinishInflate and onMeasure, so those must run before dragging.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syritra.yiban.R;

import java.util.Arrays;

/**
 * 自定义滑动的layout
 */
public class DragNestedScrollLayout extends RelativeLayout {

    /**
     * 是否展开
     */
    private boolean expanded = false;

    /**
     * 顶部预留的高度(dp)
     */
    private static int dragOffsetDp = 60;
    /**
     * the drag top view of the panel
     */
    private View dragTop;
    /**
     * 可拖拽的描述内容view
     */
    private View descView;

    // panel的状态:默认状态
    private final static int COLLAPSED_NORMAL_STATE = 1;

    // panel的状态：拖拽状态
    private final static int DRAG_STATE = 2;

    private int activePointerId = -1;

    /**
     * Its bottom edge, computed in onMeasure, sets paddingHeight and so how far the description
     * view travels when expanded.
     */
    private RelativeLayout displayDetail;

    // pane的状态
    private int panelState = COLLAPSED_NORMAL_STATE;

    // 展开时top padding
    private int paddingHeight = 500;

    /**
     * 1 makes onInterceptTouchEvent take over the gesture and 0 lets it pass to the children. It
     * is written on each tracked move and cleared by resetDrag.
     */
    private int dragState;

    /**
     * Taken from the description view in onFinishInflate, and move handling calls it, so that view
     * needs to implement DragView.
     */
    private DragView dragView;

    private int edgeThreshold;

    /**
     * Minimum vertical travel, in pixels, before computeDirection treats a move as a drag.
     */
    private int touchSlop;

    private float maxFlingVelocity;

    private float minFlingVelocity;

    /**
     * Starting X position for a pointer down event. pointer id -> X coordinate.
     */
    private float[] downX;

    /**
     * Starting Y position for a pointer down event. pointer id -> Y coordinate.
     */
    private float[] downY;

    /**
     * Last X position for a pointer. pointer id -> X coordinate.
     */
    private float[] lastX;

    /**
     * Last Y position for a pointer. pointer id -> Y coordinate.
     */
    private float[] lastY;

    /**
     * Per-pointer state flags, indexed by pointer id.
     */
    private int[] pointerFlags1;

    /**
     * Per-pointer state flags, indexed by pointer id.
     */
    private int[] pointerFlags2;

    /**
     * Per-pointer state flags, indexed by pointer id.
     */
    private int[] pointerFlags3;

    /**
     * Bitfield representing the pointer state. If the pointer is not active the bit value is zero. Use
     * {@link #isPointerActive(int)} to check if the pointer is active.
     */
    private int activePointers;

    /**
     * The velocity tracker for a series of motion events.
     */
    private VelocityTracker velocityTracker;


    public DragNestedScrollLayout(@NonNull Context context) {
        super(context);
        // Each constructor reads the touch thresholds, so they are set however the view is
        // created.
        initTouchConfig(context);
    }

    public DragNestedScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchConfig(context);
    }

    public DragNestedScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchConfig(context);
    }

    // 初始化touch 参数
    private void initTouchConfig(Context context) {
        panelState = COLLAPSED_NORMAL_STATE;
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // touch 的边
        final float density = context.getResources().getDisplayMetrics().density;
        // 20 dp rounded to the nearest pixel; at density 3 this is (int) 60.5 = 60.
        edgeThreshold = (int) (20 * density + 0.5f);
        // 得到系统认定的最小滑动距离
        touchSlop = viewConfiguration.getScaledTouchSlop();
        // 获得系统允许的最大速度和最小速度
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
    }

    /**
     * 得到对应的view
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        displayDetail = findViewById(R.id.rl_listen_eggs_display_detail);
        descView = findViewById(R.id.nsv_listen_knowledge_eggs_desc);
        if (descView instanceof DragView) {
            dragView = (DragView) descView;
        }
        // drag top view
        dragTop = findViewById(R.id.rl_listen_eggs_drag_top);

        // The cast requires descView to be a direct child of this RelativeLayout.
        RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) descView.getLayoutParams();
        // 返回手机屏幕的高度（不包括虚拟按键）
        int screenHeight = getScreenHeight();
        // The description view fills the screen minus 60 dp; for example, a 2000 px screen at
        // density 3 gives 2000 - 180 = 1820 px.
        descParams.height = screenHeight - dpToPx(dragOffsetDp);

        descView.setLayoutParams(descParams);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getTop comes from the previous layout pass, so on the first measure it can still be 0.
        paddingHeight = displayDetail.getTop() + displayDetail.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setPaddingHeight(int height) {
        paddingHeight = height;
    }

    /**
     * Public entry point that runs the collapse animation whatever the current panelState.
     */
    public void collapse() {
        animateCollapse();
    }

    /**
     * Maps a direction to an animation: down collapses only from DRAG_STATE and up expands only
     * from COLLAPSED_NORMAL_STATE, so a direction that matches the current state does nothing.
     */
    private void handleDragDirection(int direction) {
        if (direction == 0) {
            return;
        }
        if (direction == 1) {//向下
            if (panelState == DRAG_STATE) {
                //收起
                animateCollapse();
            }

        } else if (direction == -1) {//向上
            if (panelState == COLLAPSED_NORMAL_STATE) {
                //展开
                animateExpand();
            }
        }

    }

    /**
     * 收起
     */
    private void animateCollapse() {
        animateTo(false);
    }

    /**
     * 展开
     */
    private void animateExpand() {
        animateTo(true);
    }


    /**
     * 准备展开或者收起
     */
    private void animateTo(final boolean expand) {
        // The animator runs from 0 to 1. Collapsing plays it forward and expanding plays it in
        // reverse from 1 to 0, so in applyAnimationFrame value 0 means expanded and 1 means
        // collapsed.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        final long duration = 250;
        animator.setDuration(duration);
        animator.addUpdateListener(this::applyAnimationFrame);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (expand) {
                    //展开后，表示进入拖拽状态
                    panelState = DRAG_STATE;
                } else {
                    panelState = COLLAPSED_NORMAL_STATE;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On end, touch and drag state are cleared before panelState is set, which ends
                // the interception so the next gesture starts fresh. Cancel sets panelState
                // without this reset.
                super.onAnimationEnd(animation);
                //重置拖拽状态
                resetDrag();
                //设置当前状态
                if (expand) {
                    panelState = DRAG_STATE;
                } else {
                    panelState = COLLAPSED_NORMAL_STATE;
                }
            }
        });
        if (expand) {
            animator.reverse();
        } else {
            animator.start();
        }

    }

    /**
     * 根据动画进度更新内容和顶部view的位置
     */
    private void applyAnimationFrame(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) descView.getLayoutParams();
        // Example with paddingHeight 900 and 60 dp = 180 px: at value 0 (expanded), top = 720, so
        // topMargin = -720 pulls the description view up, and at value 1 its margin is 0. The drag
        // top bar goes the other way, from margin 0 when expanded to -180 when collapsed.
        int top = (int) ((1 - (double) value) * (paddingHeight - dpToPx(60)));
        descParams.topMargin = -top;
        descView.setLayoutParams(descParams);
        RelativeLayout.LayoutParams dragTopParams = (RelativeLayout.LayoutParams) dragTop.getLayoutParams();
        dragTopParams.topMargin = -(int) (value * dpToPx(dragOffsetDp));
        dragTop.setLayoutParams(dragTopParams);
    }


    //onInterceptTouchEvent方法用于对触摸事件的判断,是否需要进行拦截.
    //有一个默认值false,不会拦截.如若返回为true,则会拦截事件.
    //对于事件序列,一旦被拦截,剩余序列就直接交给被拦截的View的onTouchEvent处理了,也就是onInterceptTouchEvent方法将不会再被调用.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        final int index = event.getActionIndex();

        // A new gesture discards all pointer state and the velocity tracker before the event is
        // recorded.
        if (action == MotionEvent.ACTION_DOWN) {
            // Reset the touch state if new down event received
            resetTouchState();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final float x = event.getX();
                final float y = event.getY();
                final int pointerId = event.getPointerId(0);
                onPointerDown(x, y, pointerId);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pointerId = event.getPointerId(index);
                final float x = event.getX(index);
                final float y = event.getY(index);
                onPointerDown(x, y, pointerId);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Until a down event has sized the arrays there is nothing to compare against, so
                // the move is skipped.
                if (downX == null || downY == null) {
                    break;
                }
                final int count = event.getPointerCount();
                for (int i = 0; i < count; i++) {
                    final int pointerId = event.getPointerId(i);
                    if (!isPointerTracked(pointerId)) {
                        continue;
                    }
                    final float x = event.getX(i);
                    final float y = event.getY(i);
                    // Displacement is measured from where the pointer first went down, not from
                    // the previous move.
                    final float dx = x - downX[pointerId];
                    final float dy = y - downY[pointerId];

                    // A drag counts only when the topmost child under the pointer is the drag view
                    // itself.
                    final View toCapture = findViewAt((int) x, (int) y);
                    boolean inDrag = dragView.getDragView() == toCapture;
                    //0是不做处理，1是视为向下，滚动到顶部；-1是向上滚动
                    int direction = computeDirection(descView, dx, dy, panelState);
                    if (inDrag && direction != 0) {
                        handleDragDirection(direction);
                    }
                    boolean toDrag = inDrag && direction != 0;
                    // With several pointers, the last tracked one in the loop decides dragState.
                    dragState = toDrag ? 1 : 0;

                }
                // lastX and lastY are updated after the direction check, which uses only the down
                // positions.
                onPointerMove(event);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerId = event.getPointerId(index);
                releasePointer(pointerId);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                resetTouchState();
                break;
            }
        }
        // Only a qualifying move sets dragState to 1, and it stays 1 until resetDrag runs.
        if (dragState == 1) {
            return true;
        }
        return false;

    }

    //onTouchEvent方法用于对触摸事件的处理.
    //一旦有一个onTouch事件被接收,将会在onDown事件中判断是否消耗掉.
    //如果消耗掉了,该事件序列中剩余的事件都将被onTouchEvent方法无条件接受
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Intercepted events get RelativeLayout's default handling, so the panel moves only
        // through the animation started during interception.
        return super.onTouchEvent(event);
    }

    /**
     * 根据当前状态和纵向位移判断拖拽方向：-1向上展开，1向下收起，0不处理
     */
    private int computeDirection(View view, float dx, float dy, int state) {
        switch (state) {
            case COLLAPSED_NORMAL_STATE:
                // Example with touchSlop 24: a move from y 500 to 470 gives dy -30, past the slop,
                // so the collapsed state returns -1 to expand.
                if (dy < 0 && Math.abs(dy) > touchSlop) {
                    return -1;
                }
                break;
            case DRAG_STATE:
                // Collapsing needs a downward move past the slop and the drag view reporting that
                // it is at the top, so inner content has to scroll back first.
                if (dy > touchSlop && dragView.isAtTop()) {
                    return 1;
                }
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * 将手势拖动的状态重置为未被拖动
     * Resets the dragging state of all pointers to not-dragged
     */
    public void resetTouchState() {
        // dragState is kept here; resetDrag clears that as well.
        activePointerId = -1;
        clearPointerArrays();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 重置拖动
     */
    public void resetDrag() {
        resetTouchState();
        setDragState(0);
    }

    void setDragState(int state) {
        if (dragState != state) {
            dragState = state;
        }
    }

    /**
     * 记录手指按下的位置，downX/downY与lastX/lastY都设为按下的点
     *
     * @param x         手指按下的点的横坐标
     * @param y         手指按下的点的纵坐标
     * @param pointerId 手指的pointer id
     */
    private void onPointerDown(float x, float y, int pointerId) {
        // The arrays grow to fit the id before writing, and a new down overwrites any earlier data
        // for that id.
        ensureCapacity(pointerId);
        lastX[pointerId] = downX[pointerId] = x;
        lastY[pointerId] = downY[pointerId] = y;
        // Marks the id in the int bitmask, which covers ids 0 to 31.
        activePointers |= (1 << pointerId);
    }

    private void onPointerMove(MotionEvent event) {
        final int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            final int pointerId = event.getPointerId(i);
            if (!isPointerTracked(pointerId)) {
                continue;
            }
            final float x = event.getX(i);
            final float y = event.getY(i);
            lastX[pointerId] = x;
            lastY[pointerId] = y;
        }


    }

    /**
     * Ensures the internal pointer tracking arrays are large enough to hold a pointer
     * <p>
     * Size of the arrays will only ever increase. Arrays will be resized to
     * pointer id + 1 capacity.
     *
     * @param pointerId pointer id to ensure capacity for
     */
    private void ensureCapacity(int pointerId) {
        // The arrays only grow, to exactly pointerId + 1; ids 0 then 2 give length 1 and then 3,
        // with earlier entries copied over. All seven arrays are resized together, so they keep
        // the same length.
        if (downX == null || downX.length <= pointerId) {
            float[] oldDownX = downX;
            float[] oldDownY = downY;
            float[] oldLastX = lastX;
            float[] oldLastY = lastY;
            int[] oldPointerFlags1 = pointerFlags1;
            int[] oldPointerFlags2 = pointerFlags2;
            int[] oldPointerFlags3 = pointerFlags3;

            int newCapacity = pointerId + 1;
            downX = new float[newCapacity];
            downY = new float[newCapacity];
            lastX = new float[newCapacity];
            lastY = new float[newCapacity];
            pointerFlags1 = new int[newCapacity];
            pointerFlags2 = new int[newCapacity];
            pointerFlags3 = new int[newCapacity];

            if (oldDownX != null) {
                System.arraycopy(oldDownX, 0, downX, 0, oldDownX.length);
                System.arraycopy(oldDownY, 0, downY, 0, oldDownY.length);
                System.arraycopy(oldLastX, 0, lastX, 0, oldLastX.length);
                System.arraycopy(oldLastY, 0, lastY, 0, oldLastY.length);
                System.arraycopy(oldPointerFlags1, 0, pointerFlags1, 0, oldPointerFlags1.length);
                System.arraycopy(oldPointerFlags2, 0, pointerFlags2, 0, oldPointerFlags2.length);
                System.arraycopy(oldPointerFlags3, 0, pointerFlags3, 0, oldPointerFlags3.length);
            }
        }
    }

    /**
     * 清空数组中的参数
     */
    private void clearPointerArrays() {
        // The arrays are zeroed rather than dropped, so their size carries over to the next
        // gesture.
        if (downX == null) {
            return;
        }

        Arrays.fill(downX, 0);
        Arrays.fill(downY, 0);
        Arrays.fill(lastX, 0);
        Arrays.fill(lastY, 0);
        Arrays.fill(pointerFlags1, 0);
        Arrays.fill(pointerFlags2, 0);
        Arrays.fill(pointerFlags3, 0);
        activePointers = 0;
    }

    /**
     * Clears the stored data of the specified pointer.
     *
     * @param pointerId The pointer id to release.
     */
    private void releasePointer(int pointerId) {
        // Lifting an unknown or already released pointer does nothing.
        if (downX == null || !isPointerActive(pointerId)) {
            return;
        }
        downX[pointerId] = 0;
        downY[pointerId] = 0;
        lastX[pointerId] = 0;
        lastY[pointerId] = 0;
        pointerFlags1[pointerId] = 0;
        pointerFlags2[pointerId] = 0;
        pointerFlags3[pointerId] = 0;
        activePointers &= ~(1 << (pointerId));
    }

    /**
     * Determines if the pointer is available.
     *
     * @param pointerId The pointer id to check.
     * @return is pointer active
     */
    public boolean isPointerActive(int pointerId) {
        return (activePointers & (1 << pointerId)) != 0;
    }

    /**
     * Determines if the pointer is active and should be tracked.
     *
     * @param pointerId The pointer id to check.
     * @return is pointer tracked
     */
    private boolean isPointerTracked(int pointerId) {
        // Same test as isPointerActive.
        return !((activePointers & (1 << pointerId)) == 0);
    }

    public View findViewAt(int x, int y) {
        // Children are checked from last to first, so the one drawn on top wins, and the result is
        // null when the point hits no child. Bounds come from getLeft and getTop, so child
        // translation is not taken into account.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);

            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Obtain screen width in pixels
     */
    private int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final float density = dm.density;
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width;
    }

    /**
     * 得到手机屏幕的高度（不包括虚拟按键的高度）
     */
    private int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final float density = dm.density;
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return height;
    }

    // dp转px
    public int dpToPx(float dp) {
        // Converts through TypedValue and truncates; for example, 60 dp at density 2.75 is 165 px.
        float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return (int) value;
    }

    /**
     * Implemented by the description view: isAtTop gates collapsing in computeDirection, and
     * getDragView is compared with the child under the finger.
     */
    public interface DragView {
        boolean isAtTop();

        View getDragView();
    }
}
