package test.samsroad.gui;

import istu.samsroad.DataWorker;
import istu.samsroad.batch.NumberFormatter;
import istu.samsroad.plot.DataPanel;

import java.awt.Container;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Test for plotting panel- for now it is not really a test since
 * it will not break most of the time if it goes wrong
 * I just test considering the display
 * TODO find a way to break a plotting panel
 * 
 */
public class TestPlottingPanel {
	private DataPanel panel;
	
	public TestPlottingPanel()
	{
		// The data file is read during construction, so creating this object needs
		// ./data/AnalysisTestData.csv under the working directory.
		initPanel();
	}
	
	private void initPanel()
	{
		double[][] data = readDisplayData("./data/AnalysisTestData.csv");
		panel = new DataPanel(data, "Analysis Test Data", DataWorker.TYPE_GR);
	}
	
	public double[][] readDisplayData(String filename)
	{
		// The English locale expects a decimal point; fields are split on ";".
		NumberFormatter formatter = new NumberFormatter(Locale.ENGLISH);
		DataWorker worker = new DataWorker(formatter);
		Vector dataVec = worker.readDataFromFile(filename, ";");
		double[][] data = DataWorker.convertToArray(DataWorker.TYPE_GR, dataVec);
		return data;
	}
	
	public DataPanel getPlottingPanel()
	{
		return panel;
	}
	
	public static void main(String[] params)
	{
		TestPlottingPanel test = new TestPlottingPanel();
		
		DataPanel panel = test.getPlottingPanel();
		JFrame frame = new JFrame("Test Plotting Panel");
		frame.setSize(600, 400);
		
		Container container = frame.getContentPane();
		container.add(panel);
		
		frame.show();
	}
}
