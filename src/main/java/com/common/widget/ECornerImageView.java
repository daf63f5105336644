/*
 * Each draw builds a rounded-rectangle path over the view's bounds, clips the canvas to it and
 * lets the image view draw inside, so the picture itself is cut to that shape. The four corner
 * flags and the radius are shared state that onDraw reads, and both setters invalidate so a change
 * shows on the next frame.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.common.R;

/**
 * An ImageView with rounded corners (radius from the attribute corner_radius, default 5dp).
 * setCorner picks which corners are rounded: top-left, top-right, bottom-left, bottom-right.
 */
public class ECornerImageView extends AppCompatImageView {
    private float radius;
    private boolean topLeft = true, topRight = true, bottomLeft = true, bottomRight = true;
    /**
     * Reused across draws so no path or rectangle is allocated on each frame.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public ECornerImageView(Context context) {
        this(context, null);
    }

    public ECornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ECornerImageView);
        radius = a.getDimension(R.styleable.ECornerImageView_corner_radius,
                5 * context.getResources().getDisplayMetrics().density);
        a.recycle();
    }

    /**
     * Taken as pixels, not dp.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setCorner(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tl = topLeft ? radius : 0, tr = topRight ? radius : 0;
        float bl = bottomLeft ? radius : 0, br = bottomRight ? radius : 0;
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        // The radii array holds x/y pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left, which is why bl comes last.
        path.addRoundRect(rect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        // save and restore keep the clip limited to this view's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
