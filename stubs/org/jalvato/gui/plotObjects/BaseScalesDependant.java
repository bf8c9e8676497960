/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.gui.plotObjects;

/**
 * A plotable told when the bounds of its base change.
 */
public interface BaseScalesDependant {

    public void updateBase();
}
