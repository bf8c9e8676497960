/*
 * Lets the user pick which header columns of a delimited text file become the X and Y axes, then
 * plots those two columns in a new window. The constructor reads the header through a DataWorker
 * built with the application's number formatter, fills two combo boxes with the column titles and
 * adds the frame to the desktop without showing it, so the caller must call setVisible. Pressing
 * OK reads the two chosen columns with the same separator, closes this frame and opens a container
 * holding a DataPanel.
 */
package istu.samsroad.gui;

import istu.SamsRoad;
import istu.samsroad.DataWorker;
import istu.samsroad.batch.NumberFormatter;
import istu.samsroad.plot.DataPanel;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

public class CSVChooseColumnsDialog extends JInternalFrame
{
	/**
	 * Passed to both readFileHeader and readColumnsFromFile, so the titles and the data rows are
	 * split the same way.
	 */
	private String seperator;
	private File file;
	protected JComboBox xCombo;
	protected JComboBox yCombo;
	private Container container;
	protected SamsRoad samsroad;
	protected DataWorker worker;
	
	public CSVChooseColumnsDialog(String seperator, File file)
	{
		// Title, then resizable, closable, maximizable and iconifiable, all enabled.
		super("Choose Columns", true, true, true, true);
		
		this.seperator = seperator;
		this.file = file;
		container = getContentPane();
		
		samsroad = SamsRoad.getInstance();
		Icon icon = samsroad.getIcon();
		this.setFrameIcon(icon);
		
		NumberFormatter formatter = samsroad.getFormatter();
		worker = new DataWorker(formatter);
		
		// initView must run before pack so pack can size the frame to the finished grid.
		initView();
		pack();
		
		samsroad.getDesktop().add(this);
	}

	private void initView()
	{
		
		GridBagLayout layout = new GridBagLayout();
		container.setLayout(layout);
		int y = 0;
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 0.1;
		c.ipadx = 10;
		c.fill = GridBagConstraints.HORIZONTAL;
		
		// The header is read during construction, so the file is opened once here and again when
		// OK is pressed.
		Vector titles = worker.readFileHeader(file, seperator);
		
		JLabel mainLabel = new JLabel("Select the column names for axes");
		container.add(mainLabel, c);
		
		c.gridy = ++y;
		c.gridx = 0;
		JLabel xLabel = new JLabel("X Axis");
		container.add(xLabel, c);
		
		c.gridx = 1;
		// Both combos are built from the same titles, so index i means header column i in either
		// box, which the OK handler relies on.
		xCombo = new JComboBox(titles);
		container.add(xCombo, c);
		
		c.gridy = ++y;
		c.gridx = 0;
		JLabel yLabel = new JLabel("Y Axis");
		container.add(yLabel, c);
		
		c.gridx = 1;
		yCombo = new JComboBox(titles);
		container.add(yCombo, c);
		
		c.gridy = ++y;
		c.gridx = 0;
		
		JButton cancelButton = new JButton("Cancel");
		// The listeners hold the frame only so they can dispose it.
		cancelButton.addActionListener(new onCancelL(this));
		container.add(cancelButton, c);
		
		c.gridx = 1;
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new onOkL(this));
		container.add(okButton, c);
	}

	public class onCancelL implements ActionListener
	{
		private JInternalFrame frame;

		public onCancelL(JInternalFrame frame)
		{
			this.frame = frame;
		}

		public void actionPerformed(ActionEvent e)
		{
			frame.dispose();
		}
	}

	public class onOkL implements ActionListener
	{
		private JInternalFrame frame;

		public onOkL(JInternalFrame frame)
		{
			this.frame = frame;
		}

		public void actionPerformed(ActionEvent e)
		{
			// the combo indexes are the column indexes of the header
			double[][] data = worker.readColumnsFromFile(file, seperator, xCombo.getSelectedIndex(),
					yCombo.getSelectedIndex());
			// The Y column title names both the panel and the new window, e.g. file data.csv and
			// column speed give the window title "data.csv: speed".
			String name = (String) yCombo.getSelectedItem();
			// This frame is disposed before the result window is created, so only the plot
			// remains.
			frame.dispose();
			Container internal = samsroad.createContainer(file.getName() + ": " + name);
			internal.add(new DataPanel(data, name, DataWorker.TYPE_NONE));
		}
	}
}
