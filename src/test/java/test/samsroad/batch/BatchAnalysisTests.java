/*
 * JUnit test that builds a BatchAnalysis over the ./test directory with an English NumberFormatter
 * and checks which file names checkEnding accepts. main starts the Swing test runner on this
 * class.
 */
package test.samsroad.batch;

import istu.samsroad.batch.BatchAnalysis;
import istu.samsroad.batch.NumberFormatter;

import java.io.File;
import java.util.Locale;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

public class BatchAnalysisTests extends TestCase {

/**
 * BatchAnalysisTests constructor comment.
 * @param s java.lang.String
 */
public BatchAnalysisTests(String s)
{
	super(s);
}

/**
 * Entry point for the test application
 * @param params String[]
 */
public static void main(String[] params)
{
	String[] tests = {BatchAnalysisTests.class.getName()};
	TestRunner.main(tests);
}

public void testCheckEnding()
{
	Locale locale = Locale.ENGLISH;
	NumberFormatter formatter = new NumberFormatter(locale);
	File file = new File("./test");
	BatchAnalysis batch = new BatchAnalysis(file, formatter);
	
	// Only the name ending in .csv is expected to pass. Both a different extension and a name with
	// no dot at all must be rejected.
	boolean ok = batch.checkEnding("something.xsl");
	assertTrue(!ok);
	
	ok = batch.checkEnding("bla");
	assertTrue(!ok);
	
	ok = batch.checkEnding("bla.csv");
	assertTrue(ok);
}
}
