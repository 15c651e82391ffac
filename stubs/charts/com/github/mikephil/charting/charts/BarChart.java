/*
 * Stand-in for the chart library the chart screens import (no registry serves it in a matching
 * version): the members those screens call, written for this app.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Each entry as a bar from zero to its value, coloured in turn from its data set's colours. */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float halfBar = (pixelX(1) - pixelX(0)) * 0.4f;
        for (BarDataSet set : mData.getDataSets()) {
            int i = 0;
            for (BarEntry entry : set.getEntries()) {
                mPaint.setColor(set.getColors()[i++ % set.getColors().length]);
                float x = pixelX(entry.getX());
                canvas.drawRect(x - halfBar, Math.min(pixelY(entry.getY()), pixelY(0)), x + halfBar, Math.max(pixelY(entry.getY()), pixelY(0)), mPaint);
            }
        }
    }
}
