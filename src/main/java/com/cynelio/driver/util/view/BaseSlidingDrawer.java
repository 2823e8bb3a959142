/*
 * SlidingDrawer that sizes itself to its handle and content instead of taking all the space it is
 * offered. The constructors read orientation and topOffset from the layout attributes. onMeasure
 * gives the content what is left after the handle and offset. It then reports their sum along the
 * drawer's axis and the larger of handle and content across it.
 */
package com.cynelio.driver.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class BaseSlidingDrawer  extends SlidingDrawer {

    /**
     * Namespace URI used to read android:orientation straight from the raw AttributeSet.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private boolean mVertical;
    private int mTopOffset;

    public BaseSlidingDrawer(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        int orientation = attrs.getAttributeIntValue(ANDROID, "orientation", ORIENTATION_VERTICAL);
        // Single-entry attribute array, so index 0 is topOffset; recycle returns the TypedArray to
        // the pool.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.topOffset});
        mTopOffset = a.getDimensionPixelOffset(0, 0);
        a.recycle();
        mVertical = (orientation == SlidingDrawer.ORIENTATION_VERTICAL);
    }

    public BaseSlidingDrawer(Context context, AttributeSet attrs) {
        super(context,attrs);
        int orientation = attrs.getAttributeIntValue(ANDROID, "orientation", ORIENTATION_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.topOffset});
        mTopOffset = a.getDimensionPixelOffset(0, 0);
        a.recycle();
        mVertical = (orientation == SlidingDrawer.ORIENTATION_VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize =  MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize =  MeasureSpec.getSize(heightMeasureSpec);

        View handle = getHandle();
        View content = getContent();
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        if (mVertical) {
            // Example: a height spec of 1000, a handle of 100 and an offset of 50 leave 850 for
            // the content; if it measures 400, the drawer reports 550.
            int height = heightSpecSize - handle.getMeasuredHeight() - mTopOffset;
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, heightSpecMode));
            heightSpecSize = handle.getMeasuredHeight() + mTopOffset + content.getMeasuredHeight();
            widthSpecSize =  content.getMeasuredWidth();
            if (handle.getMeasuredWidth() > widthSpecSize)
                widthSpecSize = handle.getMeasuredWidth();
        } else {
            // Same scheme along the width, with topOffset counted along the width here.
            int width = widthSpecSize - handle.getMeasuredWidth() - mTopOffset;
            getContent().measure(MeasureSpec.makeMeasureSpec(width, widthSpecMode ), heightMeasureSpec);
            widthSpecSize = handle.getMeasuredWidth()  + mTopOffset + content.getMeasuredWidth();
            heightSpecSize = content.getMeasuredHeight();
            if (handle.getMeasuredHeight() > heightSpecSize)
                heightSpecSize = handle.getMeasuredHeight();
        }
        // The spec modes are not applied to the drawer's own size, so it reports these sums even
        // under EXACTLY.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

}
