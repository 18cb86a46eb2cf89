package com.solnelor.shiyi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows whatever drawable it holds, and its background, cut to the largest
 * circle that fits its bounds. The view is clipped while drawing, so Glide's cross-fade drawables
 * show round too.
 */
public class CircleImageView extends ImageView {

    /**
     * Built in onSizeChanged, so it always matches the current size.
     */
    private final Path circle = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CENTER_CROP fills the whole bounds, so the circle has no empty areas inside it.
        setScaleType(ScaleType.CENTER_CROP);
        // Hardware canvases only clip to paths from API 18 on.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circle.reset();
        // Radius is half the shorter side: a 200×100 view gets a circle of radius 50 centred at
        // (100, 50).
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    // Clipping in draw() makes the background round as well as the picture.
    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(circle);
        super.draw(canvas);
        // Restoring removes the clip, so anything drawn after this view isn't cut to the circle.
        canvas.restoreToCount(save);
    }
}
