/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.gui.plotObjects;

/**
 * A point in plot coordinates, with its screen point under the base's current projection.
 */
public class Coord {

    protected double[] plotCoord;
    protected Base base;

    public Coord(double[] plotCoord, Base base) {
        this.plotCoord = plotCoord;
        this.base = base;
    }

    public double[] getPlotCoordCopy() {
        return plotCoord.clone();
    }

    public int[] getScreenCoordCopy() {
        return base.toScreen(plotCoord);
    }
}
