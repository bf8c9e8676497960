/*
 * Round-trips random doubles through NumberFormatter. generateFormattedNumbers formats them with
 * one locale into a Vector of strings, and readFormattedNumbers parses that Vector back with a new
 * formatter built for the same locale, printing each step. testFormatter runs this pair for
 * English and then German. No value is asserted, so that test fails only if format or read throws.
 * testLocaleEquality separately checks Locale.equals on the two constants.
 */
package test.samsroad.batch;

import istu.samsroad.batch.NumberFormatter;

import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

public class NumberFormatterTests extends TestCase {

/**
 * NumberFormatterTests constructor comment.
 * @param s java.lang.String
 */
public NumberFormatterTests(String s)
{
	super(s);
}

/**
 * Entry point for the test application
 * @param params String[]
 */
public static void main(String[] params)
{
	String[] tests = {NumberFormatterTests.class.getName()};
	TestRunner.main(tests);
}


public void testFormatter()
{
	//initialisation
	int number = 5;
	Vector numbers = null;
	
	print("Locale: English *********************************");
	numbers = generateFormattedNumbers(number, Locale.ENGLISH);
	readFormattedNumbers(numbers, Locale.ENGLISH);
	print("Locale: German **********************************");
	numbers = generateFormattedNumbers(number, Locale.GERMAN);
	readFormattedNumbers(numbers, Locale.GERMAN);
}

/**
 * Tests the equality of Local objects.
 */
public void testLocaleEquality()
{
	Locale lEng = Locale.ENGLISH;
	Locale lGer = Locale.GERMAN;
	
	
	assertTrue(Locale.ENGLISH.equals(lEng));
	assertTrue(!lEng.equals(lGer));
	assertTrue(Locale.GERMAN.equals(lGer));

}

private Vector generateFormattedNumbers(int number, Locale locale)
{
	Vector numbers = new Vector();
	Random random = new Random();
	NumberFormatter formatter = new NumberFormatter(locale);
	
	for(int i=0;i<number;i++)
	{
		// nextDouble yields values in [0, 1), so only that range is exercised.
		double n = random.nextDouble();
		String f = formatter.format(n);
		print("formatted '" + n + "' to '" + f + "'");
		numbers.add(f);
	}
	
	return numbers;
}

private void readFormattedNumbers(Vector numbers, Locale locale)
{
	NumberFormatter formatter = new NumberFormatter(locale);
	
	Iterator it = numbers.iterator();

	while(it.hasNext())
	{
		String n = (String) it.next();
		// The parsed value is only printed, never compared with the double it was formatted from.
		double d = formatter.read(n);
		print("read '" + n + "' as '" + d + "'");
	}
}

private void print(String message)
{
	System.out.println(message);
}
}
