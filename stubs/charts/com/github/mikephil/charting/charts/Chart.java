/*
 * Stand-in for the chart library the chart screens import (no registry serves it in a matching
 * version): the members those screens call, written for this app.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A view that draws its data inside the view, scaled so that the x range fills the width and the
 * y range, zero included, fills the height. It pans with a drag and zooms with a pinch.
 */
public abstract class Chart<D extends ChartData<?>> extends View {
    protected D mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mPhaseY = 1f;
    private final Description mDescription = new Description();
    private boolean mTouchEnabled, mDragEnabled, mScaleEnabled, mPinchZoom;
    private float mScaleX = 1f, mScaleY = 1f, mOffsetX, mLastTouchX;
    private final ScaleGestureDetector mScaleDetector;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScaleX *= detector.getScaleFactor();
                if (mPinchZoom) mScaleY *= detector.getScaleFactor();
                invalidate();
                return true;
            }
        });
    }

    public Description getDescription() { return mDescription; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setData(D data) {
        mData = data;
        invalidate();
    }

    /** Grows the values from zero to their height over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) return false;
        if (mScaleEnabled) mScaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mDragEnabled && event.getPointerCount() == 1) {
            mOffsetX += event.getX() - mLastTouchX;
            invalidate();
        }
        mLastTouchX = event.getX();
        return true;
    }

    /** Screen x of a value at x: each whole x has an equal slot across the width. */
    protected float pixelX(float x) {
        float range = Math.max(1f, mData.getXMax() - mData.getXMin() + 1);
        return mOffsetX + (x - mData.getXMin() + 0.5f) / range * getWidth() * mScaleX;
    }

    /** Screen y of a value at y, with zero's line kept inside the view. */
    protected float pixelY(float y) {
        float min = Math.min(0f, mData.getYMin()), max = Math.max(0f, mData.getYMax());
        float range = Math.max(1f, max - min);
        float zero = getHeight() - (0f - min) / range * getHeight();
        return zero - y * mPhaseY / range * getHeight() * mScaleY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (mData != null && mData.getEntryCount() > 0) {
            drawData(canvas);
        }
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - 8, getHeight() - 8, mPaint);
    }

    protected abstract void drawData(Canvas canvas);

    /**
     * Writes the chart's picture as title.png into the folder at path under external storage.
     * @return true when the file was written
     */
    public boolean saveToPath(String title, String pathOnSD) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        File file = new File(Environment.getExternalStorageDirectory() + pathOnSD, title + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
