/*
 * A JUnit case checking that TabData.appendData adds the rows of a second array below the first.
 */
package test.samsroad;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

import org.jalvato.gui.components.TabData;

public class TabDataTest extends TestCase {

	public TabDataTest(String name) {
		super(name);
	}


	public static void main(String[] params) {
		String[] tests = { TabDataTest.class.getName() };
		TestRunner.main(tests);
	}


	public void testAppendData() {
		String aName = "A Name";
		double[][] anArray = { { 0.0, 1.0 }, { 1.0, 1.0 } };
		TabData tabdata = new TabData(aName, anArray);
		double[][] anotherArray = { { 2.0, 2.0 }, { 3.0, 4.0 } };
		tabdata.appendData(anotherArray);

		double[][] data = tabdata.getData();

		// Two 2-row arrays must give 4 rows; only the row count is asserted, the values are only
		// printed.
		assertEquals(4, data.length);

		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data[i].length; j++) {
				System.out.print("\t" + data[i][j]);
			}
			System.out.print("\n");
		}
	}
}
