/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.gui.plotObjects;

import java.awt.Graphics;

/**
 * A plotable asked, as the mouse moves, whether it lies at the mouse point.
 */
public interface Noteable {

    public boolean tryNote(int[] screenCoord, Graphics comp);

    public boolean tryNote(int[] screenCoord);

    public void note(Graphics comp);
}
