package test.samsroad.gui;

import istu.samsroad.gui.ResourceConstants;
import istu.samsroad.gui.ResourceManager;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

/**
 * Test for the ResourceManager class.
 * 
 */
public class ResourceManagerTests extends TestCase {

	/**
	 * ResourceManagerTests constructor comment.
	 * @param s java.lang.String
	 */
	public ResourceManagerTests(String s)
	{
		super(s);
	}
	
	/**
	 * Entry point for the test application
	 * @param params String[]
	 */
	public static void main(String[] params)
	{
		String[] tests = {ResourceManagerTests.class.getName()};
		TestRunner.main(tests);
	}
	
	public void testResourceManager() throws Exception
	{
		ResourceManager manager = new ResourceManager();
		assertNotNull(manager);
		
		String testFileName = "./test/sStrings.str";
		
		/* automatically generates the resource file
		 * TODO test the file looks like this:
		 * xxx=xxx  
		 */
		prepareTestFile(testFileName);		
	}
	
	/**
	 * This is a stand alone method - no real test
	 * @param filename
	 */
	private void prepareTestFile(String filename) throws Exception
	{
		/* automatically generates the resource file
		 * xxx=xxx
		 */
		File file = new File(filename);
		// Overwrites any existing file. The ./test directory must already exist, or the writer
		// cannot be created.
		FileWriter writer = new FileWriter(file);
		ResourceConstants constants = new ResourceConstants();
		
		Class klass = constants.getClass();
		// Writes one name=value line per declared field, in no guaranteed order; a private field
		// makes get throw IllegalAccessException.
		Field[] fields = klass.getDeclaredFields();
		
		for(int i=0;i<fields.length;i++)
		{
			Object value="";
			String line = fields[i].getName();
			value = fields[i].get(constants);
			line = line + "=" + value + "\n";
			writer.write(line);
		}
		
		writer.close();
	}
}
