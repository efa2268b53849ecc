/*
 * Makes a RelativeLayout child draggable around its parent by rewriting its left and top margins,
 * then snaps it to the nearer side edge and, after a pause, tucks half of it off screen. Touches
 * go through dispatchTouchEvent, which applies each move's raw delta, keeps the box inside the
 * screen minus a cutout inset, and on release starts a short horizontal animation. The end of that
 * animation posts a 3-second runnable that moves the view half off its edge, and each new press
 * cancels it. Width and height are captured at the first non-zero layout, so dragging relies on
 * onLayout having run.
 */
package com.ixbevel.floatView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.ixbevel.utils.CutoutUtil;
import com.ixbevel.utils.DisplayUtil;

public class DragViewLayout extends RelativeLayout {
    int mWidth, mHeight;//控件宽高
    int mScreenWidth, mScreenHeight;//屏幕的宽高
    int mLeft, mTop, mRight, mBottom;//拖拽过程中控件的 left right top bottom

    int mLastX, mLastY;//触摸点的 坐标
    int mDownX;//按下时的 x 坐标

    boolean isLeft = true;//是否是所在边界在最左边，否的话则在最右边
    boolean isDrag = false;//是否是拖拽，还是点击
    boolean isAnimating = false;//是否正在执行吸边动画
    /**
     * System touch slop in pixels: horizontal travel beyond it makes a gesture a drag, and it is
     * also the width of the band that isStayEdge treats as still docked.
     */
    int mTouchSlop = 0;

    /**
     * 拖拽弹出 view 回调
     */
    public interface OnDragCallBack{
        void onStartDrag();
        void onStayEdge();
    }

    /**
     * Optional listener; every call site checks for null, so it may stay unset.
     */
    OnDragCallBack mOnDragCallBack;

    /**
     * Cutout insets: in landscape mMinWidth is the lowest left value and the left snap target, and
     * mMinHeight is 0; in portrait the roles swap.
     */
    int mMinWidth, mMinHeight;

    /**
     * Display size is read once here, so a later rotation does not update these bounds. The
     * context is cast to Activity for the cutout lookup, so any other Context type throws
     * ClassCastException.
     */
    public DragViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取屏幕高宽
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        //横屏的时候 Left 增加安全区域值
        int orientationNow = getResources().getConfiguration().orientation;
        if (orientationNow == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the usable height shrinks by 30dp, which lowers the bottom bound for
            // drags.
            mScreenHeight  =  mScreenHeight- DisplayUtil.dip2px(getContext(),30);
            mMinWidth =  CutoutUtil.calCutStatusHeight((Activity)context);
            mMinHeight = 0;
        } else {   //其他情况 top 增加安全区域值
            mMinWidth = 0;
            mMinHeight = CutoutUtil.calCutStatusHeight((Activity) context);
        }
    }

    public DragViewLayout(Context context) {
        this(context, null);
    }

    public DragViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Starts the half-hide timer at inflation, so a view that is never touched tucks away
        // after 3 seconds.
        stayEdge();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Runs in dispatch so this view sees each event before its children, and every event is
        // still passed to super so children keep their clicks.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a pending half-hide so the view cannot jump mid-gesture, then snapshots
                // the current bounds as the drag's starting rectangle.
                removeCallbacks(mStayEdgeRunnable);
                mLeft = getLeft();
                mRight = getRight();
                mTop = getTop();
                mBottom = getBottom();
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                mDownX = mLastX;
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();

                // Deltas are taken from the previous event, not from the press, so each move adds
                // only its own step; raw x going from 100 to 112 moves the box 12 px.
                int dx = rawX - mLastX;
                int dy = rawY - mLastY;

                // Only horizontal travel since the press marks a drag, so a slow drag counts too;
                // vertical movement still moves the view, but a release then counts as a tap.
                if (Math.abs(rawX - mDownX) > mTouchSlop) { //水平移动超过阈值视为拖拽
                    if (!isDrag && mOnDragCallBack != null) {
                        mOnDragCallBack.onStartDrag();
                    }
                    isDrag = true;
                }

                mLeft += dx;
                mRight = mRight + dx;
                mTop += dy;
                mBottom += dy;

                // A left value below the inset snaps to it and marks the left side; a right value
                // at or past the screen width pins the box to the right edge. With a 1080 screen
                // and a 120 px view, a right of 1100 becomes 1080 and left becomes 960.
                if (mLeft < mMinWidth) {
                    mLeft = mMinWidth;
                    isLeft = true;
                    mRight = mWidth + mMinWidth;
                }

                if (mRight >= mScreenWidth) {
                    isLeft = false;
                    mRight = mScreenWidth;
                    mLeft = mScreenWidth - mWidth;
                }
                // Vertical clamp between the top inset and the usable height, in the same way as
                // the horizontal clamp.
                if (mTop < mMinHeight) {
                    mTop = mMinHeight;
                    mBottom = mMinHeight + getHeight();
                }
                if (mBottom > mScreenHeight) {
                    mBottom = mScreenHeight;
                    mTop = mScreenHeight - mHeight;
                }
                mLastX = rawX;
                mLastY = rawY;

                // Only the left and top margins are set, and the size stays the captured mWidth by
                // mHeight, so every move triggers a fresh layout pass.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, mHeight);
                lp.setMargins(mLeft, mTop, 0, 0);
                setLayoutParams(lp);

                break;
            case MotionEvent.ACTION_UP:
                // A release that was no drag, with the view inside the slop band at an edge, is
                // left where it is, so a tap does not animate; any other release snaps.
                if (!isDrag && isStayEdge()) {
                    break;
                }
                startAnim();
                isDrag = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 控件是否停靠在左边
     *
     * @return
     */
    public boolean isLeft() {
        return isLeft;
    }

    /**
     * Chooses the side by comparing left with half the screen: on a 1080 screen a left of 500
     * animates to mMinWidth, and a left of 600 animates to 1080 minus mWidth. Over 100 ms each
     * frame rewrites the left margin and keeps the current top.
     */
    private void startAnim() {
        isAnimating = true;
        ValueAnimator anim;
        if (mLeft < mScreenWidth / 2) {
            isLeft = true;
            anim = ValueAnimator.ofInt(mLeft, mMinWidth);
        } else {
            isLeft = false;
            anim = ValueAnimator.ofInt(mLeft, mScreenWidth - mWidth);
        }
        anim.setDuration(100);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mLeft = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, mHeight);
                lp.setMargins(mLeft, getTop(), 0, 0);
                setLayoutParams(lp);
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flag is cleared before stayEdge because the delayed runnable does nothing
                // while it is set.
                isAnimating = false;
                stayEdge();

                if (mOnDragCallBack != null) {
                    mOnDragCallBack.onStayEdge();
                }
            }
        });

        anim.start();
    }

    public boolean isAnim() {
        return isAnimating;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Size is taken only while mWidth is still 0, so later layouts, including half-hidden
        // ones, never overwrite it.
        if (mWidth == 0) {
            mWidth = getWidth();
            mHeight = getHeight();
        }
    }

    public void setOnDragCallBack(OnDragCallBack onDragCallBack) {
        mOnDragCallBack = onDragCallBack;
    }

    private boolean isStayEdge() {
        // Not docked when the view sits more than one slop past the inset on the left half, or
        // more than one slop short of the right edge on the right half. With slop 24 and inset 0,
        // a left of 10 counts as docked, and so does a left exactly at half the screen.
        if ((mLeft < mScreenWidth / 2 && mLeft > mTouchSlop + mMinWidth ) ||
                mLeft > mScreenWidth / 2 && mRight < mScreenWidth - mTouchSlop) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Brings the view fully back onto the edge recorded in isLeft, the reverse of the half-hide.
     */
    public void showComplete() {
        if (isLeft) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, mHeight);
            lp.setMargins(mMinWidth, getTop(), mWidth+mMinWidth, 0);
            setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, mHeight);
            lp.setMargins(mScreenWidth - mWidth, getTop(), mScreenWidth, 0);
            setLayoutParams(lp);
        }
    }

    //停靠边缘时将控件移出屏幕一半
    private Runnable mStayEdgeRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing during an animation or a drag. On the right the left margin becomes
            // screen width minus half the view, which is 1020 for a 120 px view on a 1080 screen;
            // on the left it becomes the inset minus half the width.
            if(!isAnimating && !isDrag) {
                if (!isLeft) {
                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(mWidth, mHeight);
                    lp1.setMargins(mScreenWidth - mWidth / 2, getTop(), mScreenWidth + mWidth / 2, 0);
                    setLayoutParams(lp1);
                } else {
                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(mWidth, mHeight);
                    lp1.setMargins(mMinWidth - mWidth / 2, getTop(), mMinWidth, 0);
                    setLayoutParams(lp1);
                }
            }
        }
    };

    public void stayEdge() {
        // Each call posts another copy; only ACTION_DOWN removes pending ones.
        postDelayed(mStayEdgeRunnable, 3000);
    }

    public int getMinWidth() {
        return mMinWidth;
    }

    public int getMinHeight() {
        return mMinHeight;
    }
}
