/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.gui;

/**
 * Told of clicks on a PlotPanel, in plot coordinates.
 */
public interface PointRequester {

    public void addPointAt(int plotIndex, double x, double y);

    public void removePointAt(int plotIndex, double x, double y);
}
