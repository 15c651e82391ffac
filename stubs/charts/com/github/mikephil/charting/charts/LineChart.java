/*
 * Stand-in for the chart library the chart screens import (no registry serves it in a matching
 * version): the members those screens call, written for this app.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** Each data set as a line through its entries, with a circle on each entry. */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            Entry previous = null;
            for (Entry entry : set.getEntries()) {
                mPaint.setStrokeWidth(set.getLineWidth());
                mPaint.setColor(set.getColor());
                if (previous != null) {
                    canvas.drawLine(pixelX(previous.getX()), pixelY(previous.getY()), pixelX(entry.getX()), pixelY(entry.getY()), mPaint);
                }
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(pixelX(entry.getX()), pixelY(entry.getY()), set.getCircleRadius(), mPaint);
                previous = entry;
            }
        }
    }
}
