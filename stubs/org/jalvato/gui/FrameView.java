/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.gui;

import javax.swing.JFrame;

/**
 * A window that shows a plot panel.
 */
public class FrameView extends JFrame {

    public FrameView(PlotPanel panel) {
        getContentPane().add(panel);
        pack();
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setVisible(true);
    }
}
