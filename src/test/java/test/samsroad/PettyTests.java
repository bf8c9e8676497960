/*
 * Small JUnit cases that print how Vector insert and remove move elements and what a negative
 * power gives; they assert nothing and only write to standard output.
 */
package test.samsroad;

import java.util.Iterator;
import java.util.Vector;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

public class PettyTests extends TestCase {

	public PettyTests(String name) {
		super(name);
	}

	public static void main(String[] params) {
		String[] tests = { PettyTests.class.getName() };
		TestRunner.main(tests);
	}

	public void testVectorInsert() {

		int count = 20;
		Number n;
		Vector nums = new Vector();

		for (int i = 0; i < count; i++) {
			n = new Integer(i);
			nums.add(n);
		}
		printArray(nums);

		int toremove = 10;
		// remove(int) shifts later elements left, so value 11 now sits at index 10 and the size
		// drops to 19.
		nums.remove(toremove);
		print("array with " + toremove + "th element removed");
		printArray(nums);

		int toadd = 20;
		n = new Integer(toadd);
		// Inserting at index 10 shifts index 10 onward right, restoring the size to 20 with 20
		// where 10 was.
		nums.add(toremove, n);
		print("array after adding " + toadd + " at " + toremove);
		printArray(nums);
	}

	public void testInverses() {

		double d = 20d;
		double p = -1d;
		// A power of -1 gives the reciprocal, here 0.05.
		double invd = Math.pow(d, p);
		print("" + d + "^"+ p + " = " + invd);

	}

	private void printArray(Vector v) {
		int index = 0;
		Number n;

		for (Iterator it = v.iterator(); it.hasNext();) {

			n = (Number) it.next();
			print("number with index " + index + ": " + n.intValue());
			index++;
		}
	}

	private void print(String message) {
		System.out.println(message);
	}
}
