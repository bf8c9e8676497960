/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.gui.components;

/**
 * The rows of the plots that share one name, shown in one tab of a DatasFrame.
 */
public class TabData {

    private String name;
    private double[][] data;

    public TabData(String name, double[][] data) {
        this.name = name;
        this.data = data;
    }

    /**
     * Adds the rows below the others.
     */
    public void appendData(double[][] rows) {
        double[][] all = new double[data.length + rows.length][];
        System.arraycopy(data, 0, all, 0, data.length);
        System.arraycopy(rows, 0, all, data.length, rows.length);
        data = all;
    }

    public double[][] getData() {
        return data;
    }
}
