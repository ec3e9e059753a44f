/*
 * Draws the image through a rounded clip. Each onDraw rebuilds a path from the view's current size
 * and clips the canvas before the normal drawing runs.
 */
package org.privilio.beesport.sport.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to rounded corners (6 dp).
 */
public class BeeRoundBorderImageView extends ImageView {

    /**
     * The path and rect are reused across frames so that onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public BeeRoundBorderImageView(Context context) {
        super(context);
    }

    public BeeRoundBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeeRoundBorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts 6 dp to pixels by screen density, e.g. 6 × 3.0 = 18 px on a density-3 screen.
        float radius = 6 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        // Clears the previous frame's shape; without this, each draw would add another rounded
        // rectangle to the path.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip must come before super.onDraw, since only drawing done after it is clipped.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
