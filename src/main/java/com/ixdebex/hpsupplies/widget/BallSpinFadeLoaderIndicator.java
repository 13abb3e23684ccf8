/*
 * Keeps a scale and an alpha for each ball, both starting at full size and full opacity.
 * createAnimation makes two repeating animators per ball that write into these arrays and request
 * a redraw. draw reads the arrays to paint each ball at its place on the ring. Start delays step
 * by an eighth of the cycle per ball, so neighbouring balls reach their smallest, faintest point
 * one after another.
 */
package com.ixdebex.hpsupplies.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Eight balls on a circle; each one shrinks and fades in turn, so the fade runs round the ring.
 */
public class BallSpinFadeLoaderIndicator extends BaseIndicatorController {
    private static final int BALL_COUNT = 8;
    private static final long DURATION = 1000;

    private final float[] mScales = new float[BALL_COUNT];
    private final int[] mAlphas = new int[BALL_COUNT];

    public BallSpinFadeLoaderIndicator() {
        for (int i = 0; i < BALL_COUNT; i++) {
            mScales[i] = 1f;
            mAlphas[i] = 255;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The ball radius is a tenth of the shorter side, and the ring is inset by that radius so
        // the balls stay inside; a 100 px square gives radius 10 and ring 40.
        float radius = Math.min(getWidth(), getHeight()) / 10f;
        float ring = Math.min(getWidth(), getHeight()) / 2f - radius;
        for (int i = 0; i < BALL_COUNT; i++) {
            // Ball i sits at i/8 of a turn, so balls are 45 degrees apart. They start at the right
            // and go clockwise, since screen y points down.
            double angle = 2 * Math.PI * i / BALL_COUNT;
            canvas.save();
            canvas.translate(getWidth() / 2f + (float) (ring * Math.cos(angle)),
                    getHeight() / 2f + (float) (ring * Math.sin(angle)));
            // Scaling after the translate shrinks the ball around its own center, which is why it
            // is drawn at 0,0.
            canvas.scale(mScales[i], mScales[i]);
            paint.setAlpha(mAlphas[i]);
            canvas.drawCircle(0, 0, radius, paint);
            // restore undoes this ball's translate and scale before the next ball is drawn.
            canvas.restore();
        }
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < BALL_COUNT; i++) {
            final int index = i;
            // The delay is i eighths of the 1000 ms cycle, so ball 3 starts after 375 ms.
            long delay = i * DURATION / BALL_COUNT;

            // Scale runs 1 → 0.4 → 1 over each cycle, while alpha runs 255 → 77 → 255 alongside
            // it.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.4f, 1f);
            scaleAnim.setDuration(DURATION);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delay);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mScales[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });

            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 77, 255);
            alphaAnim.setDuration(DURATION);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setStartDelay(delay);
            alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mAlphas[index] = (int) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }
        return animators;
    }
}
