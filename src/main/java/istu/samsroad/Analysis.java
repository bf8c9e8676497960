package istu.samsroad;

import istu.samsroad.data.AnalysisResult;
import istu.samsroad.data.DataPoint;
import istu.samsroad.data.DataPointComparator;
import istu.samsroad.mathutil.BasicStatistics;
import istu.samsroad.mathutil.ChangePoint;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

/**
 * This class represents the SAMS algorithm
 * 
 */
public class Analysis
{

	/**
	 * When true, log prints every step to standard output.
	 */
	private boolean debug = true;
	private boolean repeat = false;
	/**
	 * Row i holds x in [i][0] and y in [i][1]. The array is held by reference, so removeOutliers
	 * overwrites the caller's y values in place.
	 */
	private double data[][];
	private double threshold = 0.9;
	private int n;
	private int minStep = 10;
	private int stepSize = 20;
	private int overlap = 4;
	private DataPointComparator comp;
	/**
	 * Accepted change points, re-sorted with comp after every merge. getChangePoints returns this
	 * same vector.
	 */
	private Vector changePoints = new Vector();
	/**
	 * Candidates collected during one pass. They are merged into changePoints and cleared before
	 * checkMidpoints runs.
	 */
	private Vector temp = new Vector();
	/**
	 * Maps an absolute row index to the y value it held before outlier replacement.
	 */
	private Hashtable outliers = new Hashtable();
	private AnalysisSettings settings;
	/**
	 * Unseeded, so replacement values differ from run to run.
	 */
	private Random random;
	


	private Analysis(double data[][])
	{
		this.comp = new DataPointComparator();
		this.data = data;
		// n is fixed at construction, and fixEnd bounds every window by it.
		this.n = data.length;
	}

	/**
	 * Constructor using data time series and Settings for analysis
	 * 
	 * @param data
	 *            time series
	 * @param settings
	 *            the settings for analysis
	 */
	public Analysis(double data[][], AnalysisSettings settings)
	{
		this(data);
		this.settings = settings;
		random = new Random();
		// Must run after settings is assigned, since it reads from it. It overrides the field
		// defaults declared above.
		initSettings();
	}
	/**
	 * Copies all important values from settings for faster access
	 */
	private void initSettings()
	{
		this.minStep = settings.getMinStep();
		this.stepSize = settings.getStepSize();
		this.threshold = settings.getThreshold();
		this.overlap = settings.getOverlap();
	}

	/**
	 * central method of the analysis
	 */
	public void runAnalysis()
	{
		// Trimming happens before the scan, so every later window reads the replaced values.
		if (settings.isTrimOutliers())
		{
			removeOutliers();
		}

		// now we try the standard algorithm
		analyseSeries();
	}
	/**
	 * removes the outliers from the dataset
	 */
	private void removeOutliers()
	{
		// Each segment runs from the previous boundary index to the current one, both inclusive,
		// so a shared boundary row falls in two segments. The last one ends at the final row, so
		// before the scan has found any change point the whole series is one segment.
		int start = 0;
		int end = 0;
		Vector bounds = new Vector(changePoints);
		if (n > 0)
		{
			bounds.add(new DataPoint(data[n - 1][0], data[n - 1][1], 0, n - 1));
		}
		Iterator it = bounds.iterator();
		while (it.hasNext())
		{
			DataPoint point = (DataPoint) it.next();
			double interval[];
			end = point.getIndex();
			interval = arrayPart(start, end);
			
			Hashtable out = findOutliers(interval,settings.getCurrentType());
			Enumeration enu = out.keys();
			while (enu.hasMoreElements())
			{
				Integer key = (Integer) enu.nextElement();
				Double value = (Double)out.get(key);
				// The key is relative to the segment; adding start gives the row in data.
				int index = start + key.intValue();
				
				// The original is stored before the overwrite below so it stays recoverable from
				// outliers.
				Double oValue = new Double(data[index][1]);
				Integer nKey = new Integer(index);
				outliers.put(nKey,oValue);
				
				data[index][1] = value.doubleValue();
			}
			start = end;
		}
	}
	/**
	 * finds the outliers according to the configuration
	 * 
	 * @param interval
	 *            the interval- subset of original data
	 * @return hashtable with the position as integer objects as key and the
	 *         value as double objects
	 */
	private Hashtable findOutliers(double interval[],int type)
	{
		Hashtable outliers = new Hashtable();
		// An unknown type keeps a factor of 1, a band of one standard deviation.
		double factor = 1d;
		
		if (settings.getCurrentType() == AnalysisSettings.GR)
		{
			factor = settings.getGrOutlierFactor();
		}
		else if (settings.getCurrentType() == AnalysisSettings.SRT)
		{
			factor = settings.getSrtOutlierFactor();
		}
		else if (settings.getCurrentType() == AnalysisSettings.IRI)
		{
			factor = settings.getIriOutlierFactor();
		}
		else if (settings.getCurrentType() == AnalysisSettings.OTHER)
		{
			factor = settings.getOtherOutlierFactor();
		}
		BasicStatistics stats = new BasicStatistics(interval);
		stats.calculate();
		double median = stats.getPercentile();
		double sd = stats.getStandardDeviation();
		double mean = stats.getAverage();
		// For example, centre 10, sd 2 and factor 4.1 give the band [1.8, 18.2]; values outside it
		// are replaced.
		double maxVal = median + factor*sd;
		double minVal = median - factor*sd;
		
		for(int i=0;i<interval.length;i++)
		{
			// -1 marks a missing value and is never flagged.
			if(interval[i] != -1)
			{
				if(interval[i] > maxVal || interval[i] < minVal)
				{
					Integer key = new Integer(i);
					
					// The replacement lies within 5% of the mean, not of the band centre.
					double val = generateRandomDeviated(mean);
					Double value = new Double(val);
					outliers.put(key, value);
				}
			}
		}
		return outliers;
	}
	/**
	 * does the actual work
	 */
	private void analyseSeries()
	{
		scanIntervals();
		analyseIntervals(settings.getMaxCount());

	}

	/**
	 * analyses the obtained changepoints
	 */
	private void analyseIntervals(int maxCount)
	{
		// checkIntervals builds segments from consecutive entries, so the vector must be in comp
		// order before the first pass.
		Collections.sort(changePoints, comp);
		log("***************************************************");
		log("Scanning ended- checking the intervals");
		log("***************************************************");
		int count = 0;
		// Ends when checkMidpoints replaces nothing or after maxCount passes. At least one pass
		// always runs, even when maxCount is 0 or less.
		while (true)
		{
			count++;
			boolean isPoint = false;
			boolean isMidpoint = false;
			// first we check the intervals
			isPoint = checkIntervals();

			// adding the new changepoints to the main vector and sorting it
			if ((isPoint) || (!temp.isEmpty()))
			{
				// Merging before checkMidpoints lets new candidates be tested as mid-points in the
				// same pass.
				changePoints.addAll(temp);
				Collections.sort(changePoints, comp);
				temp.removeAllElements();
			}

			// now we finally check the mid-points if they need to be removed
			isMidpoint = checkMidpoints();
			if (!isMidpoint)
			{
				log("****************************************");
				log("Analysis: no more changes detected- ending analysis");
				log("****************************************");
				break;
			}
			if (count >= maxCount)
			{
				log("****************************************");
				log("Analysis: limit reached- ending analysis");
				log("****************************************");
				
				break;
			}
			log("Analysis: Checking the intervals for " + count + " th time-");
			
		} // end of while loop
		
	}

	/**
	 * this method executes the preliminary scan of the intervals
	 */
	private void scanIntervals()
	{
		int size = data.length;
		int start = 0;
		int end = fixEnd(start, settings.getStepSize()) - 1;
		while (true)
		{
			log("scanning interval " + start + " to " + end);
			DataPoint point = analyseInterval(start, end);
			// in case we get a changepoint or if the interval is too small we
			// set a new end index
			if ((point != null) && (point.isValue()))
			{
				changePoints.add(point);
				// The next window starts just past the hit, so the same point is not found again.
				start = point.getIndex() + 1;
			}
			else
			{
				// Without a hit, the window moves forward by its length minus overlap; [0,29] with
				// overlap 10 gives a next start of 20. It only advances while overlap is smaller
				// than the window length.
				start = end - overlap + 1;

			}

			// check the End
			end = fixEnd(start, settings.getStepSize());

			// fixEnd returns -1 once no window of at least minStep rows fits, which ends the scan.
			if ((end > size) || (end < 0))
			{

				break;
			}
			else if (end <= size)
			{
				end = end - 1;
			}
			else if (start < 0)
			{
				break;
			}

		} // end of while
	}

	/**
	 * checks the intervals between different points
	 */
	private boolean checkIntervals()
	{
		boolean isChanged = false;
		int lastIndex = 0;
		// Segments are [0,p0], [p0+1,p1] and so on; the tail after the last point is handled
		// below.
		int end = changePoints.size();
		// first check the beginning
		for (int i = 0; i < end; i++)
		{
			DataPoint endPoint = (DataPoint) changePoints.get(i);
			int endIndex = endPoint.getIndex();
			DataPoint point = analyseInterval(lastIndex, endIndex);
			// The non-short-circuit |= keeps every segment analysed.
			isChanged |= checkNAddPoint(point);
			lastIndex = endIndex + 1;

		}
		end = data.length - 1;
		if (lastIndex < end)
		{
			log("checkIntervals: all intervals done- now checking from last point to end");
			DataPoint point = analyseInterval(lastIndex, end);
			isChanged |= checkNAddPoint(point);
		}

		return isChanged;
	}

	private boolean checkNAddPoint(DataPoint point)
	{
		boolean isAdded = false;
		// Only a result that carries a value is a candidate, as in scanIntervals. Duplicates are
		// judged through contains, which relies on DataPoint's equals.
		if ((point != null) && (point.isValue()) && (!temp.contains(point)))
		{

			temp.add(point);
			isAdded = true;

		}
		return isAdded;
	}

	/**
	 * used for checking the mid-points
	 * 
	 * @return true if a mid-point has been replaced
	 */
	private boolean checkMidpoints()
	{
		boolean isChanged = false;
		int lastIndex = 0;
		// Removals are only flagged inside the loop and applied by removeMarked afterwards, so
		// get(i+1) and get(i+2) stay valid. With fewer than two points the loop does nothing.
		int size = changePoints.size();
		for (int i = -1; i < size; i++)
		{
			// this crude run-around is neccessary because there might be cases
			// where none of the checks match- hence we need to assure that
			// we check every point at least once for changes
			DataPoint middle,endPoint;
			// i starting at -1 makes the first middle the first change point, checked against [0,
			// second point].
			if ((i + 2) >= size)
			{
				log("CheckMidpoints at end- exiting");
				break;
			}
			middle = (DataPoint) changePoints.get(i + 1);
			endPoint = (DataPoint) changePoints.get(i + 2);
			int midIndex = middle.getIndex();
			int endIndex = endPoint.getIndex();
			// Each window runs from just past the previous middle to the point after the current
			// middle.
			DataPoint point = analyseInterval(lastIndex, endIndex);
			isChanged |= checkMidPoint(point, middle);
			// The next window starts after this middle, not after any replacement found.
			lastIndex = midIndex + 1;
		}
		int end = data.length;
		if (lastIndex < end)
		{
			log("checkMidpoints: checked all of midpoints now checking last point to end");
			// The last point has no right neighbour, so it is checked against the window from the
			// second-to-last point to the final row.
			if(size >= 2)
			{
				DataPoint preEnd,middle;
				preEnd = (DataPoint) changePoints.get(size-2);
				int start = preEnd.getIndex();
				middle = (DataPoint) changePoints.get(size-1);
				DataPoint point = analyseInterval(start, end - 1);
				isChanged |= checkMidPoint(point, middle);
			}
		}
		// now we finally remove all midpoints which have been rejected.
		removeMarked();

		return isChanged;
	}
	/**
	 * 
	 * @param point the datapoint to check
	 * @param middle the original datapoint
	 * @return returns true if the datapoints are inconsistent
	 */
	private boolean checkMidPoint(DataPoint point, DataPoint middle)
	{
		boolean isChanged = false;
		// extracting the midpoint
	
		int midIndex = middle.getIndex();
		// A result whose checked flag is false comes from a window too short to analyse and keeps
		// the middle. A checked result without a value marks it for removal.
		if ((point == null) || ((point.isValue() != true) && (point.isChecked())))
		{
			log("checkMidpoints: marking point with index " + midIndex + " for removal");
			middle.setRemoved(true);
		}
		else if ((point.isValue()) && (point.getIndex() != midIndex))
		{
			log("checkMidpoints: inconsistent mid-points found- removing: " + midIndex + " and adding " + point.getIndex()
					+ " instead");
			middle.setRemoved(true);
			if (!temp.contains(point))
			{
				temp.add(point);
			}
			isChanged = true;
		}
		return isChanged;
	}
	/**
	 * removes everything that has been marked for removal
	 */
	private void removeMarked()
	{
		Iterator it = changePoints.iterator();
		DataPoint point;
		while (it.hasNext())
		{
			point = (DataPoint) it.next();
			if (point.isRemoved())
			{
				// the method confirms to the specification of the List-interface
				// hence we do not have to manually pull it from the vector
				it.remove();
			}
		}
	}

	private DataPoint analyseInterval(int start, int end)
	{
		DataPoint point = new DataPoint();
		// end is inclusive, so a window needs at least minStep + 1 rows.
		if (((end - start) >= minStep) && (start >= 0))
		{
			double part[] = arrayPart(start, end);
			// Both steps work on the copy from arrayPart; data keeps its raw values.
			double kept[] = pickRepeatingPoints(part);
			if (kept.length < part.length)
			{
				// Leading missing values were dropped, so the window starts again past them.
				return analyseInterval(end + 1 - kept.length, end);
			}
			transform(part);
			log("Analysis: scanning the interval from: " + start + " to " + end);
			ChangePoint change = new ChangePoint(part);
			AnalysisResult result = change.runAnalysis();
			double probability = result.getOverallProbability();
			// The threshold is inclusive.
			if (probability >= threshold)
			{
				// getMaxIndex is relative to the window; adding start maps it back to a row in
				// data.
				int index = result.getMaxIndex() + start;
				double x = data[index][0];
				double y = data[index][1];
	
				
			
				point = new DataPoint(x, y, probability, index);
				point.setChecked(true);
				point.setValue(true);
				log("**********************************************************************");
				log("Analysis: found a change point in interval with overall probability: "
						+ result.getOverallProbability() + " at index: " + index + " x: " + x + " y: " + y);
				log("**********************************************************************");
				
			}
			else
			{
				log("Analysis: found nothing in this interval- moving to the next");
			}
		}
		else
		{
			log("Analysis: interval to analyse from: " + start + " to: " + end + " too small- skipping");
			// checked false tells checkMidPoint the window was too short, so the middle there is
			// kept.
			point.setChecked(false);
		}
		return point;

	}
	/**
	 * picks a new value if two arbitrary value are exactly the same
	 * @param array
	 * @return the array, shorter when missing values at its start were dropped
	 */
	private double[] pickRepeatingPoints(double array[])
	{
		
		for (int i = 0; i < array.length; i++)
		{
			// Only non-negative repeats are replaced, and each is compared with the previous
			// element after that element's own replacement. -1 is handled as missing below.
			if( (i>0) && (array[i] >= 0) &&(array[i] == array[i-1]) )
			{
				
				array[i] = generateRandomDeviation(array[i]);
			}
			else if(array[i] == -1)
			{
				// A missing value is filled from the next element when that one is present,
				// otherwise from the previous one.
				if( (array.length > i+1) && (array[i+1] != -1))
				{
					array[i] = generateRandomDeviation(array[i+1]);
					
				}
				else if(i >0)
				{
					array[i] = generateRandomDeviation(array[i-1]);
				}
				else // case 1st value is -1
				{
					array = shrinkArray(array,i);
				}
			}
		}
		return array;
	}
	/**
	 * removes the i-th component from the array
	 * @param array original array
	 * @param ignore the position to ignore
	 * @return a shrinked array
	 */
	private double[] shrinkArray(double array[],int ignore)
	{
		// An empty array gives size -1, and new double[-1] throws NegativeArraySizeException.
		int size = array.length -1;
		double tmp[] = new double [size];
		int count =0;
		for(int i=0;i< array.length;i++)
		{
			if(i != ignore)
			{
				tmp[count]=array[i];
				count++;
			}
		}
		return tmp;
	}
		
	/**
	 * Returns a value within 5% of the number, either side: 20 gives something in [19, 21].
	 */
	private double generateRandomDeviation(double number)
	{
		return generateRandomDeviated(number);
	}
	/**
	 * generates a value deviating randomly by up to 5% from the given number
	 * @param number the base value
	 * @return the deviated value
	 */
	private double generateRandomDeviated(double number)
	{
		// The result is within 5% either side: 100 gives a value in [95, 105], and 0 stays 0.
		double factor = (random.nextDouble() * .05) * number;
		double result;
		if(random.nextBoolean())
		{
			result = number+factor;
		}
		
		else
		{
			result = number-factor;
		}
		
		return result;
	}

	/**
	 * transforms the data values according to the given lambda values
	 * @param array the data
	 */
	private void transform(double array[])
	{
		// An unknown type keeps l1 = 0 and l2 = 1, which gives log(x + 1).
		double l1 = 0d;
		double l2 = 1d;
		if (settings.getCurrentType() == AnalysisSettings.GR)
		{
			l1 = settings.getGrLambda1();
			l2 = settings.getGrLambda2();
		}
		else if (settings.getCurrentType() == AnalysisSettings.SRT)
		{
			l1 = settings.getSrtLambda1();
			l2 = settings.getSrtLambda2();
		}
		else if (settings.getCurrentType() == AnalysisSettings.IRI)
		{
			l1 = settings.getIriLambda1();
			l2 = settings.getIriLambda2();
		}
		else if (settings.getCurrentType() == AnalysisSettings.OTHER)
		{
			l1 = settings.getLambda1();
			l2 = settings.getLambda2();
		}
		// Box-Cox with shift l2. For l1 = 5, l2 = 0.01 and x = 1, the result is (1.01^5 - 1)/5 ≈
		// 0.0102. With l1 = 0 and l2 = 0, an x of 0 gives -Infinity and a negative x gives NaN.
		for (int i = 0; i < array.length; i++)
		{
			// Box-Cox Transform
			if (l1 == 0)
			{
				array[i] = Math.log(array[i]+l2);
			}
			else
			{
				array[i] = (Math.pow((array[i] +l2), l1) - 1) / l1;
			}
		}
	}

	/**
	 * Checks for the end of the interval if it the End-index is within the
	 * boundaries
	 */
	public int fixEnd(int start, int size)
	{
		// The returned end is exclusive. With n = 100, minStep 15 and size 30, start 80 shrinks to
		// size 20 and returns 100. Start 90 shrinks below 15 and returns -1.
		int end = start + size;
		if (end > n)
		{
			// start + interval = end
			if (size >= minStep)
			{
				size = size - 1;
				end = fixEnd(start, size);
			}
			else
			{
				// we have reached the end of the series
				end = -1;
			}
		}
		return end;
	}

	/**
	 * method for extracting a part of the array
	 */
	public double[] arrayPart(int from, int to)
	{
		// Both ends are inclusive. A from greater than to + 1 passes this check but makes the
		// length negative.
		if ((from < 0) || (to < 0) || (to >= data.length))
		{
			throw new RuntimeException("Illegal Array Bounds from: " + from + " to: " + to + " where length is: "
					+ data.length);

		}
		int n = to - from + 1;
		double part[] = new double[n];
		for (int i = from; i <= to; i++)
		{
			part[i - from] = data[i][1];
		}
		return part;
	}
	/**
	 * prints a string if debug is enabled
	 * @param message the text to print
	 */
	private void log(String message)
	{
		if(debug)
		{
			System.out.println(message);
		}
	}
	
	/**
	 * Gets the detected change points
	 * @return  vector with the change points
	 */
	public Vector getChangePoints()
	{
		// Returns the live field; changes made by the caller affect this analysis.
		return changePoints;
	}

	/**
	 * Gets the confidence level
	 * @return the threshold
	 */
	public double getThreshold()
	{
		return threshold;
	}

	/**
	 * Sets the confidence level for successful analysis
	 * 
	 * @param threshold
	 *            the threshold to set
	 */
	public void setThreshold(double threshold)
	{
		// analyseInterval reads this value; setAnalysisSettings overwrites it with the threshold
		// from settings.
		this.threshold = threshold;
	}

	/**
	 * @return the stepSize
	 */
	public int getStepSize()
	{
		return stepSize;
	}

	/**
	 * @param stepSize
	 *            the stepSize to set
	 */
	public void setStepSize(int stepSize)
	{
		this.stepSize = stepSize;
	}

	/**
	 * @return the settings
	 */
	public AnalysisSettings getAnalysisSettings()
	{
		return settings;
	}

	/**
	 * @param settings
	 *            the settings to set
	 */
	public void setAnalysisSettings(AnalysisSettings settings)
	{
		this.settings = settings;
		initSettings();
	}

}
