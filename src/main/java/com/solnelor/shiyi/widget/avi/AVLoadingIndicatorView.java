/*
 * Draws a spinner through a controller and ties its animation to visibility and window attachment.
 * The view owns one anti-aliased white fill paint and hands it to the controller on each draw. The
 * controller uses the view as its target for width and height. The animation starts only when the
 * view is both visible and attached: on attach if already visible, or on becoming visible if
 * already attached. It stops on detach or on any state other than VISIBLE.
 */
package com.solnelor.shiyi.widget.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solnelor.shiyi.widget.avi.indicator.BaseIndicatorController;
import com.solnelor.shiyi.widget.avi.indicator.SemiCircleSpinIndicator;

/**
 * A spinning loading indicator (a white arc). It spins while it is shown and attached to a
 * window, and stops when hidden or detached.
 */
public class AVLoadingIndicatorView extends View {

    private final Paint mPaint = new Paint();
    private final BaseIndicatorController mIndicatorController = new SemiCircleSpinIndicator();

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mIndicatorController.setTarget(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 30dp square, for example 60px at density 2. resolveSize takes the exact size
        // under an EXACTLY spec and caps the request under an AT_MOST spec.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mIndicatorController.draw(canvas, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            mIndicatorController.startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // startAnimation only builds animators when none are held, so stopping here lets a later
        // attach start fresh ones.
        mIndicatorController.stopAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // The window token is null before attachment; in that case onAttachedToWindow starts
            // the animation instead.
            if (getWindowToken() != null) {
                mIndicatorController.startAnimation();
            }
        } else {
            mIndicatorController.stopAnimation();
        }
    }
}
