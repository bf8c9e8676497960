package istu.samsroad;

import java.io.Serializable;

/**
 * Parameters copied by Analysis.initSettings. currentType picks which lambda pair and outlier
 * factor Analysis uses.
 */
public class AnalysisSettings implements Serializable
{

	
	
	/**
	 * These bounds are checked only by the five-argument constructor; the setters store any value.
	 */
	public static final int MIN_STEP = 8;
	public static final double THRESHOLD= 0.5;
	public static final int MIN_OVERLAP = 0;
	/**
	 * Type codes compared against currentType in Analysis.findOutliers and Analysis.transform.
	 */
	public static final int OTHER = 0;
	public static final int GR = 1;
	public static final int SRT = 2;
	public static final int IRI = 3;
	/**
	 * The default type, OTHER, uses lambda1 and lambda2.
	 */
	private int currentType = AnalysisSettings.OTHER;
	private boolean logresults;
	private double threshold;
	private int minStep; 
	private int stepSize; 
	private int overlap;
	private int maxCount ;
	private boolean trimOutliers ;
	private double grLambda1;
	private double grLambda2;
	private double grOutlierFactor;
	private double srtLambda1;
	private double srtLambda2;
	private double srtOutlierFactor;
	private double iriLambda1;
	private double iriLambda2;
	private double iriOutlierFactor;
	private double lambda1;
	private double lambda2;
	private double otherOutlierFactor;

	public AnalysisSettings()
	{
		logresults = false;
		// With these defaults, windows of 30 rows advance by 20 whenever nothing is found.
		threshold = 0.8d;
		minStep = 15;
		stepSize = 30;
		overlap = 10;
		// Caps the passes in Analysis.analyseIntervals; one pass always runs.
		maxCount = 10;
		trimOutliers = false;
		grLambda1 = 5d;
		grLambda2 = 0.01d;
		grOutlierFactor = 4.1d;
		srtLambda1 = 0.5d;
		srtLambda2 = 0.1d;
		srtOutlierFactor = 4.2d;
		iriLambda1 = 0.0d;
		iriLambda2 = 0.1d;
		iriOutlierFactor = 4.3d;
		lambda1 = 0d;
		// Both 0, so the OTHER transform is log(x), and an x of 0 yields -Infinity.
		lambda2 = 0d;
		otherOutlierFactor = 4.4d;
	}
	
	
	public AnalysisSettings(boolean logresults, double threshold, int minStep, int stepSize, int overlap)
	{
		// Runs first so that fields not passed keep their defaults.
		this();
		// The check is strict: minStep 8 is rejected and 9 is accepted.
		if(minStep <= MIN_STEP)
		{
			throw new IllegalArgumentException("Given step size "+minStep+" cannot be used for evaluating data");
		}
		// A threshold of exactly 0.5 is accepted.
		if(threshold < THRESHOLD)
		{
			throw new IllegalArgumentException("The given value "+threshold +" as threshold is too little for a reasonable evaluation");
		}
		if(overlap < MIN_OVERLAP)
		{
			throw new IllegalArgumentException("The given value "+overlap +" as overlap is too little for a reasonable evaluation");
		}
		// The scan window only moves forward when overlap is below stepSize; stepSize 30 with
		// overlap 10 advances by 20. stepSize is not compared with minStep.
		if(overlap>=stepSize)
		{
			throw new IllegalArgumentException("The given value "+overlap +" as overlap is larger than stepsize");
		}
		
		this.logresults = logresults;
		this.threshold = threshold;
		this.minStep = minStep;
		this.stepSize = stepSize;
		this.overlap = overlap;
	}
	/**
	 * @return the logresults
	 */
	public boolean isLogresults()
	{
		return logresults;
	}
	/**
	 * @param logresults the logresults to set
	 */
	public void setLogresults(boolean logresults)
	{
		this.logresults = logresults;
	}
	/**
	 * @return the threshold
	 */
	public double getThreshold()
	{
		return threshold;
	}
	/**
	 * @param threshold the threshold to set
	 */
	public void setThreshold(double threshold)
	{
		this.threshold = threshold;
	}
	/**
	 * @return the maxCount
	 */
	public int getMaxCount()
	{
		return maxCount;
	}
	/**
	 * @param maxCount the maxCount to set
	 */
	public void setMaxCount(int maxCount)
	{
		this.maxCount = maxCount;
	}
	/**
	 * @return the trimOutliers
	 */
	public boolean isTrimOutliers()
	{
		return trimOutliers;
	}
	/**
	 * @param trimOutliers the trimOutliers to set
	 */
	public void setTrimOutliers(boolean trimOutliers)
	{
		this.trimOutliers = trimOutliers;
	}
	/**
	 * @return the minStep
	 */
	public int getMinStep()
	{
		return minStep;
	}
	/**
	 * @param minStep the minStep to set
	 */
	public void setMinStep(int minStep)
	{
		this.minStep = minStep;
	}
	/**
	 * @return the stepSize
	 */
	public int getStepSize()
	{
		return stepSize;
	}
	/**
	 * @param stepSize the stepSize to set
	 */
	public void setStepSize(int stepSize)
	{
		this.stepSize = stepSize;
	}
	/**
	 * @return the overlap
	 */
	public int getOverlap()
	{
		return overlap;
	}
	/**
	 * @param overlap the overlap to set
	 */
	public void setOverlap(int overlap)
	{
		this.overlap = overlap;
	}
	/**
	 * @return the grLambda1
	 */
	public double getGrLambda1()
	{
		return grLambda1;
	}
	/**
	 * @param grLambda1 the grLambda1 to set
	 */
	public void setGrLambda1(double grLambda1)
	{
		this.grLambda1 = grLambda1;
	}
	/**
	 * @return the grLambda2
	 */
	public double getGrLambda2()
	{
		return grLambda2;
	}
	/**
	 * @param grLambda2 the grLambda2 to set
	 */
	public void setGrLambda2(double grLambda2)
	{
		this.grLambda2 = grLambda2;
	}
	/**
	 * @return the iriLambda1
	 */
	public double getIriLambda1()
	{
		return iriLambda1;
	}
	/**
	 * @param iriLambda1 the iriLambda1 to set
	 */
	public void setIriLambda1(double iriLambda1)
	{
		this.iriLambda1 = iriLambda1;
	}
	/**
	 * @return the iriLambda2
	 */
	public double getIriLambda2()
	{
		return iriLambda2;
	}
	/**
	 * @param iriLambda2 the iriLambda2 to set
	 */
	public void setIriLambda2(double iriLambda2)
	{
		this.iriLambda2 = iriLambda2;
	}
	/**
	 * @return the lambda1
	 */
	public double getLambda1()
	{
		return lambda1;
	}
	/**
	 * @param lambda1 the lambda1 to set
	 */
	public void setLambda1(double lambda1)
	{
		this.lambda1 = lambda1;
	}
	/**
	 * @return the lambda2
	 */
	public double getLambda2()
	{
		return lambda2;
	}
	/**
	 * @param lambda2 the lambda2 to set
	 */
	public void setLambda2(double lambda2)
	{
		this.lambda2 = lambda2;
	}
	/**
	 * @return the srtLambda1
	 */
	public double getSrtLambda1()
	{
		return srtLambda1;
	}
	/**
	 * @param srtLambda1 the srtLambda1 to set
	 */
	public void setSrtLambda1(double srtLambda1)
	{
		this.srtLambda1 = srtLambda1;
	}
	/**
	 * @return the srtLambda2
	 */
	public double getSrtLambda2()
	{
		return srtLambda2;
	}
	/**
	 * @param srtLambda2 the srtLambda2 to set
	 */
	public void setSrtLambda2(double srtLambda2)
	{
		this.srtLambda2 = srtLambda2;
	}
	/**
	 * @return the currentType
	 */
	public int getCurrentType()
	{
		return currentType;
	}
	/**
	 * @param currentType the currentType to set
	 */
	public void setCurrentType(int currentType)
	{
		this.currentType = currentType;
	}
	/**
	 * @return the grOutlierFactor
	 */
	public double getGrOutlierFactor()
	{
		return grOutlierFactor;
	}
	/**
	 * @param grOutlierFactor the grOutlierFactor to set
	 */
	public void setGrOutlierFactor(double grOutlierFactor)
	{
		this.grOutlierFactor = grOutlierFactor;
	}
	/**
	 * @return the srtOutlierFactor
	 */
	public double getSrtOutlierFactor()
	{
		return srtOutlierFactor;
	}
	/**
	 * @param srtOutlierFactor the srtOutlierFactor to set
	 */
	public void setSrtOutlierFactor(double srtOutlierFactor)
	{
		this.srtOutlierFactor = srtOutlierFactor;
	}
	/**
	 * @return the iriOutlierFactor
	 */
	public double getIriOutlierFactor()
	{
		return iriOutlierFactor;
	}
	/**
	 * @param iriOutlierFactor the iriOutlierFactor to set
	 */
	public void setIriOutlierFactor(double iriOutlierFactor)
	{
		this.iriOutlierFactor = iriOutlierFactor;
	}
	/**
	 * @return the otherOutlierFactor
	 */
	public double getOtherOutlierFactor()
	{
		return otherOutlierFactor;
	}
	/**
	 * @param otherOutlierFactor the otherOutlierFactor to set
	 */
	public void setOtherOutlierFactor(double otherOutlierFactor)
	{
		this.otherOutlierFactor = otherOutlierFactor;
	}
}
