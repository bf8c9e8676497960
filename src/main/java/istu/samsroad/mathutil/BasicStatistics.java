package istu.samsroad.mathutil;

import java.util.Arrays;

/**
 * Descriptive statistics of a sample. -1 marks a missing value and is left out of every figure.
 * Call calculate() after the settings and before the getters.
 */
public class BasicStatistics {

	private double[] data;
	private int numberSamples;
	private double minimum;
	private double maximum;
	private double average;
	private double averageDeviation;
	private double standardDeviation;
	private double variance;
	private double skew;
	private double kurtosis;
	private double percentile;
	/**
	 * The 50th percentile by default, the median.
	 */
	private double percentileOf = 50d;
	private boolean roundDown = true;

	public BasicStatistics(double[] data) {
		this.data = data;
	}

	public void calculate() {
		double[] sorted = new double[data.length];
		int n = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i] != -1) {
				sorted[n++] = data[i];
			}
		}
		sorted = Arrays.copyOf(sorted, n);
		Arrays.sort(sorted);
		numberSamples = n;
		if (n == 0) {
			return;
		}
		minimum = sorted[0];
		maximum = sorted[n - 1];
		double sum = 0;
		for (int i = 0; i < n; i++) {
			sum += sorted[i];
		}
		average = sum / n;
		double adev = 0, s2 = 0, s3 = 0, s4 = 0;
		for (int i = 0; i < n; i++) {
			double d = sorted[i] - average;
			adev += Math.abs(d);
			s2 += d * d;
			s3 += d * d * d;
			s4 += d * d * d * d;
		}
		averageDeviation = adev / n;
		variance = (n > 1) ? s2 / (n - 1) : 0;
		standardDeviation = Math.sqrt(variance);
		if (variance > 0) {
			skew = s3 / (n * variance * standardDeviation);
			kurtosis = s4 / (n * variance * variance) - 3;
		}
		// The sample at rank percentileOf / 100 x n, rank 1 the smallest: 10 of 16 samples is
		// rank 1.6, rank 1 rounded down and rank 2 rounded up.
		double rank = percentileOf * n / 100;
		int r = (int) (roundDown ? Math.floor(rank) : Math.ceil(rank));
		r = Math.max(1, Math.min(n, r));
		percentile = sorted[r - 1];
	}

	public int getNumberSamples() {
		return numberSamples;
	}

	public double getMinimum() {
		return minimum;
	}

	public double getMaximum() {
		return maximum;
	}

	public double getAverage() {
		return average;
	}

	public double getAverageDeviation() {
		return averageDeviation;
	}

	public double getStandardDeviation() {
		return standardDeviation;
	}

	public double getVariance() {
		return variance;
	}

	public double getSkew() {
		return skew;
	}

	public double getKurtosis() {
		return kurtosis;
	}

	public double getPercentile() {
		return percentile;
	}

	public void setPercentileOf(double percentileOf) {
		this.percentileOf = percentileOf;
	}

	public void setRoundDown(boolean roundDown) {
		this.roundDown = roundDown;
	}
}
