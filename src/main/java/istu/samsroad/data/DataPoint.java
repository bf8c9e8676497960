package istu.samsroad.data;

/**
 * One row of a series as found by the analysis: x, y, the probability of the change and the row
 * index. A new DataPoint() is checked, without a value and not removed, which Analysis reads as
 * "analysed, no change point here".
 */
public class DataPoint {

	private double x;
	private double y;
	private double probability;
	private int index;
	private boolean value = false;
	private boolean checked = true;
	private boolean removed = false;

	public DataPoint() {
		super();
	}

	public DataPoint(double x, double y, double probability, int index) {
		super();
		this.x = x;
		this.y = y;
		this.probability = probability;
		this.index = index;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getProbability() {
		return probability;
	}

	public int getIndex() {
		return index;
	}

	public boolean isValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void setRemoved(boolean removed) {
		this.removed = removed;
	}

	/**
	 * The same row found from two windows is the same change point.
	 */
	public boolean equals(Object o) {
		return (o instanceof DataPoint) && ((DataPoint) o).index == index;
	}

	public int hashCode() {
		return index;
	}
}
