/*
 * Lets the user choose one of three data types with radio buttons and then a file. It reads the
 * file as ";"-separated rows through a DataWorker and opens a plot window for it. Before plotting,
 * it records the chosen type in the application's AnalysisSettings, creating them if absent, and
 * switches on a matching display option. The last directory used is kept in a static field, so
 * every later instance of this dialog starts its file chooser there.
 */
package istu.samsroad.gui;

import istu.SamsRoad;
import istu.samsroad.AnalysisDisplaySettings;
import istu.samsroad.AnalysisSettings;
import istu.samsroad.DataWorker;
import istu.samsroad.plot.DataPanel;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class OpenDataDialog extends JInternalFrame
{
	/**
	 * Static, so it is shared by all instances and survives closing the dialog; it starts relative
	 * to the working directory.
	 */
	private static String lastPath = "./data/";
    private SamsRoad samsroad;

    private JDesktopPane desktop;
    private ButtonGroup typeGroup;
    private Container container;

    public OpenDataDialog(SamsRoad samsroad) throws HeadlessException
    {
        super(samsroad.getConstants().OPEN_DATA);
        this.samsroad = samsroad;
        
        container = getContentPane();
        initView();
        this.setFrameIcon(samsroad.getIcon());
        
        desktop = samsroad.getDesktop();
        desktop.add(this);
        pack();
    }

    private void initView()
    {
    	GridBagLayout layout = new GridBagLayout();
    	container.setLayout(layout);
        int y = 0;
        GridBagConstraints c = new GridBagConstraints();
        // fill is left at its default until the buttons are added, so the label and radio buttons
        // keep their natural width.
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.1;
        c.ipadx = 10;
        
        
        ResourceConstants constants = samsroad.getConstants();
        JLabel typeRadioLabel = new JLabel(ResourceConstants.SELECT_DATA_TYPE);
        c.gridx = 0;
        c.gridy = ++y;
        container.add(typeRadioLabel,c);
        
        typeGroup = new ButtonGroup();
        
        // the mnemonic carries the data type of the selected button
        JRadioButton grRadio = new JRadioButton(constants.OPEN_GR,true);
        grRadio.setHorizontalTextPosition(JRadioButton.RIGHT);
        // These are the type codes that displayData tests.
        grRadio.setMnemonic(DataWorker.TYPE_GR);
        
        JRadioButton srtRadio = new JRadioButton(constants.OPEN_SRT);
        srtRadio.setMnemonic(DataWorker.TYPE_SRT);
        srtRadio.setHorizontalTextPosition(JRadioButton.RIGHT);
        
        JRadioButton iriRadio = new JRadioButton (constants.OPEN_IRI);
        iriRadio.setMnemonic(DataWorker.TYPE_IRI);
        iriRadio.setHorizontalTextPosition(JRadioButton.RIGHT);
        
        typeGroup.add(grRadio);
        typeGroup.add(srtRadio);
        typeGroup.add(iriRadio);
        
        // The rows are: label 1, GR 2, SRT 3, IRI 4, and both buttons in row 5, Cancel in column 0
        // and Choose File in column 1.
        c.gridx = 0;
        c.gridy = ++y;
        container.add(grRadio, c);
        c.gridx = 0;
        c.gridy = ++y;
        container.add(srtRadio, c);
        c.gridx = 0;
        c.gridy = ++y;
        container.add(iriRadio, c);
        
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new cancelButtonL(this));
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = ++y;
        container.add(cancelButton, c);
        
        JButton openButton = new JButton(ResourceConstants.CHOOSE_FILE);
        openButton.addActionListener(new okButtonL(this));
        c.gridx = 1;
        container.add(openButton, c);
    }
    
    
    /**
     * Turns the raw rows into a plot: it updates the shared settings for the type, builds the
     * window title from the file name and the type name, converts the rows with
     * DataWorker.convertToArray for that type, and adds a DataPanel to a new container.
     */
    protected void displayData(int type, String fileName, Vector data)
    {

    	// set the analysis type and display settings for the data type
		String typeName ="";
		AnalysisSettings settings = samsroad.getAnalysisSettings();
		AnalysisDisplaySettings displaySettings = samsroad.getDisplaySettings();
		// Settings are created lazily and stored back, so later analysis runs find the same
		// object.
		if (settings==null) {
			settings = new AnalysisSettings();
			samsroad.setAnalysisSettings(settings);
		}
		if (type==DataWorker.TYPE_GR) {
			typeName = "GR";
			settings.setCurrentType(AnalysisSettings.GR);
			// This method only ever passes true to these flags, so an option switched on by an
			// earlier open stays on when another type is opened.
			displaySettings.setSubstraction(true);
		} else if (type==DataWorker.TYPE_SRT) {
			typeName = "SRT";
			settings.setCurrentType(AnalysisSettings.SRT);
			displaySettings.setSubstraction(true);
		} else if (type==DataWorker.TYPE_IRI) {
			typeName = "IRI";
			settings.setCurrentType(AnalysisSettings.IRI);
			displaySettings.setAddition(true);
		}
    	
    	// E.g. opening road.dat as SRT gives "road.dat: SRT"; a type that matches none of the
    	// three branches leaves typeName empty, giving "road.dat: ".
    	String frameName = fileName+": "+typeName;
		Container internal = samsroad.createContainer(frameName);
		
		double[][] array = DataWorker.convertToArray(type, data);
	    DataPanel panel = new DataPanel(array,typeName, type);
		
		internal.add(panel);
    }

    public class cancelButtonL implements ActionListener
    {
        private JInternalFrame frame;

        public cancelButtonL(JInternalFrame frame)
        {
            this.frame = frame;
        }

        public void actionPerformed(ActionEvent e)
        {
            frame.dispose();
        }
    }

    public class okButtonL implements ActionListener
    {
        private JInternalFrame frame;

        public okButtonL(JInternalFrame frame)
        {
            this.frame = frame;
        }

        public void actionPerformed(ActionEvent e)
        {
            JFileChooser chooser = new JFileChooser(lastPath);
            if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
            {
                File file = chooser.getSelectedFile();
                // Stored before reading, so the next chooser opens in this directory even if the
                // file turns out to be unreadable.
                lastPath = file.getParent();
                DataWorker worker = new DataWorker(samsroad.getFormatter());
                // station;GR;SRT;IRI rows; the selected button's mnemonic is the type code
                Vector data = worker.readDataFromFile(file, ";");
                // getMnemonic returns the int set in initView, i.e. one of the DataWorker type
                // codes.
                int type = typeGroup.getSelection().getMnemonic();
                // The dialog closes before the data window is built.
                frame.dispose();
                displayData(type, file.getName(), data);
            }
        }
    }
}
