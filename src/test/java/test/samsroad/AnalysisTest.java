/*
 * Runs the IRI analysis on seeded random series with known level shifts and checks where the
 * change points fall, that each one carries a value, how outliers are trimmed and the window
 * bounds. Fixed seeds make every run repeatable.
 */
package test.samsroad;

import istu.samsroad.Analysis;
import istu.samsroad.AnalysisSettings;
import istu.samsroad.data.DataPoint;

import java.util.Random;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * The SAMS analysis on made series.
 */
public class AnalysisTest extends TestCase {

	/**
	 * An IRI-like series of 300 rows given to one decimal, so that neighbours often repeat, with
	 * level shifts at rows 100 and 200.
	 */
	private double[][] shiftedSeries(long seed) {
		// Levels 2.0, 3.5 and 2.5, each held for 100 rows.
		return shiftedSeries(seed, 100, new double[] {2.0, 3.5, 2.5});
	}

	/**
	 * The same, with the levels taking turns every length rows.
	 */
	private double[][] shiftedSeries(long seed, int length, double[] levels) {
		Random random = new Random(seed);
		double[][] data = new double[300][2];
		for (int i = 0; i < data.length; i++) {
			// With length 100, row 150 gives index 1, so level 3.5; the levels repeat when the
			// rows run past the list.
			double level = levels[(i / length) % levels.length];
			data[i][0] = i * 0.1;
			// Noise of standard deviation 0.15, rounded to one decimal: 2.0 + 0.137 becomes 21.37,
			// then 21, then 2.1.
			data[i][1] = Math.round((level + random.nextGaussian() * 0.15) * 10) / 10d;
		}
		return data;
	}

	private Vector analyse(double[][] data) {
		AnalysisSettings settings = new AnalysisSettings();
		// Only the analysis type is set; every other setting keeps its default.
		settings.setCurrentType(AnalysisSettings.IRI);
		Analysis analysis = new Analysis(data, settings);
		analysis.runAnalysis();
		return analysis.getChangePoints();
	}

	public void testRepeatingValuesGiveTheShiftsAndNoEmptyPoints() {
		for (long seed = 1; seed <= 3; seed++) {
			Vector points = analyse(shiftedSeries(seed));
			boolean first = false, second = false;
			for (int i = 0; i < points.size(); i++) {
				DataPoint point = (DataPoint) points.get(i);
				assertTrue("empty point in the result", point.isValue());
				// A hit is any change point within two rows of 99 or 199, the last rows before the
				// shifts.
				first |= Math.abs(point.getIndex() - 99) <= 2;
				second |= Math.abs(point.getIndex() - 199) <= 2;
			}
			assertTrue("shifts found: " + points.size(), first && second);
			// At most six points over three seeds, so noise must not add many points beyond the
			// two shifts.
			assertTrue("too many change points: " + points.size(), points.size() <= 6);
		}
	}

	public void testShiftsCloserThanAWindowGiveNoEmptyPoints() {
		// every 8 rows, so that some mid-point windows are shorter than the 15 rows minimum
		for (long seed = 1; seed <= 3; seed++) {
			Vector points = analyse(shiftedSeries(seed, 8, new double[] {2.0, 3.5}));
			for (int i = 0; i < points.size(); i++) {
				assertTrue("empty point in the result", ((DataPoint) points.get(i)).isValue());
			}
		}
	}

	public void testTrimmingReplacesAnOutlier() {
		double[][] data = shiftedSeries(4);
		// Thirty is about ten times the series levels.
		data[50][1] = 30;
		AnalysisSettings settings = new AnalysisSettings();
		settings.setCurrentType(AnalysisSettings.IRI);
		settings.setTrimOutliers(true);
		new Analysis(data, settings).runAnalysis();
		// replaced in place by a value near the series mean
		assertTrue("outlier kept: " + data[50][1], data[50][1] < 5);
	}

	public void testLeadingMissingValuesGiveNoChangePoint() {
		double[][] data = shiftedSeries(5);
		for (int i = 0; i < 4; i++) {
			// Four -1 values, the missing-value marker, at the start of the series.
			data[i][1] = -1;
		}
		Vector points = analyse(data);
		for (int i = 0; i < points.size(); i++) {
			int index = ((DataPoint) points.get(i)).getIndex();
			assertTrue("change point after the missing values: " + index, index > 10);
		}
	}

	public void testWindowBounds() {
		// A zero-filled series of 100 rows; the checks need only its length.
		Analysis analysis = new Analysis(new double[100][2], new AnalysisSettings());
		// A 30-row window from row 80 gives 100, while one from row 90 gives -1.
		assertEquals(100, analysis.fixEnd(80, 30));
		assertEquals(-1, analysis.fixEnd(90, 30));
		// Rows 2 to 5 give four values, so both ends count; a part running to row 100 of 100 rows
		// throws.
		assertEquals(4, analysis.arrayPart(2, 5).length);
		try {
			analysis.arrayPart(0, 100);
			fail("a window past the end");
		} catch (RuntimeException e) {
			// expected
		}
	}
}
