/*
 * LinearLayout that records where each touch gesture starts and, on every move, works out the
 * horizontal and vertical distance from that point. The intercept decision is still always left to
 * LinearLayout's default behavior.
 */
package com.cynelio.driver.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class PullOverLayout extends LinearLayout {

    /**
     * Set to 240 only by the three-argument constructor; the other constructors leave it at 0.
     */
    protected float mOverScrollHeight;


    private View mChildView;

    float mTouchX;
    float mTouchY;



    public PullOverLayout(Context context) {
        super(context);

    }

    public PullOverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PullOverLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    public PullOverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mOverScrollHeight = 240;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Caches the first child when the view is attached, so it is null if the layout has no
        // children at that time.
        mChildView = getChildAt(0);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the reference point that each later move in the same
                // gesture is measured from.
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float disX = ev.getX() - mTouchX;
                float disY = ev.getY() - mTouchY;
                float absDisX = Math.abs(disX);
                float absDisY = Math.abs(disY);


                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
