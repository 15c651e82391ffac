/*
 * Stand-in for the chart library the chart screens import (no registry serves it in a matching
 * version): the members those screens call, written for this app.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** Soft colours, bars in turn. */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(150, 200, 240), Color.rgb(240, 190, 140), Color.rgb(170, 220, 160),
            Color.rgb(230, 160, 180), Color.rgb(240, 230, 150)
    };
}
