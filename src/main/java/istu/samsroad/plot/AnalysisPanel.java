/*
 * Plots a summary of the data split at change points: the change points themselves are drawn as
 * bars, the raw series optionally as a blue line, and each segment between neighbouring change
 * points gets flat lines at its mean, standard deviation and percentile. The constructor sorts the
 * change point x values, then displayAnalysisData walks the segments left to right, cutting each
 * out of the data with copyInterval and passing it to BasicStatistics. addLine turns a single
 * value into a two-point line spanning its segment. Colours, which lines appear and the percentile
 * level come from the shared display settings.
 */
package istu.samsroad.plot;

import istu.SamsRoad;
import istu.samsroad.AnalysisDisplaySettings;
import istu.samsroad.mathutil.BasicStatistics;

import java.awt.Color;
import java.util.Arrays;

import org.jalvato.gui.Plot2DPanel;

public class AnalysisPanel
        extends Plot2DPanel
{
    /**
     * Type codes passed to addLine to choose colour and legend name; addLine draws nothing for any
     * other code.
     */
    private int MEAN = 0;
    private int MEDIAN = 1;
    private int STANDARDDEVIATION = 2;
    private int PERCENTILE = 3;
    /**
     * Number of segments, one more than the number of change points: three change points give four
     * segments, and each array below has one slot per segment.
     */
    private int size;
    private AnalysisDisplaySettings settings;
    /**
     * Per-segment results; a segment whose range cannot be cut from the data keeps 0 in every
     * array.
     */
    private double[] means;
    private double[] variances;
    private double[] sds;
    private double[] percentiles;
    private double[][] data;

    /**
     * data rows are [x, y] and segment ends are found by row position, so a segment's end row must
     * come after its start row; changeps rows are [x, bar height]; xBounds and yBounds each hold
     * min then max, with axis 0 as x and axis 1 as y.
     */
    public AnalysisPanel(double[][] data, double[][] changeps, double[] xBounds, double[] yBounds)
    {
        super(changeps, "Analysis", "BAR");

        super.setAxesLabels("Km", "Change Points");
        this.data = data;
        size = changeps.length + 1;
        means = new double[size];
        variances = new double[size];
        sds = new double[size];
        percentiles = new double[size];

        SamsRoad samsroad = SamsRoad.getInstance();
        settings = samsroad.getDisplaySettings();

        double[] intervals = new double[changeps.length];
        for (int i = 0; i < changeps.length; i++)
        {
            intervals[i] = changeps[i][0];
        }
        // Sorting makes the segments run left to right whatever order the change points arrive in.
        Arrays.sort(intervals);
        if (settings.isDisplayData())
        {
            displayData();
        }
        displayAnalysisData(intervals);
        super.setFixedBounds(0, xBounds[0], xBounds[1]);
        super.setFixedBounds(1, yBounds[0], yBounds[1]);
    }

    private void displayData()
    {
        super.addPlot(data, "Data", "LINE", Color.blue);
    }

    /**
     * Displays data on the plot
     *
     * @param intervals - from is start km and to is end km
     */
    private void displayAnalysisData(double[] intervals)
    {
        // The first segment starts at the first data x.
        double from = data[0][0];
        double to = 0;
        for (int i = 0; i < size; i++)
        {
            if (i < intervals.length)
            {
                to = intervals[i];
            }
            else if (i == intervals.length)
            {
                // The last segment, where i equals the number of change points, ends at the last
                // data x.
                int t = data.length - 1;
                to = data[t][0];
            }
            // Neighbouring segments share their boundary row, so a sample at a change point counts
            // in both. Example: x values 0 to 4 with one change point at 2 give segments 0..2 and
            // 2..4, three samples each.
            double[] idata = copyInterval(from, to, data);
            // Null means a boundary was not found exactly in the data; the segment keeps 0
            // results, and because from still moves to to, a change point x missing from the data
            // also empties the following segment.
            if (idata == null)
            {
                from = to;
                continue;
            }
            BasicStatistics statistics = new BasicStatistics(idata);
            statistics.setPercentileOf(settings.getPercentileOf());
            statistics.calculate();
            means[i] = statistics.getAverage();

            // In addition and subtraction modes, variances and sds hold mean plus or minus the
            // variance or standard deviation. Otherwise they hold the raw values.
            if (settings.isAddition())
            {
                variances[i] = means[i] + statistics.getVariance();
                sds[i] = means[i] + statistics.getStandardDeviation();
            }
            else if (settings.isSubstraction())
            {
                variances[i] = means[i] - statistics.getVariance();
                sds[i] = means[i] - statistics.getStandardDeviation();
            }
            else
            {
                variances[i] = statistics.getVariance();
                sds[i] = statistics.getStandardDeviation();
            }
            percentiles[i] = statistics.getPercentile();
            if (settings.isMean())
            {
                addLine(MEAN, from, to, means[i]);
            }
            if (settings.isSD())
            {
                addLine(STANDARDDEVIATION, from, to, sds[i]);
            }
            if (settings.isPercentile())
            {
                addLine(PERCENTILE, from, to, percentiles[i]);
            }
            from = to;
        }
    }

    /**
     * The legend name is added once per drawn segment, since every segment gets its own line plot.
     */
    private void addLine(int type, double from, double to, double value)
    {
        Color c = null;
        String name = "";
        if (type == MEAN)
        {
            c = settings.getMeanColor();
            name = "Mean";
        }
        else if (type == MEDIAN)
        {
            c = settings.getMedianColor();
            name = "Median";
        }
        else if (type == STANDARDDEVIATION)
        {
            c = settings.getSdColor();
            name = "Standard Deviation";
        }
        else if (type == PERCENTILE)
        {
            c = settings.getPercentileColor();
            name = "Percentile";
        }
        else
        {
            return;
        }
        double[][] line = new double[2][2];
        line[0][0] = from;
        line[0][1] = value;
        line[1][0] = to;
        line[1][1] = value;
        addPlot(line, name, "LINE", c);
    }

    /**
     * Copies data from start to end
     *
     * @return copy of data in range given
     */
    public static double[] copyInterval(double start, double end, double[][] data)
    {
        // Each index keeps the last row whose x equals the boundary exactly; floating-point x
        // values get no tolerance.
        int iStart = -1;
        int iEnd = -1;

        for (int i = 0; i < data.length; i++)
        {
            if (data[i][0] == start)
            {
                iStart = i;
            }
            if (data[i][0] == end)
            {
                iEnd = i;
            }
        }
        // Null when either boundary is missing or the end row is not after the start row, so a
        // range of one row also gives null.
        if (iStart < 0 || (iEnd == -1) || (iEnd >= data.length) || iEnd <= iStart)
        {
            return null;
        }
        else
        {
            // Both ends are included: start row 1 and end row 3 give three y values.
            int size = iEnd - iStart + 1;
            int count = 0;
            double[] copy = new double[size];
            // copy
            for (int i = iStart; i <= iEnd; i++)
            {
                copy[count] = data[i][1];
                count++;
            }
            return copy;
        }
    }
}
