/*
 * Shows a small window with Cancel and Choose File buttons. Choose File opens a file chooser in
 * ./data/ and picks the separator from the chosen file's first line. It then closes this window
 * and passes the file and separator to a new CSVChooseColumnsDialog, which it makes visible.
 * Cancel only disposes the window.
 */
package istu.samsroad.gui;

import istu.SamsRoad;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;

public class OpenCSVDialog extends JInternalFrame
{
    private JDesktopPane desktop;
    
    /**
     * Initialised after the JInternalFrame constructor has run, so the content pane exists by the
     * time initView uses it.
     */
    private Container container = getContentPane();
    private SamsRoad samsroad;

    public OpenCSVDialog(SamsRoad samsroad) throws HeadlessException
    {
        // OPEN_DATA is a static field reached through the instance returned by getConstants.
        super(samsroad.getConstants().OPEN_DATA);
        this.samsroad = samsroad;
        
        initView();
        this.setFrameIcon(samsroad.getIcon());
        
        desktop = samsroad.getDesktop();
        desktop.add(this);
        pack();
    }

    private void initView()
    {
    	GridBagLayout gbLayout = new GridBagLayout();
    	container.setLayout(gbLayout);
        // y is incremented before first use, so both buttons share grid row 1, Cancel in column 0
        // and Choose File in column 1.
        int y = 0;
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.1;
        c.ipadx = 10;
        

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new cancelButtonL(this));
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = ++y;
        container.add(cancelButton, c);
        
        ResourceConstants constants = samsroad.getConstants();
        JButton openButton = new JButton(constants.CHOOSE_FILE);
        openButton.addActionListener(new okButtonL(this));
        
        c.gridx = 1;
        container.add(openButton, c);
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
            // The start directory is resolved against the working directory and is not remembered
            // between openings.
            JFileChooser chooser = new JFileChooser("./data/");
            if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
            {
                File file = chooser.getSelectedFile();
                // the header line tells the separator: ";" where it holds one, "," otherwise
                String seperator = ",";
                try
                {
                    BufferedReader reader = new BufferedReader(new FileReader(file));
                    // Only the first line is read, so a semicolon that appears only in later rows
                    // is not seen; e.g. a header "time;speed" gives ";", while "time,speed" or an
                    // empty file (null header) keeps ",".
                    String header = reader.readLine();
                    reader.close();
                    if (header != null && header.indexOf(';') >= 0)
                    {
                        seperator = ";";
                    }
                }
                catch (IOException ex)
                {
                    // A read failure is only printed, and the dialog still proceeds with the
                    // default ",".
                    ex.printStackTrace();
                }
                frame.dispose();
                // The new dialog adds itself to the desktop in its constructor, so setVisible is
                // all that is needed here.
                new CSVChooseColumnsDialog(seperator, file).setVisible(true);
            }
        }
    }
}
