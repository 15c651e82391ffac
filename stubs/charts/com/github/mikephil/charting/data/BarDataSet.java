/*
 * Stand-in for the chart library the chart screens import (no registry serves it in a matching
 * version): the members those screens call, written for this app.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
