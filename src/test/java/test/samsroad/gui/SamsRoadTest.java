/*
 * Drives the one main window through its menus, dialogs, toolbar buttons and mouse presses as a
 * user does, and checks the plots, files and settings that result. setUp reuses the shared
 * SamsRoad instance, closes any internal frames left from earlier tests and makes a fresh temp
 * directory, which tearDown empties and removes. Clicks are posted with invokeLater, so a modal
 * JFileChooser they open does not block the test thread. frame() and choose() then poll up to 100
 * times at 100 ms for the expected window. waitForEvents flushes the event queue before results
 * are read.
 */
package test.samsroad.gui;

import istu.SamsRoad;
import istu.samsroad.gui.ResourceConstants;
import istu.samsroad.plot.AnalysisPanel;
import istu.samsroad.plot.DataPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.jalvato.gui.PlotPanel;
import org.jalvato.gui.plots.Plot;

/**
 * The main window, used through its menus, dialogs and buttons as a user does. Runs
 * under a display (Xvfb).
 */
public class SamsRoadTest extends TestCase {

	private SamsRoad app;
	private File dir;

	protected void setUp() throws Exception {
		// The same window in every test; the formatter locale and the ResourceConstants values
		// carry from one test to the next.
		app = SamsRoad.getInstance();
		app.setVisible(true);
		JInternalFrame[] frames = app.getDesktop().getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			// Frames left over would upset the frame counts and title lookups that follow.
			frames[i].dispose();
		}
		// createTempFile reserves a unique name; deleting that file and making a directory of the
		// same name gives a fresh folder.
		dir = File.createTempFile("samsroad", "");
		dir.delete();
		dir.mkdir();
	}

	protected void tearDown() {
		// Deletes the files directly inside, then the empty directory.
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			files[i].delete();
		}
		dir.delete();
	}

	/**
	 * Clicks later on the event thread, so that a modal chooser it opens does not block.
	 */
	private void click(final AbstractButton button) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/**
	 * Searches the menu tree depth first and returns the first JMenuItem whose text equals the
	 * given text, or null.
	 */
	private JMenuItem item(MenuElement menu, String text) {
		MenuElement[] elements = menu.getSubElements();
		for (int i = 0; i < elements.length; i++) {
			if (elements[i] instanceof JMenuItem && text.equals(((JMenuItem) elements[i]).getText())) {
				return (JMenuItem) elements[i];
			}
			// A JMenu's sub-element is its popup menu, so the search reaches items nested in
			// submenus.
			JMenuItem found = item(elements[i], text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void menu(String text) {
		click(item(app.getJMenuBar(), text));
	}

	/**
	 * The first component of the type, with the text or tool tip when one is given.
	 */
	private static Component find(Container container, Class type, String text) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			Component c = components[i];
			// A null text matches any component of the type; otherwise a button's label or any
			// component's tool tip must equal it.
			if (type.isInstance(c) && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
					|| text.equals(((JComponent) c).getToolTipText()))) {
				return c;
			}
			// Depth first, so an outer match wins over one nested deeper.
			Component found = (c instanceof Container) ? find((Container) c, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Waits about ten seconds at most for a visible frame with exactly this title; a
	 * createContainer frame that is still empty stays hidden and is not matched yet.
	 */
	private JInternalFrame frame(String title) throws Exception {
		for (int n = 0; n < 100; n++) {
			JInternalFrame[] frames = app.getDesktop().getAllFrames();
			for (int i = 0; i < frames.length; i++) {
				if (title.equals(frames[i].getTitle()) && frames[i].isVisible()) {
					return frames[i];
				}
			}
			Thread.sleep(100);
		}
		fail("no frame " + title);
		// fail throws, so this return only satisfies the compiler.
		return null;
	}

	/**
	 * Picks the file in the chooser that is open.
	 */
	private void choose(final File file) throws Exception {
		for (int n = 0; n < 100; n++) {
			// Looks at all windows, which include the modal chooser dialog that a posted click
			// opened.
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++) {
				final JFileChooser chooser = (JFileChooser) find(windows[i], JFileChooser.class, null);
				if (windows[i].isShowing() && chooser != null) {
					// Runs on the event thread; approveSelection closes the chooser, and
					// showOpenDialog then returns APPROVE_OPTION with this file.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							chooser.setSelectedFile(file);
							chooser.approveSelection();
						}
					});
					return;
				}
			}
			Thread.sleep(100);
		}
		fail("no file chooser");
	}

	/**
	 * Posts an empty task and waits for it, so every event queued before it, such as a posted
	 * click, has been handled.
	 */
	private void waitForEvents() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	private File write(String name, String text) throws Exception {
		File file = new File(dir, name);
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	/**
	 * Counts plots by name, such as the series slices, the acceptance line or the change point
	 * bars.
	 */
	private int count(PlotPanel panel, String name) {
		int count = 0;
		Plot[] plots = panel.getPlots();
		for (int i = 0; i < plots.length; i++) {
			count += name.equals(plots[i].getName()) ? 1 : 0;
		}
		return count;
	}

	/**
	 * Data > Open Data with the type's radio button and the test series.
	 */
	private DataPanel openData(String radio) throws Exception {
		menu(ResourceConstants.OPEN_DATA);
		JInternalFrame dialog = frame(ResourceConstants.OPEN_DATA);
		// The radio sets the data type; the last three characters of its label, trimmed, become
		// the type in the frame title, as in "AnalysisTestData.csv: IRI".
		click((AbstractButton) find(dialog, AbstractButton.class, radio));
		click((AbstractButton) find(dialog, AbstractButton.class, ResourceConstants.CHOOSE_FILE));
		choose(new File("data/AnalysisTestData.csv"));
		String type = radio.substring(radio.length() - 3).trim();
		return (DataPanel) find(frame("AnalysisTestData.csv: " + type), DataPanel.class, null);
	}

	private void press(DataPanel panel, double x, double y, int button, int mask) throws Exception {
		// Pixels come from the panel's base plot, so a press lands on the given data x and y.
		final Component canvas = find(panel, PlotPanel.canvas.class, null);
		int[] p = panel.getBase().toScreen(new double[] {x, y});
		// A single press with the button's modifier mask, not a full click.
		final MouseEvent event = new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, mask, p[0], p[1], 1, false, button);
		// invokeAndWait, so the panel has handled the press before the test reads its change
		// points.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				canvas.dispatchEvent(event);
			}
		});
	}

	public void testStartShowsDesktopAndMenus() {
		assertEquals("SamsRoad", app.getTitle());
		// The desktop is the content pane itself, not a child of it.
		assertSame(app.getDesktop(), app.getContentPane());
		String[] items = {ResourceConstants.EXIT, ResourceConstants.OPEN_DATA, ResourceConstants.OPEN_CSV,
				ResourceConstants.OPEN_BATCH, ResourceConstants.CONVERT_XLS, ResourceConstants.XLS_AS_BATCH,
				ResourceConstants.LOCALE_EN, ResourceConstants.LOCALE_DE, ResourceConstants.DIALOG_STRINGS};
		for (int i = 0; i < items.length; i++) {
			assertNotNull(items[i], item(app.getJMenuBar(), items[i]));
		}
	}

	public void testOpenDataPlotsWithGapsAndAcceptanceLine() throws Exception {
		DataPanel panel = openData(ResourceConstants.OPEN_IRI);
		assertEquals(300, panel.getData().length);
		// -1 at rows 120 and 250 split the series in three
		assertEquals(3, count(panel, "IRI"));
		assertEquals(1, count(panel, "Acceptance Value"));
		assertFalse(frame("AnalysisTestData.csv: IRI").isClosed());

		menu(ResourceConstants.OPEN_DATA);
		JInternalFrame dialog = frame(ResourceConstants.OPEN_DATA);
		// Cancel closes the dialog without opening data.
		click((AbstractButton) find(dialog, AbstractButton.class, "Cancel"));
		waitForEvents();
		assertTrue(dialog.isClosed());
	}

	public void testOpenCSVPlotsTheChosenColumns() throws Exception {
		menu(ResourceConstants.OPEN_CSV);
		click((AbstractButton) find(frame(ResourceConstants.OPEN_DATA), AbstractButton.class, ResourceConstants.CHOOSE_FILE));
		choose(write("columns.csv", "a,b,c\n1,10,100\n2,20,200\n3,30,300\n"));
		JInternalFrame dialog = frame("Choose Columns");
		// the x axis combo box, then the y axis one
		JComboBox y = (JComboBox) dialog.getContentPane().getComponent(4);
		assertEquals(3, y.getItemCount());
		// Choosing column c titles the frame "columns.csv: c", and row 1 is (2, 200).
		y.setSelectedItem("c");
		click((AbstractButton) find(dialog, AbstractButton.class, "OK"));
		DataPanel panel = (DataPanel) find(frame("columns.csv: c"), DataPanel.class, null);
		assertEquals(3, panel.getData().length);
		assertEquals(2, panel.getData()[1][0], 0);
		assertEquals(200, panel.getData()[1][1], 0);
	}

	public void testRunAnalysisDrawsChangePointsAtTheirY() throws Exception {
		DataPanel panel = openData(ResourceConstants.OPEN_GR);
		// Toolbar buttons are found by their tool tip text.
		click((AbstractButton) find(panel, AbstractButton.class, "Run analysis of data"));
		waitForEvents();
		double[][] points = panel.getChangepoints();
		assertTrue(points.length > 0);
		Plot[] plots = panel.getPlots();
		// The last plot is the bar of the last change point, and its first datum has that point's
		// y.
		double[] bar = plots[plots.length - 1].getDatas()[0];
		assertEquals(points[points.length - 1][1], bar[1], 0);
	}

	public void testAnalysisWindowShowsMeanMinusSDForGR() throws Exception {
		DataPanel panel = openData(ResourceConstants.OPEN_GR);
		click((AbstractButton) find(panel, AbstractButton.class, "Open the analysis in own window"));
		// Asked for before any analysis has run, the window shows only an Error frame.
		JTextArea message = (JTextArea) find(frame("Error"), JTextArea.class, null);
		assertEquals("No Change Point Data Available", message.getText());

		click((AbstractButton) find(panel, AbstractButton.class, "Run analysis of data"));
		waitForEvents();
		click((AbstractButton) find(panel, AbstractButton.class, "Open the analysis in own window"));
		AnalysisPanel analysis = (AnalysisPanel) find(frame("Analysis"), AnalysisPanel.class, null);
		double mean = 0, sd = 0;
		Plot[] plots = analysis.getPlots();
		// Walks from the last plot to the first, so the Mean and Standard Deviation plots with the
		// lowest index are the ones kept.
		for (int i = plots.length - 1; i >= 0; i--) {
			mean = "Mean".equals(plots[i].getName()) ? plots[i].getDatas()[0][1] : mean;
			sd = "Standard Deviation".equals(plots[i].getName()) ? plots[i].getDatas()[0][1] : sd;
		}
		// Checks only that the standard deviation line lies below a positive mean.
		assertTrue(mean > 0 && sd < mean);
	}

	public void testOpenPreRunAnalysis() throws Exception {
		DataPanel panel = openData(ResourceConstants.OPEN_SRT);
		click((AbstractButton) find(panel, AbstractButton.class, "Open pre-run analysis data"));
		// Two x;y rows split on ';' become two change points, each drawn with its own bar.
		choose(write("points.csv", "104.95;15.2\n109.95;24.1\n"));
		waitForEvents();
		assertEquals(2, panel.getChangepoints().length);
		assertEquals(24.1, panel.getChangepoints()[1][1], 0);
		assertEquals(2, count(panel, DataPanel.CHANGE_POINT));
	}

	public void testRangeOpensThePointsInside() throws Exception {
		DataPanel panel = openData(ResourceConstants.OPEN_GR);
		click((AbstractButton) find(panel, AbstractButton.class, "Open data with given boundries"));
		JInternalFrame dialog = frame("Open Range");
		// With both fields empty no range is read, and no zoom frame opens, so only the data frame
		// is left.
		click((AbstractButton) find(dialog, AbstractButton.class, ResourceConstants.OK));
		waitForEvents();
		assertEquals(1, app.getDesktop().getAllFrames().length);

		click((AbstractButton) find(panel, AbstractButton.class, "Open data with given boundries"));
		dialog = frame("Open Range");
		((JTextField) dialog.getContentPane().getComponent(1)).setText("101");
		((JTextField) dialog.getContentPane().getComponent(3)).setText("102");
		click((AbstractButton) find(dialog, AbstractButton.class, ResourceConstants.OK));
		// The zoomed frame is titled with the panel's title, GR.
		DataPanel zoomed = (DataPanel) find(frame("GR"), DataPanel.class, null);
		// 101.05 to 101.95
		assertEquals(19, zoomed.getData().length);
	}

	public void testClicksAddAndRemoveChangePoints() throws Exception {
		DataPanel panel = openData(ResourceConstants.OPEN_IRI);
		// Each left press adds one change point where it lands.
		press(panel, 105, 3.5, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK);
		press(panel, 110, 3.5, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK);
		double[][] points = panel.getChangepoints();
		assertEquals(2, points.length);
		// A right press halfway between the first point's y and the lower y bound falls on that
		// point's bar and removes it, leaving the second.
		press(panel, points[0][0], (points[0][1] + panel.getYBounds()[0]) / 2, MouseEvent.BUTTON3,
				InputEvent.BUTTON3_DOWN_MASK);
		assertEquals(1, panel.getChangepoints().length);
		assertEquals(points[1][0], panel.getChangepoints()[0][0], 0);
		assertEquals(1, count(panel, DataPanel.CHANGE_POINT));

		// the same point twice, as from a second run: one bar and one entry go
		panel.addChangePoint(108, 3);
		panel.addChangePoint(108, 3);
		double middle = (3 + panel.getYBounds()[0]) / 2;
		press(panel, 108, middle, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK);
		// Three entries, the remaining earlier one and two at (108, 3), drop to two, and the
		// second of these is still at y 3.
		assertEquals(2, panel.getChangepoints().length);
		assertEquals(3, panel.getChangepoints()[1][1], 0);
		// a bar with no entry of its own leaves the entries as they are
		panel.setChangepoints(new double[][] {{101, 3}});
		// The bar at 108 is still drawn, but the only entry is at 101 and stays.
		press(panel, 108, middle, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK);
		assertEquals(101, panel.getChangepoints()[0][0], 0);
	}

	public void testDataTablesOneTabPerPlotName() throws Exception {
		DataPanel panel = openData(ResourceConstants.OPEN_IRI);
		click((AbstractButton) find(panel, AbstractButton.class, "Datas"));
		JTabbedPane tabs = (JTabbedPane) find(frame("Datas"), JTabbedPane.class, null);
		// the three IRI slices share one tab, the acceptance line has the other
		assertEquals(2, tabs.getTabCount());
	}

	public void testBatchDirectoryWritesChangePoints() throws Exception {
		// The batch reads a copy of the test series in the temp directory.
		Files.copy(new File("data/AnalysisTestData.csv").toPath(), new File(dir, "road.csv").toPath());
		menu(ResourceConstants.OPEN_BATCH);
		choose(dir);
		// Waits up to 30 seconds for the third output file before checking the first two and the
		// log.
		for (int n = 0; n < 300 && !new File(dir, "road.csv.-3.csv").exists(); n++) {
			Thread.sleep(100);
		}
		assertTrue(new File(dir, "road.csv.-1.csv").length() > 0);
		assertTrue(new File(dir, "road.csv.-2.csv").length() > 0);
		assertTrue(new File(dir, "log.txt").length() > 0);
	}

	/**
	 * Two elements of 80 rows, each with a level shift half way.
	 */
	private File writeXls() throws Exception {
		// A header row, then 160 rows: element A for the first 80 and B for the rest, seeded with
		// 5 so the noise repeats.
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet("roads");
		String[] header = {"Element Name", "Station", "GR", "SRT", "IRI"};
		HSSFRow row = sheet.createRow(0);
		for (int i = 0; i < header.length; i++) {
			row.createCell(i).setCellValue(header[i]);
		}
		Random random = new Random(5);
		for (int i = 0; i < 160; i++) {
			// Row 45 gives 45 % 80 = 45, so 1.5; row 85 gives 5, so 1.
			double shift = (i % 80 < 40) ? 1 : 1.5;
			row = sheet.createRow(i + 1);
			row.createCell(0).setCellValue((i < 80) ? "A" : "B");
			row.createCell(1).setCellValue(i * 0.1);
			row.createCell(2).setCellValue(0.4 * shift + random.nextGaussian() * 0.02);
			row.createCell(3).setCellValue(15 * shift + random.nextGaussian());
			row.createCell(4).setCellValue(2.5 * shift + random.nextGaussian() * 0.2);
		}
		File file = new File(dir, "roads.xls");
		FileOutputStream out = new FileOutputStream(file);
		workbook.write(out);
		out.close();
		return file;
	}

	public void testConvertXlsSplitsIntoElementFiles() throws Exception {
		File xls = writeXls();
		menu(ResourceConstants.CONVERT_XLS);
		choose(xls);
		String message = ((JTextArea) find(frame(ResourceConstants.FILES_GENERATED), JTextArea.class, null)).getText();
		// indexOf > 0 holds because the message opens with the header text before any path.
		assertTrue(message.indexOf("roads.xls-A.csv") > 0 && message.indexOf("roads.xls-B.csv") > 0);
		assertTrue(new File(dir, "roads.xls-B.csv").length() > 0);

		menu(ResourceConstants.CONVERT_XLS);
		// Text saved under an .xls name makes the split throw; the frame is titled with the
		// Convert menu text and shows the exception's message.
		choose(write("text.xls", "not a workbook"));
		message = ((JTextArea) find(frame(ResourceConstants.CONVERT_XLS), JTextArea.class, null)).getText();
		assertTrue(message, message.indexOf("OLE2") > 0);
	}

	public void testXlsAsBatchWritesWorkbooks() throws Exception {
		File xls = writeXls();
		menu(ResourceConstants.XLS_AS_BATCH);
		choose(xls);
		String[] outputs = {"GR_SEG", "GR_ATTR", "IRI_SEG", "IRI_ATTR", "SRT_SEG", "SRT_ATTR"};
		File last = new File(dir, "roads.xls.out_SRT_ATTR.xls");
		// Waits up to 30 seconds for the last workbook, then half a second more before reading the
		// sizes.
		for (int n = 0; n < 300 && !last.exists(); n++) {
			Thread.sleep(100);
		}
		Thread.sleep(500);
		for (int i = 0; i < outputs.length; i++) {
			assertTrue(outputs[i], new File(dir, "roads.xls.out_" + outputs[i] + ".xls").length() > 0);
		}
		// After the batch the split element files are no longer in the directory.
		assertFalse(new File(dir, "roads.xls-A.csv").exists());
	}

	public void testLocaleMenu() throws Exception {
		menu(ResourceConstants.LOCALE_DE);
		waitForEvents();
		// German groups thousands with a point and uses a comma for decimals.
		assertEquals("1.234,5", app.getFormatter().format(1234.5));
		assertEquals(1234.5, app.getFormatter().read("1.234,5"), 0);
		// Switched back, since the next tests share this formatter.
		menu(ResourceConstants.LOCALE_EN);
		waitForEvents();
		assertEquals("1,234.5", app.getFormatter().format(1234.5));
	}

	public void testDialogStrings() throws Exception {
		// ResourceConstants is static and shared across tests, so the old value is put back in
		// finally.
		String old = ResourceConstants.OPEN_DATA;
		try {
			menu(ResourceConstants.DIALOG_STRINGS);
			// Only the OPEN_DATA line is checked afterwards.
			choose(write("strings.str", "OPEN_DATA=Daten laden\nGR_ACCEPTANCE=0.5\n"));
			waitForEvents();
			assertEquals("Daten laden", ResourceConstants.OPEN_DATA);
			// The menu item keeps its old text, so it is still found by OPEN_CSV; the CSV dialog
			// made after the load takes the new title.
			menu(ResourceConstants.OPEN_CSV);
			frame("Daten laden");
		} finally {
			ResourceConstants.OPEN_DATA = old;
		}
	}
}
