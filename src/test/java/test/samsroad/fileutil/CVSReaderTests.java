package test.samsroad.fileutil;

import istu.samsroad.fileutil.CSVReader;

import java.io.File;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

/**
 * Tests the functionality of the CVSReader class.
 *
 */
public class CVSReaderTests extends TestCase {

/**
 * CVSReaderTests constructor comment.
 * @param s java.lang.String
 */
public CVSReaderTests(String s)
{
	super(s);
}

/**
 * Entry point for the test application
 * @param params String[]
 */
public static void main(String[] params)
{
	String[] tests = {CVSReaderTests.class.getName()};
	TestRunner.main(tests);
}

public void testCVSReader() throws Exception
{
	String filename = "./data/Testdaten1_Input.csv";
	File file = new File(filename);
	
	// The path is relative to the working directory. fail throws, so reading never starts on a
	// missing file.
	if(!file.exists())
		fail("File: " + filename + " not found- exiting");
	
	CSVReader csv = new CSVReader();
	String[][] data = csv.readFile(file);
	
	assertNotNull(data);
	
	print("CSVReaderTest***********************************************");
	
	print("Now printing the read data:");
	printData(data);
	
	print("************************************************************");
}

/**
 * Rows may differ in length. Each cell is prefixed by a tab, so every printed line begins with
 * one.
 */
private void printData(String[][] data)
{
	for(int i=0;i<data.length;i++)
	{
		String line = "";
		for(int j=0;j<data[i].length;j++)
		{
			line += "\t" + data[i][j];
		}
		
		print(line);
	}
}

	
private void print(String message)
{
	System.out.println(message);
}
}
