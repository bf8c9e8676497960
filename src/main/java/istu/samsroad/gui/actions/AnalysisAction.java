package istu.samsroad.gui.actions;

import istu.SamsRoad;
import istu.samsroad.Analysis;
import istu.samsroad.AnalysisSettings;
import istu.samsroad.data.DataPoint;
import istu.samsroad.plot.DataPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * This action class provides means to analyze data.
 */
public class AnalysisAction implements ActionListener {

	private SamsRoad samsroad;
	private DataPanel plot = null;
	private double[] bounds;
	private double[][] data;
	private boolean isProbability;

	/**
	 * Default constructor.
	 */
	public AnalysisAction() {

		// This constructor sets only samsroad. plot and data are set only by the DataPanel
		// constructor.
		samsroad = SamsRoad.getInstance();

	}

	/**
	 * Constructor that accepts a DataPanel.
	 */
	public AnalysisAction(DataPanel plot) {

		this();

		this.plot = plot;

		this.data = plot.getData();

		// Nothing shown sets this to true, so change points are plotted at their data y-values.
		this.isProbability = false;
	}

	/*
	 * ActionPerformed calls runAnalysis and displayChangePoints
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// run analysis and get change point Vector
		Vector changePoints = runAnalysis();

		// display results
		displayChangePoints(changePoints);

	}

	/**
	 * Adds change points to the given DataPanel
	 * 
	 * @param changePoints
	 *            Vector of all DataPoints that are chosen as the change points.
	 */
	private void displayChangePoints(Vector changePoints) {

        DataPoint dataPoint;
		int size = changePoints.size();
		// With no change points, the panel gets no marks.
		for (int i = 0; i < size; i++) {
			dataPoint = (DataPoint) changePoints.get(i);

			// get y-value of change point either from data or its probability
			double y;
			if (this.isProbability) {
				y = dataPoint.getProbability();
			} else {
				y = dataPoint.getY();
			}

			// add data point to given DataPanel
			plot.addChangePoint(dataPoint.getX(), y);

		}

	}

	/**
	 * Runs the analysis on the data and returns the found change points.
	 */
	private Vector runAnalysis() {

		// Settings are read on every action, so changes made between clicks apply to the next run.
		AnalysisSettings analysisSettings = samsroad.getAnalysisSettings();

		Analysis analysis = new Analysis(data, analysisSettings);

		analysis.runAnalysis();

		Vector changePoints = analysis.getChangePoints();

		return changePoints;
	}

}
