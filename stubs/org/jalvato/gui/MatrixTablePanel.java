/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A table of the rows of a matrix.
 */
public class MatrixTablePanel extends JPanel {

    public MatrixTablePanel(final double[][] data) {
        super(new BorderLayout());
        JTable table = new JTable(new AbstractTableModel() {
            public int getRowCount() {
                return data.length;
            }

            public int getColumnCount() {
                return (data.length == 0) ? 0 : data[0].length;
            }

            public Object getValueAt(int row, int col) {
                return new Double(data[row][col]);
            }
        });
        add(new JScrollPane(table), BorderLayout.CENTER);
    }
}
