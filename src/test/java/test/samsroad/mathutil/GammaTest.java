/*
 * Feeds two input series to Gamma.gammaln and Gamma.gamma and prints each result next to its
 * input. The only assertion is that gammaln is not exactly 0.0; gamma is printed unchecked. main
 * starts the Swing JUnit runner on this class.
 */
package test.samsroad.mathutil;

import istu.samsroad.mathutil.Gamma;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

/**
 * Test for the Gamma class.
 * 
 */
public class GammaTest extends TestCase {
	
	private double[] gammaln =  
	{
			1.2805756455236406E-11,
			1.2805312366026556E-11,
			0.6931471805727498,
			1.7917594692408607,
			3.178053830360751,
			4.78749174279485,
			6.579251212022924,
			8.525161361078304,
			10.604602902758291,
			12.801827480094767,
			15.1044125730892,
			17.5023078458881,
			19.987214495676763,
			22.552163853139106,
			25.1912211827553,
			27.89927138385857,
			30.671860106099516,
			33.505073450157,
			36.395445208054525
	};
		
	private double[] gamma = {1.0000000000128058,
			1.0000000000128053,
			2.000000000025609,
			6.0000000000768345,
			24.00000000030733,
			120.00000000153645,
			720.0000000092325,
			5040.000000064963,
			40320.000000525804,
			362880.0000048253,
			3.6288000000496563E06,
			3.991680000056742E07,
			4.790016000071263E08,
			6.22702080009766E09,
			8.717829120144873E10,
			1.3076743680231157E12,
			2.0922789888394242E13,
			3.5568742810315294E14,
			6.40237370586547E15}; 


	/**
	 * GammaTest constructor comment.
	 * @param s java.lang.String
	 */
	public GammaTest(String s)
	{
		super(s);
	}

	/**
	 * Entry point for the test application
	 * @param params String[]
	 */
	public static void main(String[] params)
	{
		String[] tests = {GammaTest.class.getName()};
		TestRunner.main(tests);
	}
	
	public void testGammaFunction()
	{
		//test only if the result is != 0 for now
		
		int number = 20;
		double value = 1.5;
		
		for(int i=0; i<number; i++)
		{
			// value accumulates instead of being reset. After pass i it equals 1.5 + i(i+1)/2, so
			// inputs run 1.5, 2.5, 4.5, 7.5 and so on up to 191.5, all half-integers growing
			// quadratically.
			value += i;
			double r = Gamma.gammaln(value);
			double t = Gamma.gamma(value);
			assertTrue(r != 0.0);
			print("test input: " + value + " gammaln: " + r + " gamma: " + t);
		}
		
		print("second round with integer values");
		for(int i=0; i<number; i++)
		{
			// The second series overwrites value with the integers 0 through 19, so 0 itself is
			// among the inputs.
			value = i;
			double r = Gamma.gammaln(value);
			double t = Gamma.gamma(value);
			assertTrue(r != 0.0);
			print("test input: " + value + " gammaln: " + r + " gamma: " + t);
		}
	}
	
	private void print(String message)
	{
		System.out.println(message);
	}
}
