/*
 * Scores every index of the series x as a possible change point and turns the scores into
 * probabilities. runAnalysis drives the flow: logBF fills the shared array fields (shifted copies
 * of x, prefix and tail sums, index counts) in a fixed order, and initLogBF combines them into one
 * log score per index. overallProbability and posteriorProbabilities then reduce those scores, and
 * posteriorProbabilities also sets maxIndex. NaN marks positions to leave out, and helpers differ
 * in whether they skip, propagate or zero a NaN. A series shorter than four elements fails with an
 * array index exception.
 */
package istu.samsroad.mathutil;

import istu.samsroad.data.AnalysisResult;

public class ChangePoint {

	/**
	 * Set only by posteriorProbabilities, to the last index holding the largest non-NaN score; it
	 * stays 0 until then.
	 */
	private int maxIndex;
	/**
	 * These three scalars are centered sums over the interior x[1..n-2] and its lag; logBF writes
	 * them and initLogBF reads them.
	 */
	private double rtn;
	private double rttm1n;
	private double rtm1n;
	private double[] x;
	/**
	 * Per-index counts t and n-2-t with NaN at both ends; they divide the prefix and tail sums.
	 */
	private double[] rm1;
	private double[] nmrm1;
	private double[] xtm1;
	private double[] xtp1;
	/**
	 * Prefix-sum (r) and tail-sum (nmr) arrays; every one must be set by logBF before initLogBF
	 * reads it.
	 */
	private double[] rtr;
	private double[] rtnmr;
	private double[] rttm1r;
	private double[] rttp1nmr;
	private double[] rtm1r;
	private double[] rtp1nmr;
	private double[] logbf;
	/**
	 * ln(Double.MAX_VALUE), about 709.78; Math.exp of any larger value overflows to infinity.
	 */
	private double bignumber = Math.log(Double.MAX_VALUE);
	
	/**
	 * Leaves x null, so logBF throws a NullPointerException on such an instance.
	 */
	public ChangePoint()
	{
	
	}	
	/**
	 * Keeps a reference to the caller's array; none of the methods write into it.
	 */
	public ChangePoint(double[] x)
	{
		this();
		this.x = x;
	}
	public int getMaxIndex() {
		
		// Returns the index at which the change point occurs.
		
		return maxIndex;

	}
	/**
	 * posteriorProbabilities must run before getMaxIndex, because it is the only place maxIndex is
	 * set; the same logbf array feeds both reductions.
	 */
	public AnalysisResult runAnalysis()
	{
		AnalysisResult result = new AnalysisResult();
		double[] logbf = logBF();
		double overallProb = overallProbability(logbf);
		double[] posteriorProb = posteriorProbabilities(logbf);
		result.setMaxIndex(getMaxIndex());
		result.setOverallProbability(overallProb);
		result.setPosteriorProbabilities(posteriorProb);
		return result;
	}	
	
	/**
	 * Subtracting the largest non-NaN score before exponentiating keeps every term at most 1, so
	 * nothing overflows; the terms are then divided by the sum of the non-NaN ones. Example: [NaN,
	 * 2, 0] gives max 2, terms [NaN, 1, 0.135], sum 1.135 and result [NaN, 0.881, 0.119].
	 */
	public double[] posteriorProbabilities(double[] logbf) {
		// Calculate posterior probabilities of the potential change points.
		int n = logbf.length;
		double[] tmp = new double[n];
		// Starts below every value, so the largest entry is found when all are negative too.
		double max = Double.NEGATIVE_INFINITY;
		for(int i = 0; i < n; i++)
		{
			if(Double.isNaN(logbf[i]))
			{
				tmp[i] = Double.NaN;
			}
			else
			{
				// Using <= sends ties to the later index.
				if(max <= logbf[i])
				{
					max = logbf[i];
					maxIndex = i;
				}			
			}
		}			

		for(int i = 0; i < n; i++)
		{
			// A NaN score gives exp(NaN - max), which is NaN again, so the NaN set above survives.
			tmp[i] = Math.exp(logbf[i] - max);
		}
		double sum = sum(tmp);		
		double[] postprob = divide(tmp,sum);
		return postprob;

	}

	/**
	 * Adds exp of every non-NaN score into S and returns S/(S + n - 7), where n counts NaN entries
	 * too; for n = 10 and S = 3 that is 3/6 = 0.5. If a score exceeds bignumber, its exp would be
	 * infinite, so the loop stops and the fixed value 0.9999999999999999 is returned.
	 */
	public double overallProbability(double[] logbf) {
		// Calculates the overall probability of change-point existance.
		int n = logbf.length;
		double overallProbability = 0.0;
		double tmp = 0.0;
		boolean isBig = false;
		
		
		for(int i = 0; i < logbf.length; i++)
		{
			if(Double.isNaN(logbf[i]))
			{}
			else
			{	 if(bignumber < logbf[i])
				{
					isBig = true;
					tmp = 0.9999999999999999;
					break;
				}
				else
					 tmp += Math.exp(logbf[i]);
			}
		}
		if(isBig == false)
			overallProbability = (tmp)/(tmp+(n-7));
		else
			overallProbability = tmp;
		
		return overallProbability;		

	}
	
	/**
	 * The order is required: rm1 and nmrm1 are divisors for the later sums, xtm1 and xtp1 must
	 * exist before the sums that read them, and initLogBF goes last because it reads every field.
	 */
	public double[] logBF() {

		int n = x.length;
		// Rm1;
		rm1 = initRm1(1, n-1, n);

		// Nmrm1;
		nmrm1 = initNmrm1(n);

		// # x(t-1) extended by one;
		xtm1 = initXtm1(x);

		// # x(t+1) extended by one;
		xtp1 = initXtp1(x);

		// # cumsum(x^2)[t] - cumsum(x)[t]^2/(t-1);
		rtr = initRtr(x, rm1);

		// # tail sums of x^2 minus squared tail sums of x divided by (n-t-1);
		rtnmr = initRtnmr(x, nmrm1);

		// R(n) - the scalar sum(x^2) - sum(x)^2/(n-2);
		rtn = initRtn(x);

		// R(t-1, n);
		rtm1n = initRtm1n(xtm1);

		// # cumsum(x*x(t-1)) - 1/(t-1) * cumsum(x) * cumsum(x(t-1));
		rttm1r = initRttm1r(x, xtm1, rm1);

		// # tail sums of x*x(t+1) minus the product of tail sums of x and x(t+1) divided by (n-t-1);
		rttp1nmr = initRttp1nmr(x, xtp1, nmrm1);

		// # cumsum(x(t-1)^2)[t-1] - 1/(t-1) * cumsum(x(t-1))[t-1]^2;
		rtm1r = initRtm1r(xtm1, rm1);

		// # cumsum(x(t+1)^2)[t] - 1/(n-t) * (cumsum(x(t+1))[n]- cumsum(x(t+1))[t])^2;
		rtp1nmr = initRtp1nmr(xtp1, nmrm1);

		// # R(t-1,n) = sum(x * x(t-1)) - 1/(n-2) * sum(x) * sum(x(t-1));
		rttm1n = initRttm1n(x, xtm1);

		logbf = initLogBF();
		return logbf;

	}

	/**
	 * rm3 and nmrm3 carry NaN at their ends and every combining step below propagates NaN, so the
	 * result is NaN outside indices 3 to n-5; for n = 10 only indices 3, 4 and 5 can hold a
	 * number.
	 */
	public double[] initLogBF() {
		int n = x.length;
		double[] rm3 = new double[n];
		for(int i = 0; i < n; i++)
		{
			// rm3[i] = i - 2, so index 3 gets 1.
			rm3[i] = i - 2;
		}
		rm3[0] = Double.NaN;
		rm3[1] = Double.NaN;
		rm3[2] = Double.NaN;
		rm3[n-2] = Double.NaN;
		rm3[n-1] = Double.NaN;

		double[] nmrm3 = new double[n];
		// nmrm3[i] = n - 4 - i; for n = 10 the entries kept are 3, 2 and 1 at indices 3 to 5.
		double ii = n-4;
		for(int i = 0; i < n; i++)
		{
			nmrm3[i] = ii;	
			ii -= 1;
		}
		nmrm3[0] = Double.NaN;
		nmrm3[1] = Double.NaN;
		nmrm3[2] = Double.NaN;
		nmrm3[n-4] = Double.NaN;
		nmrm3[n-3] = Double.NaN;
		nmrm3[n-2] = Double.NaN;
		nmrm3[n-1] = Double.NaN;

		double c1 = -1.0 * Math.log(4 * Math.PI) + 
		 0.5 * (Math.log(3.0) - Math.log(2.0));

		// Gives tmp3 = c1 + 0.5·(ln(n-2) - ln t - ln(n-2-t)), with rm1 and nmrm1 supplying t and
		// n-2-t.
		double[] tmp1 = add(log(rm1),log(nmrm1));
		double c2 = Math.log(n-2);
		double[] tmp2 = substract(c2,tmp1);
		double[] tmp3 = add(c1,multiply(tmp2,0.5));

		double[] tmp4 = gammaln(multiply(rm3,0.5));
		double[] tmp5 = gammaln(multiply(nmrm3,0.5));

		double c3 = Gamma.gammaln((n-4)*0.5);
		double[] tmp6 = add(-1.0 * c3,add(tmp4, tmp5));

		double[] tmp7 = add(tmp3,tmp6);

		double[] tmp8 = multiply(add(log(rtm1r),log(rtp1nmr)),-0.5);
		double[] tmp9 = add(tmp7,tmp8);

		// Prefix quantity rtr - rttm1r²/rtm1r, clamped by maxCompare so that a zero or negative
		// value gives a log near -744.4 instead of -infinity or NaN, then weighted by -0.5·rm3.
		double[] tmp10 = add(multiply(divide(square(rttm1r), rtm1r), -1.0), rtr);
		double[] tmp11 = add(multiply(multiply(rm3,log(maxCompare(tmp10))),-0.5),tmp9);

		// Same construction on the tail arrays, weighted by -0.5·nmrm3.
		double[] tmp12 = add(multiply(divide(square(rttp1nmr), rtp1nmr), -1.0), rtnmr);
		double[] tmp13 = multiply(multiply(nmrm3,log(maxCompare(tmp12))),-0.5);
		double[] tmp14 = add(tmp13, tmp11);		
	
		// Whole-interior counterpart, clamped the same way before its log and added to every index
		// through c5.
		double c4 = Math.max(rtn - ((rttm1n * rttm1n)/rtm1n), Double.MIN_VALUE);
		double c5 = Math.log(rtm1n) + (n-6)*0.5*Math.log(c4);
		
		logbf = add(c5 ,tmp14);
		return logbf;
	}

	public double[] maxCompare(double[] array) {
		
		// Clamps every value to at least Double.MIN_VALUE
		// so that a following log stays finite.
		
		double[] copy = new double[array.length];
		double small = Double.MIN_VALUE;

		for (int i = 0; i < array.length; i++) {
			// Math.max returns NaN when either argument is NaN, so NaN slots stay NaN.
			copy[i] = Math.max(small, array[i]);
		}

		return copy;
	}

	/**
	 * For each t, the running sum of xtm1² minus the squared running sum over rm1[t] = t, which is
	 * the sum of squared deviations of x[0..t-1] from their mean.
	 */
	public double[] initRtm1r(double[] xtm1, double[] rm1) {
		int n = xtm1.length;
		double[] tmp1 = copy(xtm1);
		tmp1[0] = Double.NaN;
		tmp1[n-2] = Double.NaN;
		tmp1[n-1] = Double.NaN;
		double[] tmp2 = square(tmp1);
		double[] tmp3 = cumulativeSum(tmp2);
		
		double[] tmp4 = cumulativeSum(tmp1);
		double[] tmp5 = square(tmp4);
		double[] tmp6 = divide(tmp5, rm1);
		
		double[] rtm1r = substract(tmp3, tmp6);
		return rtm1r;
	}

	/**
	 * Reverse, cumulativeSum, reverse puts at index i the sum over i..n-2 (the last element is
	 * never added), and the shift by 1 moves it so index t holds the sum over t+1..n-2. Dividing
	 * by nmrm1[t] = n-2-t, the count of that range, makes the result the tail's sum of squared
	 * deviations.
	 */
	public double[] initRtp1nmr(double[] xtp1, double[] nmrm1) {
		int n = xtp1.length;
		
		double[] tmp1 = square(xtp1);
		tmp1[0] = Double.NaN;
		tmp1[1] = Double.NaN;
		tmp1[n-1] = Double.NaN;
		
		double[] tmp2 = reverse(tmp1);
		double[] tmp2_b = cumulativeSum(tmp2);
		double[] tmp3 = reverse(tmp2_b);
		double[] tmp3_b = moveArrayBlockBy(tmp3,1);
		
		double[] tmp4_b = copy(xtp1);
		tmp4_b[0] = Double.NaN;
		tmp4_b[1] = Double.NaN;
		tmp4_b[n-1] = Double.NaN;
		double[] tmp4 = reverse(tmp4_b);
		double[] tmp5 = cumulativeSum(tmp4);
		double[] tmp6 = reverse(tmp5);
		double[] tmp7 = square(tmp6);
		double[] tmp7_b = moveArrayBlockBy(tmp7,1);
		tmp7_b[0] = Double.NaN;
		tmp7_b[n-2] = Double.NaN;
		tmp7_b[n-1] = Double.NaN;
		
		double[] tmp8 = divide(tmp7_b,nmrm1);
		
		double[] rtp1nmr = substract(tmp3_b,tmp8);

		return rtp1nmr;	

	}

	/**
	 * Sum of squares of xtm1[1..n-2], that is x[0..n-3], minus the squared sum over n-2; sum skips
	 * the NaN ends.
	 */
	public double initRtm1n(double[] xtm1) {
		int n = xtm1.length;
		double rtm1n = 0.0;
		double[] tmp1 = copy(xtm1);
		tmp1[0] = Double.NaN;
		tmp1[n-1] = Double.NaN;
		
		double[] tmp2 = square(tmp1);

		double sum1 = sum(tmp2);

		double sum2 = sum(tmp1);

		rtm1n  = sum1 - ((sum2 * sum2)/(n-2));
		return rtm1n;	
	}

	public double[] copy(double[] array) {
		double[] copy = new double[array.length];

		for (int i = 0; i < array.length; i++) {
			copy[i] = array[i];
		}

		return copy;
	}

	/**
	 * Centered cross-product over indices 1..n-2: sum of x·xtm1 minus (sum x)(sum xtm1)/(n-2). The
	 * NaN ends of tmp1 also mask the product tmp2.
	 */
	public double initRttm1n(double[] x, double[] xtm1) {
		int n = x.length;
		double rttm1n = 0.0;

		double[] tmp1 = copy(x);
		tmp1[0] = Double.NaN;
		tmp1[n-1] = Double.NaN;		
		double[] tmp2 = multiply(tmp1, xtm1);

		double sum1 = sum(tmp2);

		double sum2 = sum(tmp1);

		double[] tmp3 = copy(xtm1);
		tmp3[0] = Double.NaN;
		tmp3[n-1] = Double.NaN;

		double sum3 = sum(tmp3);
		rttm1n = sum1 - ((sum2 *sum3)/(n - 2));

		return rttm1n;
	}

	/**
	 * For each t, the sum of x·xtp1 over t+1..n-2 minus the product of the matching tail sums of x
	 * and xtp1 over nmrm1[t], built with the reverse/cumulativeSum/reverse/shift scheme of
	 * initRtp1nmr.
	 */
	public double[] initRttp1nmr(double[] x, double[] xtp1, double[] nmrm1) {
		int n = x.length;

		double[] tmp1 = multiply(x, xtp1);
		tmp1[0] = Double.NaN;
		tmp1[1] = Double.NaN;
		tmp1[n-1] = Double.NaN;
		
		double[] tmp2 = reverse(tmp1); 
		
		double[] tmp3 = cumulativeSum(tmp2); 
		double[] tmp4 = reverse(tmp3);
		double[] tmp5 = moveArrayBlockBy(tmp4, 1); 

		double[] tmp6 = copy(x);
		tmp6[0] = Double.NaN;
		tmp6[1] = Double.NaN;
		tmp6[n-1] = Double.NaN;
		
		double[] tmp7 = reverse(tmp6); 
		
		double[] tmp8 = cumulativeSum(tmp7);
		double[] tmp9 = reverse(tmp8); 
		
		double[] tmp10 = copy(xtp1);
		tmp10[0] = Double.NaN;
		tmp10[1] = Double.NaN;
		tmp10[n-1] = Double.NaN;
		
		double[] tmp11 = reverse(tmp10);						
		
		double[] tmp12 = cumulativeSum(tmp11); 
		
		double[] tmp13 = reverse(tmp12); 				
		
		double[] tmp14 = multiply(tmp13, tmp9);					
		
		double[] tmp15 = moveArrayBlockBy(tmp14, 1);			
		
		double[] tmp16 = divide(tmp15, nmrm1); 
		
		double[] rttp1nmr = substract(tmp5, tmp16); 

		return rttp1nmr;
	}

	public double[] initRttm1r(double[] x, double[] xtm1, double[] rm1) {
		int n = x.length;

		// sum(x*x(t-1)) - 1/(t-1)*sum(x)[t-1]*sum(x(t-1))[t-1], where sum uses cumsum
		// sum(x*x(t-1))
		double[] tmp1 = multiply(x, xtm1);
		tmp1[0] = Double.NaN;
		tmp1[n-2] = Double.NaN;
		tmp1[n-1] = Double.NaN;
		double[] tmp2 = cumulativeSum(tmp1);

		// sum(x)[t-1]
		double[] tmp3 = copy(x);
		tmp3[0] = Double.NaN;
		tmp3[n-2] = Double.NaN;
		tmp3[n-1] = Double.NaN;
		double[] tmp4 = cumulativeSum(tmp3);

		// sum(x(t-1))[t-1]
		double[] tmp5 = copy(xtm1);
		tmp5[0] = Double.NaN;
		tmp5[n-2] = Double.NaN;
		tmp5[n-1] = Double.NaN;
		double[] tmp6 = cumulativeSum(tmp5);

		// sum(x)[t-1]*sum(x(t-1))[t-1]
		double[] tmp7 = multiply(tmp4, tmp6);

		// 1/(t-1)*sum(x)[t-1]*sum(x(t-1))[t-1]
		double[] tmp8 = divide(tmp7, rm1);

		// sum(x*x(t-1)) - 1/(t-1)*sum(x)[t-1]*sum(x(t-1))[t-1], where sum uses cumsum
		double[] rttm1r = substract(tmp2, tmp8);

		return rttm1r;
	}

	/**
	 * NaN propagates; y must be at least as long as x.
	 */
	public double[] multiply(double[] x, double[] y) {
		int n = x.length;
		double[] mult = new double[n];
	
		for (int i = 0; i < n; i++) {
			mult[i] = x[i] * y[i];
		}
	
		return mult;
	}

	/**
	 * Sum of squared deviations of the interior x[1..n-2] from their mean. Example: interior
	 * values 1, 2, 3 give 14 - 36/3 = 2.
	 */
	public double initRtn(double[] x) {
		int n = x.length;
		double rtn = 0.0;

		double[] tmp1 = copy(x);
		tmp1[0] = Double.NaN;
		tmp1[n-1] = Double.NaN;
		
		double[] tmp2 = square(tmp1);
		
		double sum1 = sum(tmp2);

		double sum2 = sum(tmp1);

		sum2 = (sum2 * sum2) / (n - 2);

		rtn = sum1 - sum2;

		return rtn;
	}

	/**
	 * Skips NaN, so an all-NaN array sums to 0.0.
	 */
	public double sum(double[] array) {
		double sum = 0.0;

		for (int i = 0; i < array.length; i++) {
			if(Double.isNaN(array[i]))
			{
				
			}
			else
			   sum += array[i];
		}
		return sum;
	}

	/**
	 * Tail quantity on x itself, using the same scheme as initRtp1nmr; tmp1 is not masked, but
	 * cumulativeSum still never adds the last element.
	 */
	public double[] initRtnmr(double[] x, double[] nmrm1) {
		int n = x.length;

		double[] tmp1 = square(x);
		double[] tmp2 = reverse(tmp1);
		double[] tmp3 = cumulativeSum(tmp2);
		double[] tmp4 = reverse(tmp3);
		double[] tmp5 = moveArrayBlockBy(tmp4, 1);

		double[] tmp6 = copy(x);
		tmp6[0] = Double.NaN;
		tmp6[1] = Double.NaN;
		tmp6[n-1] = Double.NaN;
		
		double[] tmp7 = reverse(tmp6);
		double[] tmp8 = cumulativeSum(tmp7);
		double[] tmp9 = square(tmp8);
		double[] tmp10 = reverse(tmp9);
		
		double[] tmp11 = moveArrayBlockBy(tmp10, 1);
		double[] tmp12 = divide(tmp11, nmrm1);

		double[] rtnmr = substract(tmp5, tmp12);

		return rtnmr;
	}

	/**
	 * With by = 1, [a, b, c] becomes [b, c, NaN]; a negative by shifts right and pads the front.
	 */
	public double[] moveArrayBlockBy(double[] array, int by) {
		// MOVEARRAYBYBLOCK move to the left by by elements padding with NaN the array.
		int n = array.length;
		double[] moved = new double[n];

		for (int i = 0; i < n; i++) {
			if (i + by >= 0 && i + by < n) {
				moved[i] = array[i + by];
			} else {
				moved[i] = Double.NaN;
			}
		}
		return moved;
	}

	/**
	 * The running total starts at index 1, so index 0 is never added. A NaN input leaves 0.0 in
	 * its slot while the total carries on, and slots 0, n-2 and n-1 always end as NaN. Example:
	 * [5, 1, NaN, 2, 3, 4] gives [NaN, 1, 0, 3, NaN, NaN].
	 */
	public double[] cumulativeSum(double[] array) {
		// CUMULATIVESUM calculates the cumulative sum of an array.
		double[] sums = new double[array.length];
		int n = array.length;

		double sum = 0.0;
		for (int i = 1; i < array.length; i++) {
			if(Double.isNaN(array[i]))
			{
				
			}
			else
			{
			sum += array[i];
			sums[i] = sum;
			}
		}
		sums[0] = Double.NaN;
		sums[n-2] = Double.NaN;
		sums[n-1] = Double.NaN;
		return sums;
	}

	public double[] square(double[] array) {
		int n = array.length;
		double[] squared = new double[n];

		for (int i = 0; i < n; i++) {
			if(Double.isNaN(array[i]))
				squared[i] =  Double.NaN;
			else
				squared[i] = array[i] * array[i];
		}
		return squared;
	}

	public double[] reverse(double[] array) {
		// REVERSE Returns an array of the opposite order of an original array.
		int n = array.length;
		double[] reverse = new double[n];
		for (int i = n; i > 0; i--) {
			reverse[n - i] = array[i - 1];
		}
		return reverse;
	}

	/**
	 * For each t, the sum of x[1..t]² minus (sum of x[1..t])²/t; for x[1..2] = 1, 2 that is 5 -
	 * 9/2 = 0.5. The result is NaN at 0, n-2 and n-1.
	 */
	public double[] initRtr(double[] x, double[] rm1) {
		// # cumsum(x^2)
		double[] tmp1 = cumulativeSquareSum(x);

		// # cumsum(x)^2 / (t-1)
		double[] tmp2 = cumulativeSumSquare(x);
		double[] tmp3 = divide(tmp2, rm1);

		// # cumsum(x^2) - cumsum(x)^2 / (t-1)
		double[] rtr = substract(tmp1, tmp3);

		return rtr;
	}

	public double[] substract(double[] x, double[] y) {
		// SUBSTRACT finds the difference of two arrays.
		int n = x.length;
		double[] sums = new double[n];
		for (int i = 0; i < n; i++) {
			sums[i] = x[i] - y[i];
		}
		return sums;
	}
	
	public double[] substract(double x, double[] y) {
		// SUBSTRACT subtracts each array element from a scalar.
		int n = y.length;
		double[] sums = new double[n];
		for (int i = 0; i < n; i++) {
			sums[i] = x - y[i];
		}
		return sums;
	}	

	public double[] add(double[] x, double[] y) {
		// ADD finds the sum of two arrays.
		int n = x.length;
		double[] sums = new double[n];
		for (int i = 0; i < n; i++) {
			sums[i] = x[i] + y[i];
		}
		return sums;
	}
	
	public double[] add(double x, double[] y) {
		// ADD adds a scalar to each array element.
		int n = y.length;
		double[] sums = new double[n];
		for (int i = 0; i < n; i++) {
			sums[i] = x + y[i];
		}
		return sums;
	}	

	/**
	 * A NaN in either input leaves 0.0 in that slot, unlike the scalar overload, which keeps NaN;
	 * a zero divisor follows IEEE rules.
	 */
	public double[] divide(double[] x, double[] y) {
		// DIVIDE divides two array.
		int n = x.length;
		double[] copy = new double[n];
		for (int i = 0; i < n; i++) {
			if(Double.isNaN(x[i]))
			{
			}
			else
				if(Double.isNaN(y[i]))
				{
				}
				else
					copy[i] = x[i] / y[i];
		}
		return copy;
	}



	public double[] divide(double[] array, double scalar) {
		double[] copy = new double[array.length];

		for (int i = 0; i < array.length; i++) {
			if(Double.isNaN(array[i]))
				copy[i] = Double.NaN;
			else
				copy[i] = array[i] / scalar;
		}

		return copy;
	}

	public double[] multiply(double[] array, double scalar) {
		double[] copy = new double[array.length];

		for (int i = 0; i < array.length; i++) {
			copy[i] = array[i] * scalar;
		}

		return copy;
	}

	/**
	 * Math.log gives NaN for negative inputs and -infinity for 0, which is why initLogBF clamps
	 * with maxCompare first.
	 */
	public double[] log(double[] array) {
		double[] copy = new double[array.length];

		for (int i = 0; i < array.length; i++) {
			if(Double.isNaN(array[i]))
			{
				copy[i] = Double.NaN;
			}
			else
				copy[i] = Math.log(array[i]);
		}

		return copy;
	}	

	/**
	 * NaN passes through; other values go to Gamma.gammaln.
	 */
	public double[] gammaln(double[] array) {
		double[] copy = new double[array.length];

		for (int i = 0; i < array.length; i++) {
			if(Double.isNaN(array[i]))
			{
				copy[i] = Double.NaN;
			}
			else
			  copy[i] = Gamma.gammaln(array[i]);
		}

		return copy;
	}	
	
	/**
	 * Squares the running sum rather than summing squares; the skipping and NaN ends match
	 * cumulativeSum, and NaN stays NaN after squaring.
	 */
	public double[] cumulativeSumSquare(double[] x) {
		double[] sums = new double[x.length];
		int n = x.length;
		double sum = 0.0;
		for (int i = 1; i < x.length; i++) {
			if(Double.isNaN(x[i]))
			{
				
			}
			else
			{
				sum += x[i];
				sums[i] = sum;
			}
		}

		sums[0] = Double.NaN;
		sums[n-2] = Double.NaN;
		sums[n-1] = Double.NaN;
		
		for (int i = 0; i < n; i++) {
			sums[i] *= sums[i];
		}
		
		return sums;
	}

	/**
	 * Running sum of x² from index 1, with NaN at 0, n-2 and n-1.
	 */
	public double[] cumulativeSquareSum(double[] x) {
		double[] sums = new double[x.length];
		int n = x.length;
		double sum = 0.0;

		for (int i = 1; i < x.length; i++) {
			if(Double.isNaN(x[i]))
			{
				
			}
			else
			{
				sum += x[i] * x[i];
				sums[i] = sum;
			}	
		}
		sums[0] = Double.NaN;
		sums[n-2] = Double.NaN;
		sums[n-1] = Double.NaN;

		return sums;
	}

	/**
	 * Shifts x left by one: [a, b, c, d] gives [b, c, d, NaN].
	 */
	public double[] initXtp1(double[] x) {
		double[] copy = new double[x.length];
		int n = x.length;

		for (int i = 0; i < n -1; i++) {
			copy[i] = x[i + 1];
		}
		copy[n-1] = Double.NaN;

		return copy;
	}
	/**
	 * Shifts x right by one: [a, b, c, d] gives [NaN, a, b, c]; the last slot is filled outside
	 * the loop.
	 */
	public double[] initXtm1(double[] x) {
		double[] copy = new double[x.length];
		int n = x.length;

		for (int i = 1; i < n -1; i++) {
			copy[i] = x[i - 1];
		}
		copy[0] = Double.NaN;
		copy[n-1] = x[n-2];

		return copy;
	}		
	/**
	 * Entry j is length-2-j with NaN at both ends; for length 6 that is [NaN, 3, 2, 1, 0, NaN].
	 */
	public double[] initNmrm1(int length) {
		double[] copy = new double[length];
		for (int i = 0; i < length; i++) {
				copy[(length -1 )- i] = i - 1;
		}
		copy[0] = Double.NaN;
		copy[length-1] = Double.NaN;
		return copy;
	}
	
	/**
	 * Entry i is i itself inside [start, end) and NaN elsewhere; logBF passes (1, n-1, n) to get
	 * [NaN, 1, ..., n-2, NaN].
	 */
	public double[] initRm1(int start, int end, int length) {
		double[] copy = new double[length];

		for (int i = 0; i < length; i++) {
			if(i >= start && i < end)
				copy[i] = i;
			else
				copy[i] = Double.NaN;
		}
		return copy;
	}
	
	/**
	 * Keeps the values inside [start, end) and puts NaN everywhere else.
	 */
	public double[] initWith(double[] array, int start, int end) {
		double[] copy = new double[array.length];

		for (int i = 0; i < array.length; i++) {
			if(i >= start && i < end)
				copy[i] = array[i];
			else
				copy[i] = Double.NaN;
		}
		return copy;
	}
}
