/*
 * Hosts a content child and a header child inside a FrameLayout and moves them by animating their
 * top margins, which gives a bottom sheet with hidden, slid-in and expanded positions. After
 * inflation, the content sits one screen height down and the header sits above the top edge.
 * slideIn and slideOut move the content between the screen bottom and paddingHeight. The snap
 * animations move it between paddingHeight and 58dp and move the header in or out at the same
 * time. Touch interception records each pointer's down position by pointer id and turns a vertical
 * move past the touch slop over the drag view into a direction, which starts the matching
 * animation; the state field changes only when an animation ends or is cancelled.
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

public class DragScrollContainer extends FrameLayout {

    /**
     * Header height in dp. A hidden header is parked at minus this amount, and it moves to a
     * margin of zero when the sheet expands. The field is static, so every instance shares it.
     */
    private static int topHeightDp = 88;
    private boolean dismissing = false;

    /**
     * 0 is hidden
     * 1 is slid in
     * 2 is expanded
     */
    private int state = 0;

    /**
     * 1 while a vertical drag over the drag view has been recognised in the current gesture,
     * otherwise 0; onInterceptTouchEvent returns true only when it is 1.
     */
    private int dragState ;

    private int sidePaddingPx;

    private View contentView;

    private View topView;

    private DragView dragView;

    // 无效的手指
    private static final int INVALID_POINTER = -1;
    // 活跃的手指
    private int activePointerId = INVALID_POINTER;

    // 数据
    private float[] downX;// 保存手指的按下的X值
    private float[] downY;// 保存手指按下的Y值

    private float[] lastX;// 保存手指最后一次触摸的X值
    private float[] lastY;// 保存手指最后一次触摸的Y值

    /**
     * Per-pointer int slots, indexed by pointer id, that are grown, copied and zeroed together
     * with the position arrays.
     */
    private int[] pointerFlagA;
    private int[] pointerFlagB;
    private int[] pointerFlagC;
    /**
     * Bit n marks pointer id n as down. Java masks an int shift count to five bits, so ids map to
     * distinct bits only below 32.
     */
    private int activePointerMask;

    // 可能导致捕捉到该视图的事件触发的距离
    private int touchSlop;

    // 最大速度,最小速度
    private float maxFlingVelocity, minFlingVelocity;

    /**
     * Obtained lazily in onInterceptTouchEvent and fed every intercepted event; resetTouch
     * recycles it and sets it back to null.
     */
    private VelocityTracker velocityTracker;

    /**
     * Each constructor runs initTouchConfig, so the thresholds are read from the context however
     * the view is created.
     */
    public DragScrollContainer(@NonNull Context context) {
        super(context);
        initTouchConfig(context);
    }

    public DragScrollContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchConfig(context);
    }

    public DragScrollContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchConfig(context);
    }

    private void initTouchConfig(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds 20dp to pixels: at density 2.625 this is 52.5 + 0.5 = 53, and at 1.5 it is 30 +
        // 0.5, which the cast cuts down to 30.
        sidePaddingPx = (int) (density * 20 + 0.5f);
        // Distance in pixels a finger must move along y before getSwipeDirection reports a
        // direction.
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content child must carry the id drag_content. It serves as the DragView only when it
        // implements that interface, and the move handling reads that field.
        contentView = findViewById(R.id.drag_content);
        if(contentView instanceof DragView){
            this.dragView = (DragView) contentView;
        }
         topView = findViewById(R.id.drag_top);
        // Skipped in the layout editor so the preview shows the children in place. At runtime the
        // content starts one full screen height down and the header is lifted by its full height,
        // so neither is visible until slideIn runs.
        if(!isInEditMode()) {
            LayoutParams contentViewParams = (LayoutParams) contentView.getLayoutParams();
            contentViewParams.topMargin = getScreenHeight();
            contentView.setLayoutParams(contentViewParams);
            LayoutParams topViewParams = (LayoutParams) topView.getLayoutParams();
            topViewParams.topMargin = -dpToPx(topHeightDp);
            topView.setLayoutParams(topViewParams);
        }
    }

    /**
     * Called after slideOut ends or is cancelled; a null value means no callback.
     */
    private OnDismissListener dismissListener;

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Implemented by the content child. getDragView must return a direct child of this container
     * for a drag to be captured, because findChildAt hit-tests only direct children; canDrag gates
     * downward drags while the sheet is expanded.
     */
    public interface DragView {
        boolean canDrag();
        View getDragView();
    }

    /**
     * Content top margin in px when slid in. It is also the end point of the collapse snap.
     */
    private int paddingHeight = 500;

    /**
     * 调整露出的高度
     *
     * @param paddingHeight px
     */
    public void setPaddingHeight(int paddingHeight) {
        this.paddingHeight = paddingHeight;
    }

    public void slideIn() {
        // Animates the content's top margin from the screen height down to paddingHeight in 250
        // ms; on a 2340 px tall display that is 2340 to 500.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(getScreenHeight(), paddingHeight);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(animation -> applySlideInMargin(animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The state becomes 1 whether the animation ends or is cancelled.
                state = 1;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                state = 1;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    private void applySlideInMargin(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.topMargin = animatedValue;
        contentView.setLayoutParams(params);
    }

    public void slideOut() {
        // Mirrors slideIn, starting from paddingHeight rather than the current margin, so from the
        // expanded layout the content first moves to paddingHeight.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(paddingHeight, getScreenHeight());
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(animation -> applySlideOutMargin(animation));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                state = 0;
                // Dismissal is reported on both cancel and end, after the state is set to 0.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                state = 0;
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        valueAnimator.start();
    }

    private void applySlideOutMargin(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.topMargin = animatedValue;
        contentView.setLayoutParams(params);
    }

    public void collapse(){
        // Runs the forward snap: from expanded back to slid in, with the header hidden.
        snapForward();
    }

    /**
     * An expanded sheet collapses to slid in; any other state, including hidden, runs slideOut.
     * The method returns true in every case.
     */
    public boolean toggle(){
        if(state == 2){
            snapForward();
        }else{
            slideOut();
        }
        return true;
    }

    /**
     * direction comes from getSwipeDirection: 1 for down, -1 for up, 0 for none. Down collapses an
     * expanded sheet or slides out a slid-in one, up expands only from slid in, and every other
     * pair does nothing.
     */
    private void handleFlingDirection(int direction){
        if(direction == 0){
            return;
        }
        if(direction == 1){
            //向下
            if(state == 2){
                snapForward();
            }else if(state == 1){
                slideOut();
            }
        }else if(direction == -1){
            if(state == 1){
                snapReverse();
            }
        }
    }

    private void snapForward(){
        animateSnap(false);
    }

    private void snapReverse(){
        animateSnap(true);
    }

    /**
     * Both directions use one animator that runs from 0 to 1, and reverse() plays it from 1 to 0.
     * Progress 1 is the slid-in layout, with the content at paddingHeight and the header hidden.
     * Progress 0 is the expanded layout, with the content at 58dp and the header at margin 0, so
     * reverse expands and start collapses.
     */
    private void animateSnap(final boolean reverse){
        ValueAnimator animator = ValueAnimator.ofFloat(0f,1f);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> applySnapProgress(animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (reverse){
                    state = 2;
                }else{
                    state = 1;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only a completed snap resets touch tracking and clears dragState; a cancelled
                // snap only sets the state.
                endDrag();
                if (reverse){
                    state = 2;
                }else{
                    state = 1;
                }
            }
        });
        if (reverse) {
            animator.reverse();
        }else {
            animator.start();
        }
    }

    private void applySnapProgress(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        // Linear from 58dp at progress 0 to paddingHeight at progress 1. At density 2 (58dp = 116
        // px) with paddingHeight 500, progress 0.5 gives 384 * 0.5 + 116 = 308.
        params.topMargin = (int) ( (paddingHeight - dpToPx(58)) * animatedValue + dpToPx(58));
        contentView.setLayoutParams(params);

        LayoutParams topParams = (LayoutParams) topView.getLayoutParams();
        // The header margin runs from 0 at progress 0 to minus the full header height at progress
        // 1; at density 2 and progress 0.5 this is -(0.5 * 176) = -88.
        topParams.topMargin = -((int) (animatedValue * dpToPx(topHeightDp)));
        topView.setLayoutParams(topParams);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int index = event.getActionIndex();

        // A new gesture starts from empty pointer state. This also recycles any old tracker, so
        // the next block obtains a fresh one.
        if (action == MotionEvent.ACTION_DOWN) {
            resetTouch();
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
        boolean isHit = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // On ACTION_DOWN the first finger is at index 0.
                recordDownPosition( event.getX(), event.getY(), event.getPointerId(0));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                resetTouch();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int pidx = event.getPointerId(index);

                // Each extra finger gets its own slot by pointer id, and the arrays grow if
                // needed.
                recordDownPosition( event.getX(index), event.getY(index), pidx);

                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // 有手指移开,就把,把该触摸点上的指针删除
                int pidx = event.getPointerId(index);
                // Clears only the lifted finger; the other fingers keep their recorded down
                // positions.
                removePointer(pidx);
                break;
            }

            case MotionEvent.ACTION_MOVE:{
                // Stays null until a down has been recorded, so a move seen before any down is
                // ignored.
                if (downX != null && downY != null) {
                    // 遍历所有的手指触摸点
                    int count = event.getPointerCount();

                    for (index = 0; index < count;index++ ){
                        // 找到这个触摸点的手指索引
                        // 如果这个触摸点依然存在,那么它需要有down
                        // 如果这个触摸点对应的手指索引,有down事件触发
                        int pidx = event.getPointerId(index);
                        if (hasPointerDown(pidx)) {
                            float x = event.getX(index);
                            float y = event.getY(index);

                            // dx and dy are measured from where this pointer went down, not from
                            // the previous move, so the distance builds up across events.
                            float dx = x - downX[pidx];
                            float dy = y - downY[pidx];

                            // Uses the event coordinates, which are relative to this container,
                            // and hit-tests only direct children, topmost first.
                            View view = findChildAt( (int)x, (int)y);

                            boolean canCaptured = false;
                            if (dragView.getDragView() == view) {
                                canCaptured = true;
                            }

                            int dir = getSwipeDirection(contentView, dx, dy, this.state);
                            if (canCaptured && dir != 0){
                                //如果是可以消费的滑动手势
                                handleFlingDirection(dir);
                            }
                            // Reassigned for each pointer, so with several fingers the last
                            // pointer in the event decides the value.
                            dragState = canCaptured && dir != 0 ? 1 : 0;
                        }
                    }
                    // Last positions are updated after the direction check, which reads only the
                    // down positions.
                    recordMovePositions( event);
                }
                break;
            }
        }

        // Returning true takes the gesture away from the children. isHit stays false, so the
        // result depends on dragState alone.
        return dragState == 1 || isHit;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    /**
     * With a touch slop of 16 in state 1, dy 20 gives 1, dy -20 gives -1 and dy 10 gives 0. State
     * 2 reports only downward moves, and only when the drag view allows dragging; a hidden sheet
     * never reports a direction.
     */
    private int getSwipeDirection(View contentView, float dx, float dy, int state){
        if (state == 0) {
            return 0;
        }else if (state == 1) {
            if ( dy > touchSlop) {
                return 1;
            }
            if (dy < 0 && Math.abs(dy) > touchSlop) {
                return -1;
            }
        }else if (state == 2 ){
            return dy > touchSlop && (dragView.canDrag())? 1 : 0;
        }
        return 0;
    }

    /**
     * Called on down, up and cancel, and from endDrag. The arrays keep their size and are only
     * zeroed.
     */
    public void resetTouch(){
        activePointerId = INVALID_POINTER;

        // 清除所有状态信息
        clearPointerState();

        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;

        }
    }

    /**
     * Runs when a snap completes, so the next gesture must pass the slop again before it is
     * intercepted.
     */
    public void endDrag(){
        resetTouch();
        setDragState(0);
    }

    void setDragState(int state) {
        if (dragState != state) {
            dragState = state;
        }
    }

    /******************************************手指处理的代码******************************************************************/

    /**
     * @param x x
     * @param y y
     * @param pidx 手指ID
     */
    private void recordDownPosition( float x, float y, int pidx) {
        // 确保存储空间已经足够
        ensureCapacity( pidx);


        // Down and last position both start at the touch point, so this pointer's later moves are
        // measured from here.
        lastY[pidx] = downY[pidx] = y;
        lastX[pidx] = downX[pidx] = x;
        activePointerMask |= 1 << pidx;
    }

    /**
     * Pointers with no recorded down are skipped.
     */
    private void recordMovePositions( MotionEvent event){
        // 遍历所有手指
        int count = event.getPointerCount();
        for (int index = 0; index < count; index++) {
            // 获得手指ID
            int id = event.getPointerId(index);

            // 如果手指已经落下
            if (hasPointerDown(id)) {
                float x = event.getX(index);
                float y = event.getY(index);

                lastX[id] = x;
                lastY[id] = y;
            }
        }
    }
    /**
     * 确认存储空间
     */
    private void ensureCapacity(int pidx) {
        // Grows all seven arrays to exactly pidx + 1 and copies the old values, so ids 0 to pidx
        // are valid indices and the arrays never shrink. A first down with id 2 creates arrays of
        // length 3.
        if (downX == null || downX.length <= pidx) {
            float dx[] = new float[ pidx + 1];
            float dy[] = new float[ pidx + 1];
            float mx[] = new float[ pidx + 1];
            float my[] = new float[ pidx + 1];
            int ed[] = new int[pidx + 1];

            int ea[] = new int[pidx + 1];
            int ec[] = new int[pidx + 1];


            if (downX != null) {
                System.arraycopy(downX, 0, dx, 0, downX.length);
                System.arraycopy(downY, 0, dy, 0, downY.length);
                System.arraycopy(lastX, 0, mx, 0, lastX.length);
                System.arraycopy(lastY, 0, my, 0, lastY.length);
                System.arraycopy(pointerFlagA, 0, ed, 0, pointerFlagA.length);
                System.arraycopy(pointerFlagB, 0, ea, 0, pointerFlagB.length);
                System.arraycopy(pointerFlagC, 0, ec, 0, pointerFlagC.length);
            }

            downX = dx;
            downY = dy;
            lastX = mx;
            lastY = my;
            pointerFlagA = ed;
            pointerFlagB = ea;
            pointerFlagC = ec;
        }

    }

    // -------------------------------private------------------不推荐单独调用------------------------------
    private void removePointer(int pidx) {
        // Lifting a pointer whose bit is not set does nothing.
        if (downX == null || isPointerActive(pidx) == false) {
            return;
        }

        downX[pidx] = 0;
        downY[pidx] = 0;
        lastX[pidx] = 0;
        lastY[pidx] = 0;
        pointerFlagA[pidx] = 0;
        pointerFlagB[pidx] = 0;
        pointerFlagC[pidx] = 0;

        // Clears only this pointer's bit in the mask.
        activePointerMask &= ~(1 << pidx);
    }

    private void clearPointerState() {
        if (downX == null) {
            return ;
        }
        Arrays.fill(downX, 0);
        Arrays.fill(downY, 0);
        Arrays.fill(lastX, 0);
        Arrays.fill(lastY, 0);
        Arrays.fill(pointerFlagA, 0);
        Arrays.fill(pointerFlagB, 0);
        Arrays.fill(pointerFlagC, 0);

        activePointerMask = 0;
    }
    public boolean isPointerActive(int pidx) {
        // The shift binds tighter than &, so for pidx 3 the test is 8 & activePointerMask.
        if ((1 << pidx & activePointerMask) != 0) {
            return true;
        }

        return false;
    }

    private boolean hasPointerDown(int pidx) {
        if (isPointerActive(pidx) == false){
            return false;
        }

        return true;

    }
    public View findChildAt(int x, int y) {
        // 找到所有在这个坐标点的视图
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);

            // Bounds are half-open, so a point exactly on a child's right or bottom edge misses
            // that child. The bounds are in parent coordinates and reflect any margin the
            // animations have applied.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }

        return null;
    }

    private int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        return widthPixels;
    }

    /**
     * Full display height in px, used as the off-screen top margin.
     */
    private int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        return heightPixels;
    }

    public int dpToPx(float value) {
        // applyDimension returns a float that the cast truncates: 58dp at density 2.625 is 152.25,
        // which gives 152.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, getResources().getDisplayMetrics());
    }


}
