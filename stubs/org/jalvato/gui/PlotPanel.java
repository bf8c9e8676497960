/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.jalvato.gui.components.DatasFrame;
import org.jalvato.gui.plotObjects.Base;
import org.jalvato.gui.plotObjects.BaseScalesDependant;
import org.jalvato.gui.plotObjects.Label;
import org.jalvato.gui.plotObjects.Noteable;
import org.jalvato.gui.plots.Plot;

/**
 * A toolbar over a drawing area that paints the axes, every plot and every plotable. Bounds that
 * are not fixed follow the data.
 */
public class PlotPanel extends JPanel {

    public JToolBar toolBar = new JToolBar();
    protected String[] axesLabels;
    private Vector plots = new Vector();
    private Vector plotables = new Vector();
    private boolean[] fixed;
    private Base base;
    private PointRequester requester;
    private JComponent canvas = new canvas();

    public PlotPanel(double[] min, double[] max, int[] axeScales, String[] axesLabels) {
        super(new BorderLayout());
        this.axesLabels = axesLabels;
        this.fixed = new boolean[min.length];
        this.base = new Base(min, max, axeScales, canvas);
        JButton button = new JButton("Datas");
        button.setToolTipText("Show the data tables");
        button.addActionListener(new datasL());
        toolBar.add(button);
        add(toolBar, BorderLayout.NORTH);
        canvas.setPreferredSize(new Dimension(600, 400));
        canvas.setBackground(Color.white);
        MouseAdapter mouse = new mouseL();
        canvas.addMouseListener(mouse);
        canvas.addMouseMotionListener(mouse);
        add(canvas, BorderLayout.CENTER);
    }

    public void addPlot(double[][] data, String name, String type, Color c) {
        plots.add(new Plot(data, name, type, c));
        boundsChanged();
    }

    public Plot[] getPlots() {
        return (Plot[]) plots.toArray(new Plot[plots.size()]);
    }

    public Plot getPlot(int index) {
        return (Plot) plots.get(index);
    }

    public void removePlot(int index) {
        plots.remove(index);
        boundsChanged();
    }

    public void addPlotable(Label label) {
        plotables.add(label);
        repaint();
    }

    public Base getBase() {
        return base;
    }

    public void setFixedBounds(int axis, double min, double max) {
        fixed[axis] = true;
        base.setBounds(axis, min, max);
        boundsChanged();
    }

    public void setRequester(PointRequester requester) {
        this.requester = requester;
    }

    /**
     * Sets the bounds that are not fixed to the data, then updates the plotables that depend on
     * them.
     */
    private void boundsChanged() {
        for (int axis = 0; axis < fixed.length; axis++) {
            double min = Double.POSITIVE_INFINITY;
            double max = Double.NEGATIVE_INFINITY;
            for (int i = 0; i < plots.size(); i++) {
                double[][] data = getPlot(i).getDatas();
                for (int j = 0; j < data.length; j++) {
                    min = Math.min(min, data[j][axis]);
                    max = Math.max(max, data[j][axis]);
                }
            }
            if (!fixed[axis] && min <= max) {
                base.setBounds(axis, min, max);
            }
        }
        for (int i = 0; i < plotables.size(); i++) {
            if (plotables.get(i) instanceof BaseScalesDependant) {
                ((BaseScalesDependant) plotables.get(i)).updateBase();
            }
        }
        repaint();
    }

    private void paintPlots(Graphics g) {
        g.setColor(Color.white);
        g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        for (int axis = 0; axis < fixed.length; axis++) {
            if (!(base.getMinBounds()[axis] <= base.getMaxBounds()[axis])) {
                return;
            }
        }
        DecimalFormat format = new DecimalFormat("#.###");
        int[] origin = base.getCoords()[0].getScreenCoordCopy();
        for (int axis = 0; axis < fixed.length; axis++) {
            int[] end = base.getCoords()[axis + 1].getScreenCoordCopy();
            g.setColor(Color.black);
            g.drawLine(origin[0], origin[1], end[0], end[1]);
            g.drawString(axesLabels[axis], end[0] + 5, end[1] - 5);
            g.setColor(Color.gray);
            for (int k = 0; k <= 4; k++) {
                double[] tick = base.getMinBounds().clone();
                tick[axis] = base.valueAt(axis, k / 4d);
                int[] p = base.toScreen(tick);
                g.drawString(format.format(tick[axis]), p[0] - ((axis == 1) ? 45 : 10), p[1] + ((axis == 1) ? 4 : 15));
            }
        }
        Graphics clip = g.create(Base.MARGIN - 5, Base.MARGIN - 5, canvas.getWidth() - 2 * Base.MARGIN + 10,
                canvas.getHeight() - 2 * Base.MARGIN + 10);
        clip.translate(5 - Base.MARGIN, 5 - Base.MARGIN);
        for (int i = 0; i < plots.size(); i++) {
            getPlot(i).plot(clip, base);
        }
        for (int i = 0; i < plotables.size(); i++) {
            ((Label) plotables.get(i)).plot(g);
        }
    }

    public class canvas extends JComponent {
        protected void paintComponent(Graphics g) {
            paintPlots(g);
        }
    }

    public class datasL implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            new DatasFrame(PlotPanel.this);
        }
    }

    /**
     * A left click asks the requester to add a point, a right click to remove the point of the
     * latest plot that lies within a few pixels.
     */
    public class mouseL extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            int[] click = {e.getX(), e.getY()};
            if (requester == null) {
                return;
            }
            if (SwingUtilities.isRightMouseButton(e)) {
                for (int i = plots.size() - 1; i >= 0; i--) {
                    int row = getPlot(i).nearestRow(click, base);
                    if (row >= 0 && getPlot(i).distance(row, click, base) <= 4) {
                        double[] point = getPlot(i).getDatas()[row];
                        requester.removePointAt(i, point[0], point[1]);
                        return;
                    }
                }
                return;
            }
            int nearest = -1;
            double best = Double.MAX_VALUE;
            for (int i = 0; i < plots.size(); i++) {
                int row = getPlot(i).nearestRow(click, base);
                double d = (row >= 0) ? getPlot(i).distance(row, click, base) : Double.MAX_VALUE;
                if (d < best) {
                    best = d;
                    nearest = i;
                }
            }
            double[] point = base.fromScreen(click);
            requester.addPointAt(nearest, point[0], point[1]);
        }

        public void mouseMoved(MouseEvent e) {
            for (int i = 0; i < plotables.size(); i++) {
                if (plotables.get(i) instanceof Noteable) {
                    ((Noteable) plotables.get(i)).tryNote(new int[] {e.getX(), e.getY()}, canvas.getGraphics());
                }
            }
        }
    }
}
