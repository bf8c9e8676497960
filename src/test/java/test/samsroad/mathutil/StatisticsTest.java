/*
 * Exercises BasicStatistics on generated and fixed double arrays. Each test builds an array,
 * passes it to the constructor, optionally sets a percentile, calls calculate, then reads the
 * results. testStatistics only prints the results, while testNegatives and the percentile tests
 * also assert on them. Random arrays come from prepareDataArray with values in [0, 1), and
 * prepareMixedDataArray overwrites some of those with -1.
 */
package test.samsroad.mathutil;

import istu.samsroad.mathutil.BasicStatistics;

import java.util.Arrays;
import java.util.Random;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

public class StatisticsTest extends TestCase {

    /**
     * When true, print writes each message to standard output; setting it false silences every
     * test's output without changing any assertion.
     */
    private boolean debug = true;

    /**
     * JUnit 3 style constructor that passes the test name to TestCase.
     */
    public StatisticsTest(String s) {
        super(s);
    }

    /**
     * Starts the Swing JUnit runner on this class, identified by its fully qualified name.
     */
    public static void main(String[] params) {
        String[] tests = {StatisticsTest.class.getName()};
        TestRunner.main(tests);
    }

    public void testStatistics() {
        double[] dummy = prepareDataArray(10000);

        BasicStatistics basic = new BasicStatistics(dummy);
        // Every test here calls calculate after setup and before reading any getter.
        basic.calculate();
        int n = basic.getNumberSamples();
        double min = basic.getMinimum();
        double max = basic.getMaximum();
        double average = basic.getAverage();
        double avgDev = basic.getAverageDeviation();
        double stdDev = basic.getStandardDeviation();
        double var = basic.getVariance();
        double skew = basic.getSkew();
        double kurt = basic.getKurtosis();

        print("the number of samples is: " + n);
        print("the minimum is: " + min);
        print("the maximum is: " + max);
        print("the average is: " + average);
        print("the average deviation is: " + avgDev);
        print("the standard deviation is: " + stdDev);
        print("the variance is: " + var);
        print("the skew (third moment) is: " + skew);
        print("the kurtosis (fourth moment) is: " + kurt);
    }

    public void testNegatives() {
        int size = 100;
        int numNegative = 10;
        double[] mixed = prepareMixedDataArray(size, numNegative);
        for (int i = 0; i < mixed.length; i++)
            print(i + "th number is " + mixed[i]);

        BasicStatistics basic = new BasicStatistics(mixed);
        basic.calculate();
        int n = basic.getNumberSamples();
        double min = basic.getMinimum();
        double max = basic.getMaximum();
        double average = basic.getAverage();
        double avgDev = basic.getAverageDeviation();
        double stdDev = basic.getStandardDeviation();
        double var = basic.getVariance();
        double skew = basic.getSkew();
        double kurt = basic.getKurtosis();

        print("the number of samples is: " + n);
        print("the minimum is: " + min);
        print("the maximum is: " + max);
        print("the average is: " + average);
        print("the average deviation is: " + avgDev);
        print("the standard deviation is: " + stdDev);
        print("the variance is: " + var);
        print("the skew (third moment) is: " + skew);
        print("the kurtosis (fourth moment) is: " + kurt);

        // With values from [0, 1) and at most 10 of the 100 set to -1, the test expects the
        // average, standard deviation and variance to stay positive.
        assertTrue(average > 0);
        assertTrue(stdDev > 0);
        assertTrue(var > 0);
    }

    public void testPercentile() {
        double[] data = prepareMixedDataArray(105, 5);

        BasicStatistics stats = new BasicStatistics(data);
        // setPercentileOf is called before calculate, the order each percentile test here uses.
        stats.setPercentileOf(90);
        stats.calculate();
        int n = stats.getNumberSamples();
        // The assertion expects 100 samples from the 105-element array, five fewer than its
        // length, matching the five negatives requested.
        assertTrue(n == 100);

        double perc = stats.getPercentile();
        Arrays.sort(data);
        // After sorting, any -1 entries come first; with five of them, index 94 is 5 + 89, the
        // 90th value among the remaining 100.
        assertTrue(data[94] == perc);

        data = prepareDataArray(100);
        stats = new BasicStatistics(data);
        stats.setPercentileOf(90);
        stats.calculate();
        n = stats.getNumberSamples();
        assertTrue(n == 100);

        perc = stats.getPercentile();
        Arrays.sort(data);
        // With 100 values and no negatives, the 90th percentile is expected at sorted index 89.
        assertTrue(data[89] == perc);
    }

    public void testPercentile_2() {
        double[] data = GRArray();

        BasicStatistics stats = new BasicStatistics(data);
        stats.setPercentileOf(10);
        stats.calculate();
        assertTrue(data.length == 16);

        double percentile = stats.getPercentile();
        // GRArray is already in ascending order, so data[0] is its minimum; the 10th percentile of
        // these 16 values is expected to equal it.
        assertTrue(percentile == data[0]);
        assertTrue(percentile == 0.43);
    }

    public void testPercentile_3() {
        double[] data = GRArray2();

        BasicStatistics stats = new BasicStatistics(data);
        stats.setPercentileOf(10);
        stats.calculate();
        assertTrue(data.length == 4);

        double percentile = stats.getPercentile();
        // Even with only 4 values, the 10th percentile is expected to be the smallest one, 0.43.
        assertTrue(percentile == data[0]);
        assertTrue(percentile == 0.43);
    }

    private double[] prepareMixedDataArray(int size, int numNegatives) {

        Random random = new Random();

        double[] array = prepareDataArray(size);

        int count = 0;
        // Each element gets a coin flip, and heads turns it into -1 only while fewer than
        // numNegatives have been set. The result therefore holds at most numNegatives negatives at
        // random positions, and possibly fewer.
        for (int i = 0; i < array.length; i++)
            if (random.nextBoolean())
                if (count < numNegatives) {
                    array[i] = -1;
                    count++;
                }

        return array;
    }

    private double[] GRArray() {
        double[] data = new double[]
                {0.43, 0.46, 0.47, 0.49, 0.49, 0.5, 0.51, 0.52, 0.53, 0.54, 0.55, 0.55, 0.57, 0.58, 0.6, 0.82};
        return data;
    }

    private double[] GRArray2() {
        double[] data = new double[]
                {0.43, 0.46, 0.47, 0.49};
        return data;
    }


    private double[] prepareDataArray(int size) {
        double[] dummy = new double[size];
        for (int i = 0; i < size; i++) {
            // Math.random returns values in [0, 1), so arrays from this method contain no
            // negatives.
            double d = Math.random();
            dummy[i] = d;
        }
        return dummy;
    }

    private void print(String message) {
        if (debug)
            System.out.println(message);
    }
}
