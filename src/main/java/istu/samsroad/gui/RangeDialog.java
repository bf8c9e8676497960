/*
 * Opens an internal frame with two text fields and Cancel and OK buttons. OK reads both fields
 * with the shared formatter in its current locale, closes the dialog, then runs ZoomAction on the
 * panel's title and data with the range, or with null.
 */
package istu.samsroad.gui;

import istu.SamsRoad;
import istu.samsroad.batch.NumberFormatter;
import istu.samsroad.gui.actions.ZoomAction;
import istu.samsroad.plot.DataPanel;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Asks for an x range and hands it to ZoomAction, which opens the points strictly inside it in a
 * new plot. A field left empty or not a number gives ZoomAction no range.
 */
public class RangeDialog extends JInternalFrame
{
	private DataPanel panel;
	private JTextField fromField = new JTextField(10);
	private JTextField toField = new JTextField(10);

	public RangeDialog(DataPanel panel)
	{
		// Resizable and closable.
		super("Open Range", true, true);
		this.panel = panel;
		SamsRoad samsroad = SamsRoad.getInstance();
		Container container = getContentPane();
		container.setLayout(new GridLayout(3, 2));
		container.add(new JLabel("From X"));
		container.add(fromField);
		container.add(new JLabel("To X"));
		container.add(toField);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new cancelButtonL());
		container.add(cancelButton);
		JButton okButton = new JButton(ResourceConstants.OK);
		okButton.addActionListener(new okButtonL());
		container.add(okButton);
		this.setFrameIcon(samsroad.getIcon());
		pack();
		// Added to the desktop but not shown; the caller has to make it visible.
		samsroad.getDesktop().add(this);
	}

	public class cancelButtonL implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			dispose();
		}
	}

	public class okButtonL implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			NumberFormatter formatter = SamsRoad.getInstance().getFormatter();
			// Read in the formatter's current locale, so under Locale.GERMAN the text "101,5" is
			// read as 101.5.
			double[] xranges = {formatter.read(fromField.getText()), formatter.read(toField.getText())};
			if (Double.isNaN(xranges[0]) || Double.isNaN(xranges[1]))
			{
				xranges = null;
			}
			// The dialog closes whether or not a range was read.
			dispose();
			new ZoomAction(panel.getTitle(), panel.getData(), xranges).actionPerformed(e);
		}
	}
}
