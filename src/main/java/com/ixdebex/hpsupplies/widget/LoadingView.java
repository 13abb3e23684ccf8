/*
 * Custom view that draws a spinning loading indicator, sized to 45 dp by default. On construction
 * it reads a fill color from styled attributes and builds an anti-aliased paint. It then attaches
 * a BallSpinFadeLoaderIndicator controller to this view, and drawing is handed to that controller
 * with the shared paint. The controller's animation is created on the first layout pass, then
 * started, ended or cancelled as the view is attached, hidden, shown or detached.
 */
package com.ixdebex.hpsupplies.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.ixdebex.hpsupplies.R;

public class LoadingView extends View {
    /**
     * Default width and height in dp, converted to pixels in onMeasure.
     */
    private static final int DEFAULT_SIZE = 45;
    private BaseIndicatorController mIndicatorController;
    private Paint mPaint;
    /**
     * Set on the first layout once initAnimation has run; later layouts and attach events rely on
     * it.
     */
    private boolean mHasAnimation;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(attrs, defStyleAttr);
    }

    private void initialize(AttributeSet attrs, int defStyleAttr) {
        // Index 0 of the styleable is read as the indicator color, falling back to white when the
        // attribute is absent, and the array is recycled right after.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LoadingIndicatorView);
        int color = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        applyIndicator();
    }



    private void applyIndicator() {
        mIndicatorController = new BallSpinFadeLoaderIndicator();
        // The controller needs this view as its target before initAnimation or draw are called on
        // it.
        mIndicatorController.setTarget(this);
    }

    /**
     * Set animation
     */
    void applyAnimation() {
        mIndicatorController.initAnimation();
    }


    void drawIndicator(Canvas canvas) {
        mIndicatorController.draw(canvas, mPaint);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animation only when an earlier layout already created it; on the first
        // attach, onLayout creates it instead.
        if (mHasAnimation) mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
    }

    @Override public void setVisibility(int v) {
        // Skips repeated calls with the same visibility, so the controller is not started or ended
        // twice in a row.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (v == GONE || v == INVISIBLE) {
                mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.END);
            } else {
                mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
            }
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.CANCEL);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The guard makes initAnimation run once per view instance, on the first layout.
        if (!mHasAnimation) {
            mHasAnimation = true;
            applyAnimation();
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(dp2px(DEFAULT_SIZE), widthMeasureSpec);
        int height = measureDimension(dp2px(DEFAULT_SIZE), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Example with defaultSize 90 px: EXACTLY 200 gives 200, AT_MOST 60 gives 60, AT_MOST 300
     * gives 90, UNSPECIFIED gives 90.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        } else {
            result = defaultSize;
        }
        return result;
    }

    private int dp2px(int dpValue) {
        // The cast truncates toward zero, so 45 dp at density 1.5 gives 67 px.
        return (int) (getContext().getResources().getDisplayMetrics().density * dpValue);
    }
}
