/*
 * Stand-in for the chart library the chart screens import (no registry serves it in a matching
 * version): the members those screens call, written for this app.
 */
package com.github.mikephil.charting.components;

/** The text a chart writes in its lower right corner. */
public class Description {
    private String text = "";

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
