/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.gui.plotObjects;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A text drawn at the screen point of its coordinate.
 */
public class Label {

    protected String label;
    protected Coord coord;
    protected Color color;

    public Label(String label, Coord coord, Color color) {
        this.label = label;
        this.coord = coord;
        this.color = color;
    }

    public Label(String label, Coord coord) {
        this(label, coord, Color.black);
    }

    public void plot(Graphics g) {
        int[] p = coord.getScreenCoordCopy();
        g.setColor(color);
        g.drawString(label, p[0], p[1]);
    }
}
