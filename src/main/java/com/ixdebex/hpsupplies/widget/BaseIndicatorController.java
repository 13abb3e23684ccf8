package com.ixdebex.hpsupplies.widget;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Draws a loading indicator into its target view and drives the animators that redraw it.
 */
public abstract class BaseIndicatorController {
    private View mTarget;
    private List<Animator> mAnimators;

    public void setTarget(View target) {
        this.mTarget = target;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public void postInvalidate() {
        mTarget.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * @return the animators, not yet started
     */
    public abstract List<Animator> createAnimation();

    /**
     * Creates the animators (once the target has its size) and starts them.
     */
    public void initAnimation() {
        mAnimators = createAnimation();
        setAnimationStatus(AnimStatus.START);
    }

    public void setAnimationStatus(AnimStatus status) {
        // Nothing to do before the first layout has created the animators.
        if (mAnimators == null) {
            return;
        }
        for (Animator animator : mAnimators) {
            if (status == AnimStatus.START) {
                if (!animator.isStarted()) animator.start();
            } else if (status == AnimStatus.END) {
                animator.end();
            } else {
                animator.cancel();
            }
        }
    }

    public enum AnimStatus {
        START, END, CANCEL
    }
}
