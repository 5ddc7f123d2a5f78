/*
 * Watches every touch before its children see it and fades a bottom player in or out on vertical
 * drags. `dispatchTouchEvent` records each pointer's last position in arrays indexed by pointer
 * id, with an int bitmask marking which ids are down. On each move, it compares each active
 * pointer's position with its position at the previous event. If a vertical step larger than the
 * touch slop is found, it calls `onDragUp` or `onDragDown`, which look up the host activity's
 * `BottomPlayer`. The event is always passed on to `LinearLayout`, so child views still receive
 * it.
 */
package com.syritra.yiban.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syritra.yiban.ui.activity.BaseActivity;

import java.util.Arrays;

public class ScrollLinearLayout extends LinearLayout {
    private int dragState;
    private int dragThreshold;
    private BottomPlayer bottomPlayer;


    /**
     * Per-pointer data indexed directly by pointer id. `ensurePointers` grows the arrays, and they
     * are never shrunk.
     */
    private float[] downX;
    private float[] downY;
    private float[] lastX;
    private float[] lastY;
    private int[] pointerLastAction;
    private int[] pointerCounts;
    private int[] pointerFlags;
    private int activePointerId=-1;
    /**
     * One bit per pointer id that is currently down. An int mask can hold ids 0 to 31.
     */
    private int activePointers;

    private VelocityTracker velocityTracker;

    private int touchSlop;

    private float maxFlingVelocity;

    private float minFlingVelocity;


    public ScrollLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public ScrollLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // 20 dp converted to pixels, rounded to the nearest pixel.
        dragThreshold = (int) (context.getResources().getDisplayMetrics().density * 20.0f + 0.5f);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();

        // A new gesture starts by clearing all pointer slots and recycling the velocity tracker.
        if (action == MotionEvent.ACTION_DOWN) {
            resetTouch();
        }

        // Created again after each reset, so every event after a DOWN is added to a fresh tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            {
                final float x = ev.getX();
                final float y = ev.getY();
                // A DOWN event always has exactly one pointer, at index 0.
                final int pointerId = ev.getPointerId(0);
                savePointerDown(x, y, pointerId);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
            {
                final int pointerId = ev.getPointerId(actionIndex);
                final float x = ev.getX(actionIndex);
                final float y = ev.getY(actionIndex);

                savePointerDown(x, y, pointerId);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
            {
                final int pointerId = ev.getPointerId(actionIndex);
                // Clears only the lifted pointer's slot and bit; the other pointers keep being
                // tracked.
                releasePointer(pointerId);

                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Ends the gesture, dropping every pointer's data.
                resetTouch();
                break;
            }

            case MotionEvent.ACTION_MOVE:
            {
                // Skips moves that arrive before any pointer has been recorded.
                if (downX == null || downY == null) {
                    break;
                }
                final int pointerCount = ev.getPointerCount();

                for(int p=0;p<pointerCount;p++)
                {
                    int pointerId = ev.getPointerId(p);
                    if(isPointerTracked(pointerId))
                    {
                        final float x = ev.getX(p);
                        final float y = ev.getY(p);
                        // Measures the change since the previous event, not since the down
                        // position, so a single move step must exceed the slop.
                        float dx = x - lastX[pointerId];
                        float dy = y - lastY[pointerId];

                       // Reacts only when the step is more vertical than horizontal.
                       if( Math.abs(dy)> Math.abs(dx))
                       {
                           // dy > 0 means the finger moved down the screen, which calls
                           // `onDragUp`; an upward step calls `onDragDown`.
                           if(dy>0)
                           {
                               if(exceedsTouchSlop(dy))
                                    onDragUp();
                           }else if(dy<0){
                               if(exceedsTouchSlop(dy))
                                    onDragDown();
                           }
                       }
                    }
                }

                // Runs after the comparison, so the next move is measured against this event's
                // positions.
                updatePointerInfo(ev);

                break;
            }
        }

        // The event is never consumed here, so children handle the touch as usual.
        return super.dispatchTouchEvent(ev);
    }

    private boolean exceedsTouchSlop(final float delta)
    {
        return Math.abs(delta) > touchSlop;
    }

    /**
     * Public so a host can drop the tracking state outside the normal event flow.
     */
    public void resetTouch()
    {
        activePointerId=-1;
        clearPointerInfo();

        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    void setDragState(int newState)
    {
        if (dragState != newState) {
            dragState = newState;
        }
    }

    private void savePointerDown(float x, float y, int pointerId)
    {
        ensurePointers(pointerId);
        // The last position starts equal to the down position, so the first move measures from the
        // touch point.
        lastX[pointerId]=downX[pointerId] = x;
        lastY[pointerId]=downY[pointerId] = y;
        activePointers |= (1 << pointerId);
    }

    private void updatePointerInfo(MotionEvent ev)
    {
        final int pointerCount = ev.getPointerCount();
        for(int p=0;p<pointerCount;p++)
        {
            int pointerId = ev.getPointerId(p);
            if(isPointerTracked(pointerId))
            {
                final float x = ev.getX(p);
                final float y = ev.getY(p);
                lastX[pointerId]=x;
                lastY[pointerId]=y;
            }
        }
    }

    private void ensurePointers(int pointerId)
    {
        // Grows all seven arrays to `pointerId + 1`. For example, ids 0 and then 2 leave arrays of
        // length 3, with slot 1 unused.
        if (downX == null || downX.length <= pointerId) {
            float[] _downX = new float[pointerId + 1];
            float[] _downY = new float[pointerId + 1];
            float[] _lastX = new float[pointerId + 1];
            float[] _lastY = new float[pointerId + 1];

            int[] last_action = new int[pointerId + 1];
            int[] last_flags = new int[pointerId + 1];
            int[] last_counts = new int[pointerId + 1];

            // Keeps the existing pointers' values when the arrays grow.
            if (downX != null) {
                System.arraycopy(downX, 0,_downX, 0, downX.length);
                System.arraycopy(downY, 0,_downY, 0, downY.length);
                System.arraycopy(lastX, 0,_lastX, 0, lastX.length);
                System.arraycopy(lastY, 0,_lastY, 0, lastY.length);

                System.arraycopy(pointerLastAction, 0,last_action, 0, pointerLastAction.length);
                System.arraycopy(pointerCounts, 0,last_counts, 0, pointerCounts.length);
                System.arraycopy(pointerFlags, 0,last_flags, 0, pointerFlags.length);
            }
            downX=_downX;
            downY=_downY;
            lastX=_lastX;
            lastY=_lastY;
            pointerLastAction=last_action;
            pointerCounts=last_counts;
            pointerFlags=last_flags;
        }
    }

    private void clearPointerInfo()
    {
        if(downX==null)
            return;

        // Zeroes the slots but keeps the array sizes for the next gesture.
        Arrays.fill(downX, 0);
        Arrays.fill(downY, 0);
        Arrays.fill(lastX, 0);
        Arrays.fill(lastY, 0);
        Arrays.fill(pointerLastAction, 0);
        Arrays.fill(pointerCounts, 0);
        Arrays.fill(pointerFlags, 0);
        activePointers=0;
    }

    private void releasePointer(int pointerId)
    {
        if(downX!=null&&isPointerActive(pointerId))
        {
            downX[pointerId]=0;
            downY[pointerId]=0;
            lastX[pointerId]=0;
            lastY[pointerId]=0;
            pointerLastAction[pointerId]=0;
            pointerCounts[pointerId]=0;
            pointerFlags[pointerId]=0;

            // Clears only this id's bit; for id 2 the mask is ANDed with ~4.
            activePointers &= ~(1<<pointerId);
        }
    }

    /**
     * check whether the pointer with this id is down
     */
    public boolean isPointerActive(final int pointerIndex)
    {
        // The argument is used as a pointer id, the same index the arrays use.
        return (activePointers & (1<<pointerIndex))!=0;
    }

    private boolean isPointerTracked(int pointerId)
    {
        if(!isPointerActive(pointerId))
            return false;

        return true;
    }

    private int getScreenWidth()
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float densityDpi = dm.density;
        return dm.widthPixels;
    }

    private int getScreenHeight()
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float densityDpi = dm.density;
        return dm.heightPixels;
    }

    private void onDragUp() {
        if (bottomPlayer == null) {
            // The player is looked up once from the host activity and then cached; if the context
            // is not a `BaseActivity`, nothing happens.
            Context context = getContext();
            if (context instanceof BaseActivity) {
                bottomPlayer = ((BaseActivity) context).getBottomPlayer();
            }
        }

        if (bottomPlayer != null) {
            // Called on each qualifying move step, so it may run many times during one drag.
            bottomPlayer.fadeIn();
        }

    }

    private void onDragDown() {
        if (bottomPlayer == null) {
            Context context = getContext();
            if (context instanceof BaseActivity) {
                bottomPlayer = ((BaseActivity) context).getBottomPlayer();
            }
        }

        if (bottomPlayer != null) {
            bottomPlayer.fadeOut();
        }
    }
}
