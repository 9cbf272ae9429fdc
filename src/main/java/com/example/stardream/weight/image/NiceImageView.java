/*
 * Draws its image clipped to a rounded rectangle covering the whole view, with 6dp corners.
 */
package com.example.stardream.weight.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片（封面）
 */
public class NiceImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final RectF rectF = new RectF();

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 6dp in pixels, e.g. 18px at density 3.
        float radius = 6 * getResources().getDisplayMetrics().density;
        rectF.set(0, 0, getWidth(), getHeight());
        // The path and rect are reused on each draw; reset drops the last shape so the new one
        // matches the current size.
        path.reset();
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw confines the image to the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
