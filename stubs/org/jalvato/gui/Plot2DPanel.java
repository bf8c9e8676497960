/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.gui;

import java.awt.Color;

/**
 * A plot panel with an x and a y axis.
 */
public class Plot2DPanel extends PlotPanel {

    public Plot2DPanel() {
        super(new double[] {0, 0}, new double[] {1, 1}, new int[2], new String[] {"X", "Y"});
    }

    public Plot2DPanel(double[][] data, String name, String type) {
        this();
        addPlot(data, name, type, Color.blue);
    }

    public void setAxesLabels(String x, String y) {
        axesLabels = new String[] {x, y};
        repaint();
    }
}
