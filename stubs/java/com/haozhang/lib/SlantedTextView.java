// Stand-in for SlantedTextView (com.haozhang.lib, not served by any registry): a corner ribbon, a coloured
// triangle in the top right corner with its text drawn along the slant.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {
    private final Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bg.setColor(Color.GRAY);
        fg.setColor(Color.WHITE);
        fg.setTextAlign(Paint.Align.CENTER);
        fg.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public SlantedTextView setText(String text) {
        this.text = text;
        invalidate();
        return this;
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        bg.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This always draws a top-right triangle with the text at a fixed 45° spot. The library's
        // other corner modes are not supported.
        int w = getWidth();
        int h = getHeight();
        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(w, 0);
        p.lineTo(w, h);
        p.close();
        canvas.drawPath(p, bg);
        canvas.save();
        canvas.rotate(45, w * 0.6f, h * 0.4f);
        canvas.drawText(text, w * 0.6f, h * 0.4f, fg);
        canvas.restore();
    }
}
