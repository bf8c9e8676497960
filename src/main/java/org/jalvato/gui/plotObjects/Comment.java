/*
 * A label that reports whether a screen point hits it exactly, and draws itself through Label.plot
 * when asked to note.
 */
package org.jalvato.gui.plotObjects;

import java.awt.Graphics;

public class Comment extends Label implements Noteable{

    public Comment(String t, Coord c) {
        super(t, c);
    }

    /**
     * Matches only on exact pixel equality of both screen coordinates; on a hit it draws the label
     * before returning true.
     */
    public boolean tryNote(int[] screenCoord, Graphics comp) {
        if (coord.getScreenCoordCopy()[0] == screenCoord[0] &&
                coord.getScreenCoordCopy()[1] == screenCoord[1]) {
            note(comp);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same exact-pixel test as above but draws nothing.
     */
    public boolean tryNote(int[] screenCoord) {
        if (coord.getScreenCoordCopy()[0] == screenCoord[0] &&
                coord.getScreenCoordCopy()[1] == screenCoord[1]) {
            return true;
        } else {
            return false;
        }
    }

    public void note(Graphics comp) {
        super.plot(comp);
    }
}
