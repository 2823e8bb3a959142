package com.cynelio.driver.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring with the progress (0..100) drawn as an arc over it. */
public class CircularProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6dp, shared by the track and the arc.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{track, arc}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        track.setColor(Color.LTGRAY);
        arc.setColor(Color.rgb(47, 107, 255));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The box is inset by half the stroke so that neither ring is clipped at the view's edge.
        float half = track.getStrokeWidth() / 2;
        box.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(box, track);
        // The arc starts at 12 o'clock and runs clockwise, so 25 sweeps 90 degrees. Values are not
        // clamped.
        canvas.drawArc(box, -90, 360f * progress / 100, false, arc);
    }
}
