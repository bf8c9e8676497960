package test.samsroad.gui;

import java.awt.Color;
import java.awt.Container;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

import org.jalvato.gui.Plot2DPanel;

public class TestPlot {

/**
 * Creates an array of points with random y values.
 * @param size int
 * @return double[][]
 */
public double[][] initArray(int size)
{
	Random random = new Random();
	// Each row is an (x, y) point: x is the index, y a random value in [0, 1); size 0 gives an
	// empty array.
	double[][] array = new double[size][2];
	
	for(int i=0;i<size;i++)
	{
		array[i][0] = i;
		array[i][1] = random.nextDouble();
	}
	
	return array;
}

public void addButtons(Plot2DPanel panel)
{
	// The icon path is relative to the working directory.
	ImageIcon zoomIcon = new ImageIcon("./res/zoom.gif");
	JButton button = new JButton(zoomIcon);
	panel.toolBar.add(button);
	int i = 0;
}

/**
 * Entry point for the test application.
 * @param params String[]
 */
public static void main(String[] params)
{
	Plot2DPanel panel = new Plot2DPanel();
	TestPlot plot = new TestPlot();
	double[][] array = plot.initArray(100);
	plot.addButtons(panel);
	panel.addPlot(array, "Test Plot- Random Data", "LINE", Color.red);
		
	JFrame frame = new JFrame("Test Plot- Random Data");
	Container container = frame.getContentPane();
	container.add(panel);
	// pack sizes the frame to the panel's preferred size.
	frame.pack();
	frame.show();
}
}
