/*
 * Builds an internal frame that shows the data of every plot on a plot panel as tables, one tab
 * per plot name. The constructor groups the panel's plots by name into TabData entries in a
 * Hashtable, turns each entry into a MatrixTablePanel tab, then adds the frame to the SamsRoad
 * desktop and shows it. Plots that share a name have their data appended into one tab.
 */
package org.jalvato.gui.components;

import istu.SamsRoad;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jalvato.gui.MatrixTablePanel;
import org.jalvato.gui.PlotPanel;
import org.jalvato.gui.plots.Plot;

public class DatasFrame extends JInternalFrame {

    private PlotPanel plotPanel;
    private JPanel panel;
    /**
     * Maps plot name to TabData; filled only by groupPlots.
     */
    private Hashtable groups;

    public DatasFrame(PlotPanel p) {

        super("Datas", true, true, true, true);
        this.plotPanel = p;
        this.groups = new Hashtable();
        // Must run before setContentPane, because panel stays null until setPanel assigns it.
        setPanel();
        setContentPane(panel);
        pack();
        SamsRoad samsroad = SamsRoad.getInstance();
        samsroad.getDesktop().add(this);
        this.setFrameIcon(samsroad.getIcon());
        this.setVisible(true);
    }

    private void setPanel() {
        JTabbedPane panels = new JTabbedPane();
        String name;
        TabData td;

        groupPlots();
        // Tab order follows the Hashtable's key enumeration, not the order of the plots.
        for (Enumeration enu = groups.keys(); enu.hasMoreElements();) {
            name = (String) enu.nextElement();
            td = (TabData) groups.get(name);
            panels.add(new MatrixTablePanel(td.getData()), name);
        }

        this.panel = new JPanel();
        this.panel.add(panels);
    }

    private void groupPlots() {
        Plot[] plots = plotPanel.getPlots();
        String name;
        TabData td;

        for (int i = 0; i < plots.length; i++) {
            name = plots[i].getName();
            // A repeated name appends rows to the existing entry, so two plots named "a" give one
            // tab holding both data sets.
            if (groups.containsKey(name)) {
                td = (TabData) groups.get(name);
                td.appendData(plots[i].getDatas());
            } else {
                td = new TabData(name, plots[i].getDatas());
                groups.put(name, td);
            }
        }
    }
}
