/*
 * Runs the program's main window, a desktop of internal frames with menus that open data dialogs,
 * run batch analyses, switch the number locale and load dialog strings. The one instance holds the
 * analysis settings, display settings and NumberFormatter that dialogs and panels reach through
 * getInstance(), so they all work on the same objects. Each file chooser starts in the folder of
 * the last pick, kept in a static path. createContainer hands back an empty content pane whose
 * frame stays hidden until something is added to it, and startBatch and other callers depend on
 * that order.
 */
package istu;

import istu.samsroad.AnalysisDisplaySettings;
import istu.samsroad.AnalysisSettings;
import istu.samsroad.DataDisplaySettings;
import istu.samsroad.batch.BatchAnalysis;
import istu.samsroad.batch.NumberFormatter;
import istu.samsroad.fileutil.XLSReader;
import istu.samsroad.gui.OpenCSVDialog;
import istu.samsroad.gui.OpenDataDialog;
import istu.samsroad.gui.ResourceConstants;
import istu.samsroad.gui.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextArea;

/**
 * The main window: a desktop for the dialogs and plot frames, the menus that start them, and the
 * settings that they share. There is one instance, made on the first getInstance().
 */
public class SamsRoad extends JFrame
{
	/**
	 * Made lazily by getInstance; main and every other caller go through this one window.
	 */
	private static SamsRoad instance;
	/**
	 * Static, so every chooser opened through chooseFile starts where the last one ended, first at
	 * ./data/ relative to the working directory.
	 */
	private static String lastPath = "./data/";
	private JDesktopPane desktop = new JDesktopPane();
	private AnalysisSettings analysisSettings = new AnalysisSettings();
	private AnalysisDisplaySettings displaySettings = new AnalysisDisplaySettings();
	private DataDisplaySettings dataDisplaySettings = new DataDisplaySettings();
	/**
	 * Handed to batch runs and XLS readers and read by RangeDialog; localeL changes its locale in
	 * place, so every holder of this object sees the switch.
	 */
	private NumberFormatter formatter = new NumberFormatter(Locale.ENGLISH);
	private ResourceConstants constants = new ResourceConstants();
	/**
	 * Loaded from a path relative to the working directory; the same icon marks the main window
	 * and each internal frame.
	 */
	private ImageIcon icon = new ImageIcon("./res/samsroad.gif");

	private SamsRoad()
	{
		super("SamsRoad");
		setIconImage(icon.getImage());
		// The desktop is the content pane, so every internal frame added to it lives inside the
		// main window.
		setContentPane(desktop);
		setJMenuBar(createMenus());
		setSize(1000, 700);
		// Closing the window ends the whole JVM, including any batch still running.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Builds the window on the first call and returns it after that; building it also builds the
	 * menus and wires every listener.
	 */
	public static SamsRoad getInstance()
	{
		if (instance == null)
		{
			instance = new SamsRoad();
		}
		return instance;
	}

	private JMenuBar createMenus()
	{
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu(ResourceConstants.FILE);
		addItem(file, ResourceConstants.EXIT, new exitL());
		bar.add(file);

		JMenu data = new JMenu(ResourceConstants.DATA);
		addItem(data, ResourceConstants.OPEN_DATA, new openDataL());
		addItem(data, ResourceConstants.OPEN_CSV, new openCSVL());
		addItem(data, ResourceConstants.OPEN_BATCH, new openBatchL());
		// One listener class serves both items; the flag chooses between listing the split files
		// and analysing them as a batch.
		addItem(data, ResourceConstants.CONVERT_XLS, new convertXlsL(false));
		addItem(data, ResourceConstants.XLS_AS_BATCH, new convertXlsL(true));
		bar.add(data);

		JMenu options = new JMenu(ResourceConstants.OPTIONS);
		JMenu locale = new JMenu(ResourceConstants.LOCALE);
		// The group keeps exactly one locale item checked.
		ButtonGroup group = new ButtonGroup();
		// Checked at start to match the formatter, which is made with Locale.ENGLISH.
		JRadioButtonMenuItem english = new JRadioButtonMenuItem(ResourceConstants.LOCALE_EN, true);
		english.addActionListener(new localeL(Locale.ENGLISH));
		JRadioButtonMenuItem german = new JRadioButtonMenuItem(ResourceConstants.LOCALE_DE);
		german.addActionListener(new localeL(Locale.GERMAN));
		group.add(english);
		group.add(german);
		locale.add(english);
		locale.add(german);
		options.add(locale);
		JMenu language = new JMenu(ResourceConstants.LANGUAGE);
		addItem(language, ResourceConstants.DIALOG_STRINGS, new dialogStringsL());
		options.add(language);
		bar.add(options);
		return bar;
	}

	private void addItem(JMenu menu, String text, ActionListener listener)
	{
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(listener);
		menu.add(item);
	}

	/**
	 * Asks for a file, or a directory, below the last path chosen.
	 *
	 * @return the chosen file, or null when the chooser was cancelled
	 */
	private File chooseFile(boolean directory)
	{
		JFileChooser chooser = new JFileChooser(lastPath);
		if (directory)
		{
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}
		// Cancel or an error returns null and leaves lastPath as it was.
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
		{
			return null;
		}
		File file = chooser.getSelectedFile();
		// For a directory pick, the next chooser opens in the folder above it, showing the chosen
		// folder among its siblings.
		lastPath = file.getParent();
		return file;
	}

	/**
	 * Starts the batch in its own thread, with a progress bar over its files.
	 */
	private void startBatch(BatchAnalysis batch, String title)
	{
		// The bar runs from 0 to the batch's file count, so the batch can step it once per file.
		JProgressBar progress = new JProgressBar(0, batch.getFilecount());
		progress.setStringPainted(true);
		batch.setProgress(progress);
		// Adding the bar is the first add to the pane, so contentL packs the frame and shows it
		// here.
		createContainer(title).add(progress);
		// The bar is set on the batch before start, so the batch has it from its first file.
		batch.start();
	}

	/**
	 * Opens a new frame on the desktop. The frame shows, sized to it, once a component is added
	 * to the content pane that is returned.
	 */
	public Container createContainer(String title)
	{
		// Resizable, closable, maximizable and iconifiable.
		JInternalFrame frame = new JInternalFrame(title, true, true, true, true);
		frame.setFrameIcon(icon);
		// The frame stays hidden until a component lands in its pane.
		frame.getContentPane().addContainerListener(new contentL(frame));
		// each new frame a step below and right of the last, so that none hides another
		int step = 25 * (desktop.getAllFrames().length % 10);
		frame.setLocation(step, step);
		desktop.add(frame);
		return frame.getContentPane();
	}

	/**
	 * Shows read-only text with an OK button that disposes the frame; used for error messages and
	 * for the list of generated files.
	 */
	public void openMessageDisplay(String title, String message)
	{
		JInternalFrame frame = new JInternalFrame(title, true, true);
		frame.setFrameIcon(icon);
		JTextArea text = new JTextArea(message);
		text.setEditable(false);
		frame.getContentPane().add(text, BorderLayout.CENTER);
		JButton ok = new JButton(ResourceConstants.OK);
		ok.addActionListener(new okButtonL(frame));
		frame.getContentPane().add(ok, BorderLayout.SOUTH);
		// Unlike a createContainer frame, its content is complete here, so it is packed and shown
		// at once.
		frame.pack();
		desktop.add(frame);
		frame.setVisible(true);
	}

	public AnalysisSettings getAnalysisSettings()
	{
		return analysisSettings;
	}

	/**
	 * Replaces the shared object; anything that kept the old reference keeps using it.
	 */
	public void setAnalysisSettings(AnalysisSettings analysisSettings)
	{
		this.analysisSettings = analysisSettings;
	}

	public AnalysisDisplaySettings getDisplaySettings()
	{
		return displaySettings;
	}

	public DataDisplaySettings getDataDisplaySettings()
	{
		return dataDisplaySettings;
	}

	public NumberFormatter getFormatter()
	{
		return formatter;
	}

	public ImageIcon getIcon()
	{
		return icon;
	}

	public JDesktopPane getDesktop()
	{
		return desktop;
	}

	public ResourceConstants getConstants()
	{
		return constants;
	}

	public static void main(String[] args)
	{
		getInstance().setVisible(true);
	}

	/**
	 * Each component added to the watched pane repacks its frame and makes it visible, so the
	 * frame also grows to fit later additions.
	 */
	public class contentL extends ContainerAdapter
	{
		private JInternalFrame frame;

		public contentL(JInternalFrame frame)
		{
			this.frame = frame;
		}

		public void componentAdded(ContainerEvent e)
		{
			frame.pack();
			frame.setVisible(true);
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
			frame.dispose();
		}
	}

	public class exitL implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Status 0 ends the program whatever frames are open or batches are running.
			System.exit(0);
		}
	}

	public class openDataL implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			new OpenDataDialog(SamsRoad.this).setVisible(true);
		}
	}

	public class openCSVL implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			new OpenCSVDialog(SamsRoad.this).setVisible(true);
		}
	}

	public class openBatchL implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Directory mode; cancelling gives null and nothing starts.
			File directory = chooseFile(true);
			if (directory != null)
			{
				startBatch(new BatchAnalysis(directory, formatter), directory.getName());
			}
		}
	}

	/**
	 * Splits an xls file into one csv file per element; as a batch, the split files are analysed
	 * into xls output files.
	 */
	public class convertXlsL implements ActionListener
	{
		private boolean isBatch;

		public convertXlsL(boolean isBatch)
		{
			this.isBatch = isBatch;
		}

		/**
		 * Chooses a workbook, splits it, and on an IOException shows the message and stops; only
		 * after a successful split does it branch into a batch or a list.
		 */
		public void actionPerformed(ActionEvent e)
		{
			File file = chooseFile(false);
			if (file == null)
			{
				return;
			}
			XLSReader reader = new XLSReader(file, formatter);
			try
			{
				// Both branches read the files this writes, so it has to succeed first.
				reader.stripContentToFiles();
			}
			catch (IOException ex)
			{
				openMessageDisplay(ResourceConstants.CONVERT_XLS, ex.getMessage());
				return;
			}
			if (isBatch)
			{
				// The batch is built from the reader, so it works on the split files; its frame
				// takes the workbook's name.
				startBatch(new BatchAnalysis(reader, formatter), file.getName());
				return;
			}
			String message = ResourceConstants.FILES_GENERATED_ARE;
			// Each generated file's path goes on its own line after the header text.
			for (Enumeration en = reader.getNamesAndFiles().elements(); en.hasMoreElements();)
			{
				message += "\n" + ((File) en.nextElement()).getPath();
			}
			openMessageDisplay(ResourceConstants.FILES_GENERATED, message);
		}
	}

	public class localeL implements ActionListener
	{
		private Locale locale;

		public localeL(Locale locale)
		{
			this.locale = locale;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Affects every later format and read through the shared formatter, such as the x
			// range typed into RangeDialog.
			formatter.setLocale(locale);
		}
	}

	public class dialogStringsL implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			File file = chooseFile(false);
			if (file == null)
			{
				return;
			}
			try
			{
				// Writes new values into ResourceConstants; menu items already built keep the text
				// they were made with, while dialogs made later read the new values.
				new ResourceManager().readResourceFile(file);
			}
			catch (IOException ex)
			{
				// The frame is titled with the menu text and shows the exception's message.
				openMessageDisplay(ResourceConstants.DIALOG_STRINGS, ex.getMessage());
			}
		}
	}
}
