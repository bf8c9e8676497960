/*
 * Opens a new plot window with only the rows whose X value lies strictly inside a given range. It
 * copies the matching rows into a fresh two-column array and wraps it in a DataPanel of type
 * TYPE_NONE. The rows stay in their original order.
 */
package istu.samsroad.gui.actions;

import istu.SamsRoad;
import istu.samsroad.DataWorker;
import istu.samsroad.plot.DataPanel;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ZoomAction implements ActionListener
{
	private String title;
	private double[][] data;
	/**
	 * Holds the range as {xmin, xmax}; when it is null, actionPerformed does nothing.
	 */
	private double[] xranges = null;
	
	public ZoomAction(String title, double[][] data, double[] xranges)
	{
		this.title = title;
		this.xranges = xranges;
		this.data = data;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// if no bounds are set, return
		if (xranges == null) {
			return;
		}
		
		double xmin = xranges[0]; double xmax = xranges[1];
		Vector copy = new Vector();
		for (int i = 0; i < data.length; i++) {
			// Strict comparisons exclude rows on the bounds, e.g. X values 1, 2, 3, 4 with range
			// {1, 4} keep only 2 and 3; a range with xmin >= xmax keeps nothing and yields an
			// empty panel.
			if (data[i][0] > xmin && data[i][0] < xmax) {
				copy.add(data[i]);
			}
		}
		
		// convert to double[][]
		int size = copy.size();
		// Only the first two columns of each row are kept, so any extra columns are dropped.
		double[][] array = new double[size][2];
		for (int i = 0; i < size; i++) {
			double[] row = (double[])copy.get(i);
			array[i][0] = row[0];
			array[i][1] = row[1];
		}
		
		DataPanel panel = new DataPanel(array, title, DataWorker.TYPE_NONE);
		SamsRoad samsroad = SamsRoad.getInstance();
		// The new window reuses the title of the zoomed plot.
		Container container = samsroad.createContainer(title);
		container.add(panel);
	}
}
