/*
 * Orders DataPoint objects by ascending getIndex value; a pair with any non-DataPoint compares as
 * equal.
 */
package istu.samsroad.data;

import java.util.Comparator;

public class DataPointComparator implements Comparator {

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object o1, Object o2) {
		int retval=0;
		if(o1 instanceof DataPoint && o2 instanceof DataPoint){
			Integer i1 = new Integer(((DataPoint)o1).getIndex());
			Integer i2 = new Integer(((DataPoint)o2).getIndex());
			// Indexes 3 and 7 give a negative result, so index 3 sorts first.
			retval=i1.compareTo(i2);
		}
		return retval;
	}

}
