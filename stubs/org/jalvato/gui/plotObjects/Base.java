/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.gui.plotObjects;

import java.awt.Component;

/**
 * The axes of a plot: their bounds and scales (0 linear, 1 log10), and the projection of plot
 * coordinates onto the screen component. Two axes map straight; a third is drawn obliquely.
 */
public class Base {

    public static final int MARGIN = 50;
    public int dimension;
    private double[] min;
    private double[] max;
    private int[] axeScales;
    private Component screen;

    public Base(double[] min, double[] max, int[] axeScales, Component screen) {
        this.dimension = min.length;
        this.min = min.clone();
        this.max = max.clone();
        this.axeScales = axeScales;
        this.screen = screen;
    }

    /**
     * The origin, then the end of each axis.
     */
    public Coord[] getCoords() {
        Coord[] coords = new Coord[dimension + 1];
        coords[0] = new Coord(min, this);
        for (int i = 0; i < dimension; i++) {
            double[] end = min.clone();
            end[i] = max[i];
            coords[i + 1] = new Coord(end, this);
        }
        return coords;
    }

    public int getAxeScale(int axis) {
        return axeScales[axis];
    }

    public double[] getMinBounds() {
        return min;
    }

    public double[] getMaxBounds() {
        return max;
    }

    public void setBounds(int axis, double min, double max) {
        this.min[axis] = min;
        this.max[axis] = max;
    }

    /**
     * Where the value lies between the bounds of the axis, from 0 to 1.
     */
    private double fraction(int axis, double value) {
        double f = (axeScales[axis] == 1) ? Math.log(value / min[axis]) / Math.log(max[axis] / min[axis])
                : (value - min[axis]) / (max[axis] - min[axis]);
        return (max[axis] == min[axis]) ? 0.5 : f;
    }

    /**
     * The value at the given fraction of the axis.
     */
    public double valueAt(int axis, double fraction) {
        return (axeScales[axis] == 1) ? min[axis] * Math.pow(max[axis] / min[axis], fraction)
                : min[axis] + fraction * (max[axis] - min[axis]);
    }

    public int[] toScreen(double[] coord) {
        double u = fraction(0, coord[0]);
        double v = fraction(1, coord[1]);
        if (dimension > 2) {
            double w = fraction(2, coord[2]);
            u = 0.7 * u + 0.3 * w;
            v = 0.7 * v + 0.3 * w;
        }
        int width = screen.getWidth() - 2 * MARGIN;
        int height = screen.getHeight() - 2 * MARGIN;
        return new int[] {MARGIN + (int) Math.round(u * width), screen.getHeight() - MARGIN - (int) Math.round(v * height)};
    }

    /**
     * The plot coordinates of a screen point on the first two axes.
     */
    public double[] fromScreen(int[] point) {
        double u = (point[0] - MARGIN) / (double) (screen.getWidth() - 2 * MARGIN);
        double v = (screen.getHeight() - MARGIN - point[1]) / (double) (screen.getHeight() - 2 * MARGIN);
        return new double[] {valueAt(0, u), valueAt(1, v)};
    }
}
