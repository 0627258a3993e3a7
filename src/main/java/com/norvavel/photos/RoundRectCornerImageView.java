/*
 * Image view that clips its drawing to a rounded rectangle the size of the view. The corner radius
 * comes from setRadius and defaults to 0, which gives square corners.
 */
package com.norvavel.photos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundRectCornerImageView extends ImageView {
    private Path path;
    private RectF rect;
    private float radius = 0;
    /*
     * Do not deal with padding now......
     */
    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPath();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    public RoundRectCornerImageView(Context context) {
        super(context);
        initPath();
    }

    private void initPath() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is applied before super.onDraw, so the image itself is drawn inside the rounded
        // outline.
        rect = new RectF(0,0,this.getWidth(), this.getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
    /**
     * There is no invalidate here, so a new radius shows only on the next redraw.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }
}
