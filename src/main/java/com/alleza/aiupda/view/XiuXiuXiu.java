/*
 * Custom view that draws expanding, fading rings from its centre. While running, start drives a
 * runnable that creates a ValueAnimator from the minimum radius to half the smaller side, then
 * re-posts itself every mSpeed ms. onDraw draws one circle per live animator, fades it as the
 * radius grows, drops animators that have reached the maximum, and redraws every 10 ms while any
 * remain. stop only halts new rings; rings already growing play out.
 */
package com.alleza.aiupda.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description : 波纹动画
 */

public class XiuXiuXiu extends View {
    private float mMiniRadius = 100;
    /**
     * Set in onSizeChanged and 0 until the view has a size.
     */
    private float mMaxRadius;

    /**
     * The time one ring takes to grow. With the defaults of 5000 ms per ring and a new ring every
     * 1000 ms, about five rings are on screen at once.
     */
    private long mWaveDuration = 5000;
    private long mSpeed = 1000;
    private Paint mWavePaint;
    /**
     * The top byte is zero, but onDraw sets the paint alpha before each circle, so the alpha in
     * this constant never shows.
     */
    private int mWaveColor = 0xBDAFFF;
    private Interpolator mInterpolator = new LinearInterpolator();
    private List<ValueAnimator> mAnimatorList = new ArrayList<>();
    private boolean mIsRunning = false;

    public XiuXiuXiu(Context context) {
        this(context, null);
    }

    public XiuXiuXiu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XiuXiuXiu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWavePaint.setStyle(Paint.Style.STROKE);
        mWavePaint.setStrokeWidth(4);
        mWavePaint.setColor(mWaveColor);
        mWavePaint.setDither(true);
    }

    public void start() {
        // The guard keeps a second chain of posts from starting, which would double the ring rate.
        if (!mIsRunning) {
            mIsRunning = true;
            mWaveRunnable.run();
        }
    }

    public boolean isStart() {
        return mIsRunning;
    }

    public void stop() {
        mIsRunning = false;
        // Only the pending post is removed. Existing animators keep running and onDraw keeps
        // drawing them.
        removeCallbacks(mWaveRunnable);
    }

    public void setColor(int color) {
        mWaveColor = color;
        mWavePaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setDuration(long duration) {
        mWaveDuration = duration;
    }

    public void setSpeed(long speed) {
        mSpeed = speed;
    }

    public float getMiniRadius() {
        return mMiniRadius;
    }

    private Runnable mWaveRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newWaveAnimator();
                invalidate();
                // The runnable re-posts itself only while running, which makes it a repeating loop
                // that stop breaks.
                postDelayed(mWaveRunnable, mSpeed);
            }
        }
    };


    private ValueAnimator newWaveAnimator() {
        ValueAnimator animator = new ValueAnimator();
        // The radius, duration and interpolator are read now, so later setter calls or size
        // changes affect only new rings.
        animator.setFloatValues(mMiniRadius, mMaxRadius);
        animator.setDuration(mWaveDuration);
        animator.setRepeatCount(0);
        animator.setInterpolator(mInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        // The update listener is empty. Redraws come from the invalidate in the runnable and from
        // onDraw's own delayed invalidate.
        mAnimatorList.add(animator);
        animator.start();
        return animator;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
//        根据宽高决定
        mMaxRadius = Math.min(w, h) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<ValueAnimator> iterator = mAnimatorList.iterator();
        while (iterator.hasNext()) {
            ValueAnimator animator = iterator.next();
            // The boxed Float is compared with mMaxRadius boxed, so a ring is removed only when
            // its value exactly equals the end radius.
            if (!animator.getAnimatedValue().equals(mMaxRadius)) {
                //valueanimator里获取动画过程中的变化数据
                mWavePaint.setAlpha(getAlpha((Float) animator.getAnimatedValue()));
                float currentRadius = (float) animator.getAnimatedValue();
                canvas.drawArc(getMeasuredWidth()/2-currentRadius, getMeasuredHeight()/2-currentRadius,
                        getMeasuredWidth()/2+currentRadius, getMeasuredHeight()/2+currentRadius,0,360,false,mWavePaint);
            } else {
                animator.cancel();
                iterator.remove();
            }
        }
        // Redraws keep going every 10 ms while any ring remains, even after stop.
        if (mAnimatorList.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    private int getAlpha(float currentRadius) {
        //透明度和半径的百分比的反比
        int alpha=1;
        if (mMaxRadius>0){
            // With min 100 and max 300, a radius of 200 gives 255*(1-100/200)=127, a radius of 100
            // gives 255, and a radius of 300 gives 0. With no size yet, the result is 1.
            alpha = (int) (255 * (1 - (currentRadius - mMiniRadius) / (mMaxRadius - mMiniRadius)));
            return alpha;
        }
        return alpha;
    }
}
