/*
 * Checks the rules that the analysis, batch and plots depend on: percentile ranks, the bounds of
 * the analysis settings, the display choice in which the last one set wins, the statistics written
 * per station, CSV column reading, interval copies and the number formats. Data files are read
 * from paths relative to the working directory.
 */
package test.samsroad;

import istu.samsroad.AnalysisDisplaySettings;
import istu.samsroad.AnalysisSettings;
import istu.samsroad.DataWorker;
import istu.samsroad.batch.NumberFormatter;
import istu.samsroad.data.DataPoint;
import istu.samsroad.data.InputData;
import istu.samsroad.data.OutputData;
import istu.samsroad.fileutil.XLSWriter;
import istu.samsroad.mathutil.BasicStatistics;

import java.io.File;
import java.util.Locale;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * The rules that the analysis, the batch and the plots rest on.
 */
public class RulesTest extends TestCase {

	public void testPercentileRoundsDownByDefaultAndUpWhenAsked() {
		// Sixteen values already in order, so rank r is the value at index r - 1.
		double[] data = {0.43, 0.46, 0.47, 0.49, 0.49, 0.5, 0.51, 0.52, 0.53, 0.54, 0.55, 0.55, 0.57, 0.58, 0.6, 0.82};
		BasicStatistics stats = new BasicStatistics(data);
		stats.calculate();
		// the default 50th: rank 8 of 16
		assertEquals(0.52, stats.getPercentile(), 0);
		stats.setPercentileOf(90);
		stats.setRoundDown(false);
		stats.calculate();
		// rank 14.4 rounded up to 15
		assertEquals(0.6, stats.getPercentile(), 0);
	}

	public void testSettingsBounds() {
		// Accepted: a threshold of 0.5, 9 where 8 is refused, and 29 with 30; refused: -1 or 30 in
		// third place, and a threshold of 0.49.
		new AnalysisSettings(false, 0.5, 9, 30, 29);
		int[][] bad = {{8, 30, 10}, {15, 30, -1}, {15, 30, 30}};
		for (int i = 0; i < bad.length; i++) {
			try {
				new AnalysisSettings(false, 0.8, bad[i][0], bad[i][1], bad[i][2]);
				fail("accepted case " + i);
			} catch (IllegalArgumentException e) {
				// expected
			}
		}
		try {
			new AnalysisSettings(false, 0.49, 15, 30, 10);
			fail("accepted threshold 0.49");
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	public void testDisplayActionLastSetWins() {
		AnalysisDisplaySettings settings = new AnalysisDisplaySettings();
		settings.setSubstraction(true);
		// Setting any one of the three clears the other two.
		assertTrue(settings.isSubstraction() && !settings.isAddition() && !settings.isNoAction());
		settings.setNoAction(true);
		assertTrue(settings.isNoAction() && !settings.isSubstraction() && !settings.isAddition());
		settings.setAddition(true);
		assertTrue(settings.isAddition() && !settings.isNoAction() && !settings.isSubstraction());
	}

	public void testGenerateOutput() {
		Vector input = new Vector();
		input.add(new InputData(1.5, 1, 10, -1));
		input.add(new InputData(2.5, 3, 30, 4));
		// The formatter is required by the constructor; English keeps the numbers free of locale
		// effects.
		Vector output = new DataWorker(new NumberFormatter(Locale.ENGLISH)).generateOutput(input);
		OutputData first = (OutputData) output.get(0);
		assertEquals(1.5, first.getStation(), 0);
		// GR mean 2 and SD sqrt(2): 100 * (1 - 2) / 1 and 100 * (1 - sqrt(2)) / 1
		assertEquals(-100, first.getGrMean(), 1e-9);
		assertEquals(100 * (1 - Math.sqrt(2)), first.getGrSD(), 1e-9);
		// the -1 IRI is left out: the mean of the rest is 4
		assertEquals(0, ((OutputData) output.get(1)).getIriMean(), 1e-9);
	}

	public void testDataWorkerReads() {
		DataWorker worker = new DataWorker(new NumberFormatter(Locale.ENGLISH));
		File file = new File("./data/Testdaten1_Input.csv");
		// The third header field is SRT when the file is split on ';'.
		assertEquals("SRT", worker.readFileHeader(file, ";").get(2));
		Vector rows = worker.readDataFromFile(file, ";");
		assertEquals(5, rows.size());
		// Row 3 of the SRT column is 18.2 in the test file.
		double[][] srt = DataWorker.convertToArray(DataWorker.TYPE_SRT, rows);
		assertEquals(18.2, srt[3][1], 0);
		// Column 0 gives x and column 3 gives y, one pair per row of the five.
		double[][] columns = worker.readColumnsFromFile(file, ";", 0, 3);
		assertEquals(5, columns.length);
		assertEquals(0.05, columns[1][0], 0);
		assertEquals(2.40, columns[1][1], 0);
	}

	public void testCopyIntervalEnds() {
		XLSWriter writer = new XLSWriter();
		double[][] data = new double[10][2];
		for (int i = 0; i < data.length; i++) {
			data[i][1] = i;
		}
		double[] inner = writer.copyInterval(2, 5, data);
		// copyInterval(2, 5) has four values, ending with data[5][1], which is 5.
		assertEquals(4, inner.length);
		assertEquals(5, inner[3], 0);
		// An end equal to the row count is taken and gives rows 2 to 9, eight values; an end of 11
		// gives null.
		assertEquals(8, writer.copyInterval(2, 10, data).length);
		assertEquals(1, writer.copyInterval(5, 5, data).length);
		assertNull(writer.copyInterval(6, 5, data));
		assertNull(writer.copyInterval(-1, 5, data));
		assertNull(writer.copyInterval(2, 11, data));
		// change points at 4 and 5: an interval of the single record 4
		Vector points = new Vector();
		points.add(new DataPoint(0, 4, 1, 4));
		points.add(new DataPoint(0, 5, 1, 5));
		// Only checks that preparing and appending run without throwing; the written content is
		// not read back.
		writer.prepareFiles("road");
		writer.appendRoadData("A", "GR", points, data);
	}

	public void testFormatter() {
		NumberFormatter formatter = new NumberFormatter(Locale.ENGLISH);
		// English groups thousands with a comma and uses a point for decimals.
		assertEquals("1,234.5", formatter.format(1234.5));
		assertEquals(1234.5, formatter.read("1,234.5"), 0);
		// Text that is not a number reads as NaN, the value RangeDialog checks for.
		assertTrue(Double.isNaN(formatter.read("abc")));
	}
}
