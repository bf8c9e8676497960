package test.samsroad.fileutil;

import istu.samsroad.DataWorker;
import istu.samsroad.batch.NumberFormatter;
import istu.samsroad.fileutil.CSVReader;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

/**
 * Tests the functionality of the CSVReader class.
 *
 */
public class CSVReaderTests extends TestCase {

/**
 * CSVReaderTests constructor comment.
 * @param s java.lang.String
 */
public CSVReaderTests(String s)
{
	super(s);
}

/**
 * Entry point for the test application
 * @param params String[]
 */
public static void main(String[] params)
{
	String[] tests = {CSVReaderTests.class.getName()};
	TestRunner.main(tests);
}

public void testCSVReader() throws Exception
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

private File write(String text) throws Exception
{
	File file = File.createTempFile("csvreader", ".csv");
	file.deleteOnExit();
	FileWriter writer = new FileWriter(file);
	writer.write(text);
	writer.close();
	return file;
}

public void testFieldsAndSeparators() throws Exception
{
	// quoted and unquoted fields mixed, a quoted field followed by a separator
	File file = write("\"a;b\";c;\"d\"\nx;\"y\";z\n");
	String[][] data = new CSVReader().readFile(file);
	assertEquals("a;b", data[0][0]);
	assertEquals("c", data[0][1]);
	assertEquals("d", data[0][2]);
	assertEquals("z", data[1][2]);
	assertEquals("c", new CSVReader().readFileHeader(file).get(1));
	// an earlier row shorter than the last: kept with its own fields, and too short for a column
	file = write("1;2\n3;4;5\n");
	data = new CSVReader().readFile(file);
	assertEquals(2, data[0].length);
	assertEquals("5", data[1][2]);
	assertEquals(1, new DataWorker(new NumberFormatter(Locale.ENGLISH)).readColumnsFromFile(file, ";", 0, 2).length);

	// separators that are regular expression syntax, and one set after construction
	assertEquals("3", new CSVReader("|").readFile(write("1|2|3\n"))[0][2]);
	CSVReader csv = new CSVReader();
	csv.setSeperator(".");
	assertEquals("2", csv.readFile(write("1.2.3\n"))[0][1]);
	assertEquals(0, csv.readFileHeader(write("")).size());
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
