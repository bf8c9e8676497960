package istu.samsroad.data;

/**
 * Holds results from Bayesian analysis of clusters. <br>
 * 
 */
public class AnalysisResult {

	/*
	 * Index of the maximum overall posterior probability.
	 */
	int maxIndex;

	/*
	 * Overall probability.
	 */
	double overallProbability;

	/*
	 * Posterior probabilities of clusters.
	 */
	double[] posteriorProbabilities;

	/**
	 * Leaves posteriorProbabilities null and both numbers at 0 until the setters are called.
	 */
	public AnalysisResult() {
		super();
	}

	/**
	 * @param overallProbability
	 * @param posteriorProbabilities
	 */
	public AnalysisResult(double overallProbability,
			double[] posteriorProbabilities) {
		super();
		this.overallProbability = overallProbability;
		// Stores the caller's array itself, so later writes to that array show through
		// getPosteriorProbabilities(). maxIndex stays 0 here.
		this.posteriorProbabilities = posteriorProbabilities;
	}

	/**
	 * @return Returns the maxIndex.
	 */
	public int getMaxIndex() {
		return maxIndex;
	}

	/**
	 * @param maxIndex
	 *            The maxIndex to set.
	 */
	public void setMaxIndex(int maxIndex) {
		this.maxIndex = maxIndex;
	}

	/**
	 * @return Returns the overallProbability.
	 */
	public double getOverallProbability() {
		return overallProbability;
	}

	/**
	 * @param overallProbability
	 *            The overallProbability to set.
	 */
	public void setOverallProbability(double overallProbability) {
		this.overallProbability = overallProbability;
	}

	/**
	 * @return Returns the posteriorProbabilities.
	 */
	public double[] getPosteriorProbabilities() {
		return posteriorProbabilities;
	}

	/**
	 * @param posteriorProbabilities
	 *            The posteriorProbabilities to set.
	 */
	public void setPosteriorProbabilities(double[] posteriorProbabilities) {
		this.posteriorProbabilities = posteriorProbabilities;
	}

}
