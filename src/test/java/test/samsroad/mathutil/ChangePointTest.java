/*
 * Checks ChangePoint step by step against fixed results for the ten-value series in values. The
 * expected arrays pin down the shifted copies, index counts and squared-deviation sums from the
 * init helpers, then logBF, posteriorProbabilities, overallProbability and getMaxIndex.
 * runAnalysis must return the same results together in one AnalysisResult. Every comparison is
 * exact, so reordering floating point operations inside ChangePoint can break these tests.
 */
package test.samsroad.mathutil;

import istu.samsroad.data.AnalysisResult;
import istu.samsroad.mathutil.ChangePoint;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

/**
 * Test for the ChangePoint class.
 * 
 */
public class ChangePointTest extends TestCase {

	// test values: 10 values
	private double[] values =
		  { 1.1, 2.2, 3.1, 4.1, 5.1, 6.1, 7.1, 8.1, 9.1, 10.0};
	//not a number
	private double nan = Double.NaN;

	/**
	 * ChangePointTest constructor comment.
	 * @param s java.lang.String
	 */
	public ChangePointTest(String s)
	{
		super(s);
	}
	
	/**
	 * Entry point for the test application
	 * @param params String[]
	 */
	public static void main(String[] params)
	{
		String[] tests = { ChangePointTest.class.getName()};
		TestRunner.main(tests);
	}

	public void testNA()
	{
		double nan = Double.NaN;
		
		assertTrue(Double.isNaN(nan));
		double sum = nan + 137.34;
		assertTrue(Double.isNaN(sum));
	}
	
	/**
	 * Walks the expected array's length and requires each entry to match exactly. The one
	 * exception is that NaN in both arrays counts as a match. An actual array shorter than the
	 * expected one throws instead of failing an assertion.
	 */
	private void assertArray(double[] soll, double[] is)
	{
		for(int i=0; i<soll.length; i++)
		{
			if(Double.isNaN(soll[i]) && Double.isNaN(is[i]))
				assertTrue(true);
			else
				assertTrue(soll[i] == is[i]);
		}
	}
	
	private void printArray(String arrayname, double[] copy)
	{
		print("The array: " + arrayname);
		for(int i=0; i<copy.length; i++)
		print("" + copy[i]);
		print("***********************************************");
	}
	
	private void print(String message)
	{
		System.out.println(message);
	}

	public void testInitRm1()
	{
		// initRm1(1, 9, 10) must give position i the count i for 1 through 8, with NaN at both
		// ends.
		double[] soll = { nan, 1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, nan };
		ChangePoint cp = new ChangePoint();
		
		int n = values.length;
		
		double[] rm1 = cp.initRm1(1, n-1, 10);
		printArray("rm1", rm1);
		assertArray(soll, rm1);
	}
	
	public void testInitNmrm1()
	{
		int n = 10;
		
		// Position i holds n − 2 − i (7 at i = 1, 0 at i = 8), counting down as rm1 counts up.
		double[] soll = { nan, 7.0, 6.0, 5.0, 4.0, 3.0, 2.0, 1.0, 0.0, nan };
		ChangePoint cp = new ChangePoint();
		
		double[] nmrm1 = cp.initNmrm1(n);
		printArray("nmrm1", nmrm1);
		assertArray(soll, nmrm1);
	}
	
	public void testInitXtm1()
	{
		double[] soll = { nan, 1.1, 2.2, 3.1, 4.1, 5.1, 6.1, 7.1, 8.1, 9.1}; 
		ChangePoint cp = new ChangePoint();
		
		double[] xtm1 = cp.initXtm1(values);
		printArray("xtm1", xtm1);
		assertArray(soll, xtm1);
	}
	
	public void testInitXtp1()
	{
		double[] soll = {2.2, 3.1, 4.1, 5.1, 6.1, 7.1, 8.1, 9.1, 10.0, nan};
		ChangePoint cp = new ChangePoint();
		
		double[] xtp1 = cp.initXtp1(values);
		printArray("xtp1", xtp1);
		assertArray(soll, xtp1);
	}
	
	public void testCumulativeSums()
	{
		// Each defined entry is the square of the running sum of values from index 1, leaving
		// values[0] out. For example, sums[2] = (2.2 + 3.1)² = 5.3² = 28.09.
		double[] soll = {nan,
			  4.840000000000001,
			28.090000000000007,
			88.36000000000001,
			210.25,
			424.36000000000007,
			767.2900000000002,
			1281.6400000000003,
			nan,
			nan};
			
		ChangePoint cp = new ChangePoint();
		
		double[] sums = cp.cumulativeSumSquare(values);
		printArray("cumulative sums", sums);
		assertArray(soll, sums);
	}
	
	public void testRtr()
	{
		// Entry i is the sum of squared deviations of values[1..i] from their mean. For i = 2 the
		// mean of 2.2 and 3.1 is 2.65, giving 2 · 0.45² = 0.405; a single value gives 0.
		double[] soll = { nan,
			0.0,
			0.40499999999999936,
			1.8066666666666649,
			4.707499999999996,
			9.607999999999976,
			17.008333333333283,
			27.408571428571378,
			nan,
			nan };
			
		ChangePoint cp = new ChangePoint();
		double[] rm1 = cp.initRm1(1, 9, 10);
		double[] rtr = cp.initRtr(values, rm1);
		printArray("rtr", rtr);
		assertArray(soll, rtr);
	}
	
	public void testRtnmr()
	{
		// Entry i covers the nmrm1[i] values after position i, stopping before the last value
		// 10.0. For i = 6 that is 8.1 and 9.1, with mean 8.6, so the sum is 2 · 0.5² = 0.5.
		double[] soll = {
			nan,
			27.999999999999943,
			17.499999999999943,
			9.999999999999943,
			4.999999999999972,
			2.0000000000000284,
			0.5,
			0,
			nan,
			nan
		}; 
			
		ChangePoint cp = new ChangePoint();
		double[] nmrm1 = cp.initNmrm1(10);
		
		double[] rtnmr = cp.initRtnmr(values, nmrm1);
		printArray("rtnmr", rtnmr);
		assertArray(soll, rtnmr);
	}
	
	public void testInitRtn()
	{
		// This is the squared deviation over values[1..8]. Their squares sum to 293.31 and their
		// total is 44.9, so 293.31 − 44.9²/8 = 41.30875.
		double soll = 41.30874999999995;
		ChangePoint cp = new ChangePoint();
		double rtn = cp.initRtn(values);
		System.out.println("rtn: " + rtn);
		assertTrue(soll == rtn); 
	}
	
	public void testInitRttm1r()
	{
		double[] soll = {
			nan,
			0,
			0.495000000000001,
			1.8966666666666683,
			4.797499999999999,
			9.697999999999993,
			17.09833333333333,
			27.498571428571438,
			nan,
			nan
		};
		
		ChangePoint cp = new ChangePoint();
		double[] xtm1 = cp.initXtm1(values);
		double[] rm1 = cp.initRm1(1, 9, 10);
		
		double[] rttm1r = cp.initRttm1r(values, xtm1, rm1);
		printArray("rttm1r", rttm1r);
		assertArray(soll, rttm1r);
	}
	
	public void testInitRttp1nmr()
	{
		double[] soll = {
			nan,
			27.699999999999875,
			17.249999999999886,
			9.799999999999955,
			4.849999999999966,
			1.8999999999999488,
			0.4499999999999602,
			0,
			nan,
			nan
		};
		
		ChangePoint cp = new ChangePoint();
		
		double[] nmrm1 = cp.initNmrm1(10);
		double[] xtp1 = cp.initXtp1(values);
		
		double[] rttp1nmr = cp.initRttp1nmr(values, xtp1, nmrm1);
		printArray("rttp1nmr", rttp1nmr);
		assertArray(soll, rttp1nmr);
	}
	
	public void testInitRttm1n()
	{
		// Cross term of values[1..8] with the lagged values[0..7]: 248.5 − 44.9 · 36.9 / 8 =
		// 41.39875.
		double soll = 41.39874999999998;
		ChangePoint cp = new ChangePoint();
		double[] xtm1 = cp.initXtm1(values);
		double rttm1n = cp.initRttm1n(values, xtm1);
		print("rttm1n: " + rttm1n);
		assertTrue(soll == rttm1n);
	}
	
	
	public void testReverseArray()
	{
		double[] soll = {10.0, 9.1, 8.1, 7.1, 6.1, 5.1, 4.1, 3.1, 2.2, 1.1}; 
		ChangePoint cp = new ChangePoint();
		double[] reverse = cp.reverse(values);
		printArray("reverse", reverse);
		assertArray(soll, reverse);
	}
	
	public void testInitRtp1nmr()
	{
		double[] soll = {
			nan,
			27.40857142857135,
			17.00833333333327,
			9.60799999999989,
			4.707499999999982,
			1.8066666666666436,
			0.4049999999999727,
			0,
			nan,
			nan
		};
		
		ChangePoint cp = new ChangePoint();
		double[] xtp1 = cp.initXtp1(values);
		double[] nmrm1 = cp.initNmrm1(10);
		
		double[] rtp1nmr = cp.initRtp1nmr(xtp1, nmrm1);
		printArray("rtp1nmr", rtp1nmr);
		assertArray(soll, rtp1nmr);
	}
	
	public void testInitRtm1n()
	{
		// Squared deviation of the lagged values[0..7]: 211.71 − 36.9²/8 = 41.50875.
		double soll = 41.50874999999999;
		ChangePoint cp = new ChangePoint();
		double[] xtm1 = cp.initXtm1(values);
		double rtm1n = cp.initRtm1n(xtm1);
		print("rtm1n: " + rtm1n);
		assertTrue(soll == rtm1n);
	}
	
	public void testInitRtm1r()
	{
		double[] soll = {
			nan,
			0,
			0.6049999999999995,
			2.006666666666666,
			4.907499999999999,
			9.808,
			17.20833333333333,
			27.60857142857145,
			nan,
			nan
		};
		
		ChangePoint cp = new ChangePoint();
		
		double[] xtm1 = cp.initXtm1(values);
		double[] rm1 = cp.initRm1(1, 10, 10);
		double[] rtm1r = cp.initRtm1r(xtm1, rm1);
		printArray("rtm1r", rtm1r);
		assertArray(soll, rtm1r);
	}
	
	public void testLogBF()
	{
		// Only positions 3 to 5 carry a log Bayes factor for this series. The NaN positions stay
		// NaN in the posterior probabilities below.
		double[] soll = {
			nan,
			nan,
			nan,
			1.866423057090815,
			0.7269734173451861,
			0.6621625824970039,
			nan,
			nan,
			nan,
			nan
		};
		
		ChangePoint cp = new ChangePoint(values);
		double[] logbf = cp.logBF();
		printArray("logbf", logbf);
		assertArray(soll, logbf);
	}
	
	public void testOverallProbabilty()
	{
		// Equals B / (1 + B), where B ≈ 3.491 is the mean of e^1.866, e^0.727 and e^0.662 from
		// testLogBF.
		double soll = 0.7773311254666804;
		ChangePoint cp = new ChangePoint(values);
		double[] logbf = cp.logBF();
		
		double probability = cp.overallProbability(logbf);
		print("overall probablility: " + probability);
		assertTrue(soll == probability);
	}
	
	public void testPosterioProbabilities()
	{
		// Each entry is e^logbf normalised over the defined entries. At position 3 that gives
		// 6.465 / (6.465 + 2.069 + 1.939) ≈ 0.617.
		double[] soll = {
			nan,
			nan,
			nan,
			0.6173187044138991,
			0.1975389518709291,
			0.18514234371517185,
			nan,
			nan,
			nan,
			nan
		};
		
		ChangePoint cp = new ChangePoint(values);
		double[] logbf = cp.logBF();
		
		double[] postProb = cp.posteriorProbabilities(logbf);
		printArray("posterior probabilities", postProb);
		assertArray(soll, postProb);
		
		//rm1 at position 3 had the highest probability
		int maxIndex = cp.getMaxIndex();
		// Read after posteriorProbabilities on the same instance, this is the position of the
		// largest log Bayes factor, 1.866.
		assertEquals(3 ,maxIndex);
	}
	
	/**
	 * With every defined log Bayes factor below zero the largest still gives the index, and the
	 * probabilities are scaled by it instead of underflowing.
	 */
	public void testPosteriorProbabilitiesAllNegative()
	{
		ChangePoint cp = new ChangePoint();
		double[] postProb = cp.posteriorProbabilities(new double[] {nan, -801, -799, -800, nan});
		assertEquals(2, cp.getMaxIndex());
		// About 0.665: with −799 as the reference the three terms are 1, e^-1 and e^-2. By
		// contrast, e^-799 on its own is below the smallest double and becomes 0.
		assertEquals(1 / (1 + Math.exp(-1) + Math.exp(-2)), postProb[2], 1e-12);
	}
	
	public void testRunAnalysis()
	{
		double opSoll = 0.7773311254666804;
		double[] soll = 
		{
			nan,
			nan,
			nan,
			0.6173187044138991,
			0.1975389518709291,
			0.18514234371517185,
			nan,
			nan,
			nan,
			nan
		};
		
		ChangePoint cp = new ChangePoint(values);
		
		// A fresh instance must reach the same overall probability, posterior array and maximum
		// index as the separate calls above.
		AnalysisResult result = cp.runAnalysis();
		double[] postProb = result.getPosteriorProbabilities();
		printArray("posterior probabilities", postProb);
		
		double op = result.getOverallProbability();
		assertTrue(opSoll == op);
		assertArray(soll, postProb);
		int maxIndex = result.getMaxIndex();
		assertEquals(3, maxIndex);
	}
}
