/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.gui.plots;

import java.awt.Color;
import java.awt.Graphics;

import org.jalvato.gui.plotObjects.Base;

/**
 * The rows of one plot, drawn as "LINE" (a polyline through the rows), "BAR" (a vertical bar
 * from the bottom of the y range up to each row) or "SCATTER" (dots).
 */
public class Plot {

    private String name;
    private double[][] datas;
    private String type;
    private Color color;

    public Plot(double[][] datas, String name, String type, Color color) {
        this.datas = datas;
        this.name = name;
        this.type = type;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public double[][] getDatas() {
        return datas;
    }

    /**
     * The screen point of the bottom of the bar at the given row.
     */
    private int[] bottom(int row, Base base) {
        double[] low = datas[row].clone();
        low[1] = base.getMinBounds()[1];
        return base.toScreen(low);
    }

    public void plot(Graphics g, Base base) {
        g.setColor(color);
        int[] last = null;
        for (int i = 0; i < datas.length; i++) {
            int[] p = base.toScreen(datas[i]);
            if ("BAR".equals(type)) {
                int[] b = bottom(i, base);
                g.fillRect(p[0] - 1, Math.min(p[1], b[1]), 3, Math.abs(b[1] - p[1]) + 1);
            } else if ("SCATTER".equals(type)) {
                g.fillOval(p[0] - 2, p[1] - 2, 5, 5);
            } else if (last != null) {
                g.drawLine(last[0], last[1], p[0], p[1]);
            }
            last = p;
        }
    }

    /**
     * The distance in pixels from the screen point to the given row, to anywhere on it for a bar.
     */
    public double distance(int row, int[] screen, Base base) {
        int[] p = base.toScreen(datas[row]);
        double dy = screen[1] - p[1];
        if ("BAR".equals(type)) {
            int[] b = bottom(row, base);
            dy = Math.max(0, Math.max(Math.min(p[1], b[1]) - screen[1], screen[1] - Math.max(p[1], b[1])));
        }
        return Math.sqrt((screen[0] - p[0]) * (screen[0] - p[0]) + dy * dy);
    }

    /**
     * The index of the row nearest to the screen point, -1 for an empty plot.
     */
    public int nearestRow(int[] screen, Base base) {
        int nearest = -1;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < datas.length; i++) {
            double d = distance(i, screen, base);
            if (nearest < 0 || d < best) {
                nearest = i;
                best = d;
            }
        }
        return nearest;
    }
}
