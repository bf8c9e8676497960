/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.gui.plotObjects;

/**
 * A coordinate placed relative to a base.
 */
public class RelativeCoord extends Coord {

    public RelativeCoord(double[] plotCoord, Base base) {
        super(plotCoord, base);
    }
}
