package com.solnelor.shiyi.widget.avi.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.util.List;

/**
 * Draws one kind of spinner into its target view and animates it. createAnimation builds and
 * starts the animators; the view starts them through startAnimation and stops them through
 * stopAnimation.
 */
public abstract class BaseIndicatorController {

    private View mTarget;
    private List<Animator> mAnimators;

    public void setTarget(View target) {
        this.mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    /**
     * setTarget must be called first; both sizes are read from the target.
     */
    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();

    public void startAnimation() {
        // Calling again while running doesn't build a second set.
        if (mAnimators == null) {
            mAnimators = createAnimation();
        }
    }

    public void stopAnimation() {
        if (mAnimators != null) {
            for (Animator animator : mAnimators) {
                animator.cancel();
            }
            // Cleared so the next startAnimation builds fresh animators.
            mAnimators = null;
        }
    }
}
