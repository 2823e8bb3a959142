/*
 * Image view that loads the R.drawable.kf resource into itself through Glide as soon as it is
 * constructed.
 */
package com.cynelio.driver.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.cynelio.driver.R;

public class ImageViewGif extends AppCompatImageView {
    public ImageViewGif(Context context) {
        super(context);
        // Each constructor repeats the same load, so views created in code and views inflated from
        // XML both show the image.
        Glide.with(context)
                .load(R.drawable.kf)
                .into(this);
    }

    public ImageViewGif(Context context, AttributeSet attrs) {
        super(context, attrs);
        Glide.with(context)
                .load(R.drawable.kf)
                .into(this);
    }

    public ImageViewGif(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Glide.with(context)
                .load(R.drawable.kf)
                .into(this);
    }
}
