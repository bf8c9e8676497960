/*
 * Shows one measured series against km, lets the user mark change points on it, and opens the
 * segment analysis. Loading the series through addPlot on the data layer records its x and y
 * range, breaks the line at rows whose y is -1.0, draws an acceptance line for the GR, IRI and SRT
 * types and adds the toolbar buttons. Change points are kept in an array that is copied one entry
 * longer on each addition and are drawn as single bars. Clicks arrive through the PointRequester
 * callbacks, a result file can add many points at once, and the analysis button hands the data,
 * change points and bounds to an AnalysisPanel in a new container.
 */
package istu.samsroad.plot;

import istu.SamsRoad;
import istu.samsroad.DataDisplaySettings;
import istu.samsroad.DataWorker;
import istu.samsroad.gui.RangeDialog;
import istu.samsroad.gui.ResourceConstants;
import istu.samsroad.gui.actions.AnalysisAction;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;

import org.jalvato.gui.Plot2DPanel;
import org.jalvato.gui.PointRequester;
import org.jalvato.gui.plots.Plot;

public class DataPanel
        extends Plot2DPanel
        implements PointRequester
{
    /**
     * Static, so it is shared by every panel: the result file chooser opens wherever the last
     * chosen file was.
     */
    private static String lastPath = "./data/";
    /**
     * Layer codes for addPlot; only the data and probability layers draw anything, while other
     * codes just re-fix the bounds and repaint.
     */
    public static final int LAYER_DATA = 0;
    public static final int LAYER_MEAN = 1;
    public static final int LAYER_MEDIAN = 2;
    public static final int LAYER_MIN_VALUE = 3;
    public static final int LAYER_MAX_VALUE = 4;
    public static final int LAYER_PROBABILITY = 5;
    /**
     * Legend name of change point bars; removePointAt matches it, ignoring case, to tell change
     * point plots from the others.
     */
    public static final String CHANGE_POINT = "Change Point";
    /**
     * Starting values for the range scan in findLimitValues; each data-layer call widens the
     * range, and nothing resets it.
     */
    private double minX = 100000;
    private double maxX = 0;
    private double minY = 100000;
    private double maxY = 0;
    private String title;
    private double[][] data;
    /**
     * Rows of [x, bar height]; null until the first change point is added.
     */
    private double[][] changepoints;
    private int type;
    /**
     * Last point accepted by addPointAt, kept so that an identical repeated request can be
     * dropped.
     */
    private double currentX;
    private double currentY;
    private DataDisplaySettings displaySettings;
    private SamsRoad samsroad;

    /**
     * Default constructor
     */
    public DataPanel()
    {
        super();
        setRequester(this);
        samsroad = SamsRoad.getInstance();
    }

    /**
     * Constructor
     * Makes plot of given data, name and type
     */
    public DataPanel(double[][] data, String name, int type)
    {
        this();
        this.type = type;
        this.title = name;
        addPlot(data, name, type, LAYER_DATA);
    }

    /**
     * Here type is the measurement type used for the acceptance line, not a plot style; the style
     * is set by the layer, LINE for data and BAR for probability.
     */
    public void addPlot(double[][] array, String name, int type, int layer)
    {
        displaySettings = samsroad.getDataDisplaySettings();
        if (layer == LAYER_DATA)
        {
            this.data = array;
            // Must run before addLimits, which reads the range this scan records.
            Vector indices = findLimitValues(array);
            if (indices.isEmpty())
            {
                super.addPlot(array, name, "LINE", displaySettings.getDataColor());
            }
            else
            {
                addSlicesToPlot(indices, array, name, "LINE");
            }
            addLimits(type);
            addButtons();
        }
        else if (layer == LAYER_PROBABILITY)
        {
            super.addPlot(array, name, "BAR", displaySettings.getAnalysisColor());
        }
        fixBounds();
        repaint();
    }

    /**
     * Draws the rows between gap indices as separate lines so the curve breaks at each gap.
     * Example: six rows with a gap at index 2 give slices of rows 0–1 and 3–5; two adjacent gaps
     * yield an empty slice, which is skipped.
     */
    private void addSlicesToPlot(Vector indices, double[][] array, String name, String type)
    {
        double[][] slice = null;
        int last = 0;
        Iterator it = indices.iterator();
        while (it.hasNext())
        {
            int index = ((Integer) it.next()).intValue();
            slice = sliceCopy(array, last, index);
            if (slice != null)
            {
                super.addPlot(slice, name, type, displaySettings.getDataColor());
            }
            last = index + 1;
        }
        // Rows after the last gap form the final slice; a gap on the last row leaves nothing for
        // this step.
        if (last < array.length)
        {
            slice = sliceCopy(array, last, array.length);
            super.addPlot(slice, name, type, displaySettings.getDataColor());
        }
    }

    /**
     * Copies rows from inclusive to exclusive into two-column rows, and returns null for an empty
     * range.
     */
    private double[][] sliceCopy(double[][] array, int from, int to)
    {
        int size = to - from;
        if (size == 0)
        {
            return null;
        }
        double[][] tmp = new double[size][2];
        int index = 0;
        for (int i = from; i < to; i++)
        {
            for (int j = 0; j < array[i].length; j++)
            {
                tmp[index][j] = array[i][j];
            }
            index++;
        }
        return tmp;
    }

    /**
     * Runs on every data-layer addPlot call, each time adding four buttons to the toolbar.
     */
    private void addButtons()
    {
        addOpenIntervalButton();
        addRunAnalysisButton();
        addOpenAnalysisButton();
        addOpenResultButton();
    }


    private void addOpenResultButton()
    {
        ImageIcon icon = new ImageIcon("./res/open.gif");
        JButton button = new JButton(icon);
        button.setToolTipText("Open pre-run analysis data");

        button.addActionListener(new openResultL());
        super.toolBar.add(button);
    }

    private void addOpenIntervalButton()
    {
        ImageIcon icon = new ImageIcon("./res/interval.gif");
        JButton button = new JButton(icon);
        button.setToolTipText("Open data with given boundries");

        button.addActionListener(new openIntervalL());
        super.toolBar.add(button);
    }

    private void addRunAnalysisButton()
    {
        ImageIcon icon = new ImageIcon("./res/analyse.gif");
        JButton button = new JButton(icon);
        button.setToolTipText("Run analysis of data");

        button.addActionListener(new AnalysisAction(this));
        super.toolBar.add(button);
    }

    private void addOpenAnalysisButton()
    {
        ImageIcon icon = new ImageIcon("./res/export.gif");
        JButton button = new JButton(icon);
        button.setToolTipText("Open the analysis in own window");

        button.addActionListener(new openAnalysisL());
        super.toolBar.add(button);
    }

    /**
     * Opens an AnalysisPanel using this panel's data and bounds, or shows an error message when no
     * change point has been added yet.
     */
    public class openAnalysisL
            implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            SamsRoad samsroad = SamsRoad.getInstance();
            if (changepoints != null)
            {
                double[][] chDisplay = new double[changepoints.length][2];
                for (int i = 0; i < changepoints.length; i++)
                {
                    chDisplay[i][0] = changepoints[i][0];
                    // Each bar is raised to the data's largest y, so every bar reaches the top of
                    // the y range passed to the analysis.
                    chDisplay[i][1] = maxY;
                }
                AnalysisPanel analysis = new AnalysisPanel(data, chDisplay, getXBounds(), getYBounds());
                Container container = samsroad.createContainer("Analysis");
                container.add(analysis);
            }
            else
            {
                samsroad.openMessageDisplay("Error",
                                            "No Change Point Data Available");
            }
        }
    }

    public class openIntervalL
            implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            RangeDialog dialog = new RangeDialog(DataPanel.this);
            dialog.show();
        }
    }

    public class openResultL
            implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // The chosen file is read as ';'-separated text, with columns 0 and 1 taken as x and
            // bar height; each row is added and drawn as a change point.
            JFileChooser chooser = new JFileChooser(lastPath);
            int selected = chooser.showOpenDialog(DataPanel.this);

            if (selected == JFileChooser.APPROVE_OPTION)
            {
                File file = chooser.getSelectedFile();
                // Stores the chosen file's own path, and the next chooser opens with it.
                lastPath = file.getPath();
                DataWorker worker = new DataWorker(samsroad.getFormatter());
                double[][] data = worker.readColumnsFromFile(
                        file, ";", 0, 1);
                for (int i = 0; i < data.length; i++)
                {
                    addChangePoint(data[i][0], data[i][1]);
                }
            }
        }
    }

    /**
     * Adds the acceptance value line to the plot
     */
    private void addLimits(int type)
    {
        double acceptance = 0;
        String typeName = "";
        // A type other than GR, IRI or SRT leaves the axis label empty and draws no acceptance line.
        if (type == DataWorker.TYPE_GR)
        {
            typeName = "GR";
            acceptance = ResourceConstants.GR_ACCEPTANCE;
        }
        else if (type == DataWorker.TYPE_IRI)
        {
            typeName = "IRI";
            acceptance = ResourceConstants.IRI_ACCEPTANCE;
        }
        else if (type == DataWorker.TYPE_SRT)
        {
            typeName = "SRT";
            acceptance = ResourceConstants.SRT_ACCEPTANCE;
        }
        super.setAxesLabels("Km", typeName);
        // The line is drawn only when the acceptance value lies strictly inside the data's y
        // range, and it spans the data's full x range.
        if ((type == DataWorker.TYPE_GR
             || type == DataWorker.TYPE_IRI
             || type == DataWorker.TYPE_SRT)
            && (acceptance > minY && acceptance < maxY))
        {

            double[][] line = {{minX, acceptance},
                              {maxX, acceptance}};
            super.addPlot(line, "Acceptance Value", "LINE",
                          displaySettings.getLimitColor());
        }
    }

    /**
     * Returns the smallest and largest x value of the data
     *
     * @return smallest and largest x value
     */
    public double[] getXBounds()
    {
        // Builds a new array on each call, holding the range recorded so far.
        double[] bounds = new double[2];
        bounds[0] = minX;
        bounds[1] = maxX;

        return bounds;
    }

    /**
     * Returns the smallest and largest y value of the data
     *
     * @return smallest and largest y value
     */
    public double[] getYBounds()
    {
        double[] bounds = new double[2];
        bounds[0] = minY;
        bounds[1] = maxY;
        return bounds;
    }

    /**
     * Pins both axes to the recorded range; it runs after each addPlot and after a change point is
     * removed.
     */
    public void fixBounds()
    {
        super.setFixedBounds(0, minX, maxX);
        super.setFixedBounds(1, minY, maxY);
    }

    /**
     * Searches the data for special values and updates the bounds
     *
     * @return indices of where the special values are, empty if nothing found
     */
    private Vector findLimitValues(double[][] array)
    {
        Vector indices = new Vector();
        for (int i = 0; i < array.length; i++)
        {
            // A y of exactly -1.0 marks a gap: its index is returned, and the row is left out of
            // the range.
            if (array[i][1] ==
                -1.0)
            {
                Integer index = new Integer(i);
                indices.add(index);
            }
            else
            {
                if (maxX < array[i][0])
                {
                    maxX = array[i][0];
                }
                if (minX > array[i][0])
                {
                    minX = array[i][0];
                }
                if (maxY < array[i][1])
                {
                    maxY = array[i][1];
                }
                if (minY > array[i][1])
                {
                    minY = array[i][1];
                }
            }
        }
        return indices;
    }

    /**
     * Gets the data
     *
     * @return double representation
     */
    public double[][] getData()
    {
        // Returns the array last passed in on the data layer itself, not a copy.
        return data;
    }

    /**
     * Gets the title
     *
     * @return title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Gets the type of the data, ie what it measures
     *
     * @return int presentation of type
     */
    public int getType()
    {
        return type;
    }

    public void removePointAt(int plotIndex, double xCoord, double yCoord)
    {
        // Only change point bars can be removed; a click on any other plot does nothing.
        Plot p = getPlot(plotIndex);
        if (p.getName().equalsIgnoreCase(CHANGE_POINT))
        {
            this.removePlot(
                    plotIndex);
            // Removes the array entry whose coordinates equal the clicked ones exactly.
            removeChangePoint(xCoord, yCoord);
            fixBounds();
        }
    }

    public void addPointAt(int plotIndex, double xCoord, double yCoord)
    {
        // A request is ignored only when both its x and its y equal the previous accepted request.
        if (currentX != xCoord || currentY != yCoord)
        {
            currentX = xCoord;
            currentY = yCoord;
            // The clicked y is stored, and the bar is drawn up to it.
            addChangePoint(currentX, currentY);
        }
    }

    public void addChangePoint(double xCoord, double yCoord)
    {
        // The array grows before drawing; drawing goes through addPlot on the probability layer,
        // which also re-fixes the bounds and repaints.
        extendChangePointArray(xCoord, yCoord);
        this.drawChangePoint(xCoord, yCoord);
    }

    public void drawChangePoint(double x, double y)
    {
        double[][] array = new double[1][2];
        array[0][0] = x;
        array[0][1] = y;
        // The type argument -1 is not read on this layer.
        this.addPlot(array, CHANGE_POINT, -1, DataPanel.LAYER_PROBABILITY);
    }

    private void removeChangePoint(double x, double y)
    {
        if (changepoints == null || changepoints.length == 0)
        {
            return;
        }
        // The new array is one shorter: only the first entry that matches both coordinates is
        // left out, and when none matches the array stays as it is.
        int size = changepoints.length - 1;
        double[][] tmp = new double[size][2];

        int count = 0;
        for (int i = 0; i < changepoints.length; i++)
        {
            // Example: removing b from a, b, c keeps a at count 0, skips b because count equals i
            // and both coordinates match, then keeps c because count is now below i, giving a, c.
            if (count < i || x != changepoints[i][0] ||
                y != changepoints[i][1])
            {
                if (count == size)
                {
                    return;
                }
                tmp[count][0] = changepoints[i][0];
                tmp[count][1] = changepoints[i][1];
                count++;
            }
        }
        changepoints = tmp;
    }

    /**
     * Copies into a new array one entry longer and appends the point; when the array is still null
     * the copy loop runs zero times.
     */
    private void extendChangePointArray(double x, double y)
    {
        int size;
        double[][] tmp;
        if (changepoints != null)
        {
            size = changepoints.length + 1;
            tmp = new double[size][2];
        }
        else
        {
            size = 1;
            tmp = new double[size][2];
        }
        for (int i = 0; i < size - 1; i++)
        {
            tmp[i][0] = changepoints[i][0];
            tmp[i][1] = changepoints[i][1];
        }
        tmp[size - 1][0] = x;
        tmp[size - 1][1] = y;
        this.changepoints = tmp;
    }

    /**
     * Gets the change points of this plot
     *
     * @return array of x and y values of the change points
     */
    public double[][] getChangepoints()
    {
        // Returns the stored array itself, so changes made by the caller affect this panel.
        return changepoints;
    }

    /**
     * Replaces the array without drawing or removing any bars.
     */
    public void setChangepoints(double[][] changepoints)
    {
        this.changepoints = changepoints;
    }
}
