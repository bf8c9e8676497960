/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.gui;

import java.awt.Color;

/**
 * A plot panel with three axes, drawn in a fixed oblique projection.
 */
public class Plot3DPanel extends PlotPanel {

    public Plot3DPanel(double[] min, double[] max, int[] axeScales, String[] axesLabels) {
        super(min, max, axeScales, axesLabels);
    }

    public void addPlot(double[][] data, String name, String type) {
        addPlot(data, name, type, Color.blue);
    }
}
