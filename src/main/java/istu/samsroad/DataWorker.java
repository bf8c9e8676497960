/*
 * Turns delimited text files of road measurements into numbers and derived values, reading every
 * cell through the locale-aware NumberFormatter so that text that fails to parse becomes NaN.
 * readDataFromFile passes the reader's rows through convertReadValues, makeInputData and
 * readNumber to build InputData records of station, GR, SRT and IRI. convertToArray then takes one
 * measure column out as x/y pairs. readColumnsFromFile builds x/y pairs straight from two chosen
 * columns. generateOutput gives each row its percent deviation from the column mean and standard
 * deviation.
 */
package istu.samsroad;

import istu.samsroad.batch.NumberFormatter;
import istu.samsroad.data.InputData;
import istu.samsroad.data.OutputData;
import istu.samsroad.fileutil.CSVReader;
import istu.samsroad.mathutil.BasicStatistics;

import java.io.File;
import java.util.Vector;

public class DataWorker
{
	public static final int SEPERATOR_COMMA = 0;
	public static final int SEPERATOR_SEMI = 1;
	
	/**
	 * Negative codes that pick which InputData column convertToArray puts in y; any other value,
	 * TYPE_NONE included, leaves y as NaN.
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_GR = -1;
	public static final int TYPE_SRT = -2;
	public static final int TYPE_IRI = -3;
	
	public static final double GR_LAMBDA_1 = 5.0;
	public static final double GR_LAMBDA_2 = 0.01;
	
	public static final double SRT_LAMBDA_1 = 0.5;
	public static final double SRT_LAMBDA_2 = 0.1;
	
	public static final double IRI_LAMBDA_1 = 0.0;
	public static final double IRI_LAMBDA_2 = 0.1;
	
	private boolean debug = false;
	
	/**
	 * Parses every cell through readNumber; its locale decides the decimal and grouping marks, so
	 * the same text can read as different numbers under different locales.
	 */
	private NumberFormatter formatter;

	public DataWorker(NumberFormatter formatter)
	{
		this.formatter = formatter;
	}

	
	/**
	 * Reads the data from file given with filename
	 * @param filename - filename of data file
	 * @return Vector of InputData rows
	 */
	public Vector readDataFromFile(String filename, String seperator)
	{
		File file = new File(filename);
		return readDataFromFile(file, seperator);
	}
	
	public Vector readFileHeader(File file, String seperator)
	{
		Vector header = null;
		// These checks run before any reader work and throw IllegalArgumentException, while the
		// two data readers throw a plain RuntimeException for the same cases.
		if(file == null)
			throw new IllegalArgumentException("File is not defined!");
		if(!file.exists())
			throw new IllegalArgumentException("File '"+ file.getName()+"' not found!");
		
		CSVReader csv = new CSVReader(seperator);
		header = csv.readFileHeader(file);

		return header;
	}
	
	/**
	 * A row that is too short for xCol or yCol, or where either value fails to parse, is not
	 * stored, and the result array becomes one row shorter for each such row.
	 */
	public double[][] readColumnsFromFile(File file, String seperator, int xCol, int yCol)
	{	
		CSVReader csv = new CSVReader(seperator);
				
		if(file == null || !file.exists())
			throw new RuntimeException("DataWorker.readDataFromFile: given file: "+ file + " doesn't exist");
		
		String[][] read = csv.readFile(file);
		// Sized for every row up front; each rejected row shrinks the array by one, so its final
		// length is rows read minus rows rejected, e.g. 5 rows with 2 bad ones give length 3.
		double[][] data = new double[read.length][2];

		int index = 0;
		
		for(int i=0; i<read.length; i++)
		{
			// A column index past the end of a short row counts as NaN, like unparsable text, so
			// the row is rejected rather than indexed out of bounds.
			double x = (xCol < read[i].length) ? readNumber(read[i][xCol]) : Double.NaN;
			double y = (yCol < read[i].length) ? readNumber(read[i][yCol]) : Double.NaN;
			if(!Double.isNaN(x) && !Double.isNaN(y))
			{
				data[index][0] = x;
				data[index][1] = y;
				index++;
			}
			else
			{
				data = shrinkIndexAndCopy(data, i);
			}
		}
		return data;
	}	
	
	/**
	 * Returns a new array with one row fewer; only rows before index are copied and the rest hold
	 * Java's default 0.0.
	 */
	private double[][] shrinkIndexAndCopy(double[][] data, int index)
	{
		int size = data.length-1;
		double[][] copy = new double[size][2];

		// copying stops at the given index
		for(int i=0; i<size && i!=index; i++)
		{
			copy[i][0] = data[i][0];
			copy[i][1] = data[i][1];
		}
		return copy;
	}
	/**
	 * Reads the data from file given with filename
	 * @param file - file of data file
	 * @return Vector of InputData rows
	 */
	public Vector readDataFromFile(File file, String seperator)
	{
		// Filled by convertReadValues; rows that fail are dropped, so the Vector can be shorter
		// than the file, or empty.
		Vector data = new Vector();
		CSVReader csv = new CSVReader(seperator);
		
		if(file == null || !file.exists())
			throw new RuntimeException("DataWorker.readDataFromFile: given file: "+ file + " doesn't exist");
		
		String[][] read = csv.readFile(file);
		convertReadValues(read, data);

		return data;
	}

	/**
	 * x is always the station and y the column chosen by type, e.g. TYPE_SRT with InputData(120,
	 * 0.4, 0.7, 2.1) gives the row {120, 0.7}; every element must be an InputData or the cast
	 * throws.
	 */
	public static double[][] convertToArray(int type, Vector inputVector)
	{
		int n = inputVector.size();

		double[][] data = new double[n][2];
		for(int i=0; i<n; i++)
		{
			InputData input = (InputData) inputVector.get(i);
			double x = input.getStation();
			double y = Double.NaN;
			if(type == TYPE_GR) // GR
				y = input.getGr();
			else if(type == TYPE_SRT)//SRT
				y = input.getSrt();
			else if(type == TYPE_IRI)//IRI
				y = input.getIri();
			data[i][0] = x;
			data[i][1] = y;
		}
		
		return data;
	}

	/**
	 * Works in two passes: the first copies the three measures into arrays for the statistics, and
	 * the second builds one OutputData per input row in the same order, using those column-wide
	 * values.
	 */
	public Vector generateOutput(Vector input)
	{
		Vector output = new Vector();

		int size = input.size();
		
		double[] gr = new double[size];
		double[] srt = new double[size];
		double[] iri = new double[size];

		for(int i=0; i<size; i++)
		{
			InputData in = (InputData) input.get(i);
			gr[i] = in.getGr();
			srt[i] = in.getSrt();
			iri[i] = in.getIri();
		}
		
		BasicStatistics grStat = new BasicStatistics(gr);
		BasicStatistics srtStat = new BasicStatistics(srt);
		BasicStatistics iriStat = new BasicStatistics(iri);
		
		grStat.calculate();
		srtStat.calculate();
		iriStat.calculate();
		
		double grMean = grStat.getAverage();
		double grSD = grStat.getStandardDeviation();
		
		double srtMean = srtStat.getAverage();
		double srtSD = srtStat.getStandardDeviation();
		
		double iriMean = iriStat.getAverage();
		double iriSD = iriStat.getStandardDeviation();
				
		for(int i=0; i<size; i++)
		{
			InputData in = (InputData) input.get(i);
			OutputData out = createOutput(grMean, grSD, srtMean, srtSD, iriMean, iriSD, in);
			output.add(out);
		}
		return output;
	}

	/**
	 * Each measure gives two percentages from the same formula, the first taking the column mean
	 * and the second the column standard deviation as the value compared with the row's reading.
	 */
	private OutputData createOutput(double grMean, double grSD, double srtMean, double srtSD, double iriMean, double iriSD, InputData input)
	{
		OutputData out = new OutputData();
		out.setStation(input.getStation());
		double mean = calculatePercentDeviation(input.getGr(),grMean);
		double sd = calculatePercentDeviation(input.getGr(),grSD);
		out.setGrMean(mean);
		out.setGrSD(sd);
		mean = calculatePercentDeviation(input.getSrt(),srtMean);
		sd = calculatePercentDeviation(input.getSrt(),srtSD);
		out.setSrtMean(mean);
		out.setSrtSD(sd);
		mean = calculatePercentDeviation(input.getIri(),iriMean);
		sd = calculatePercentDeviation(input.getIri(),iriSD);		
		out.setIriMean(mean);
		out.setIriSD(sd);		
		
		return out;
	}

	/**
	 * percent = 100 * (base - deviation) / base, e.g. base 2.0 and deviation 1.5 give 25.0; a base
	 * of 0 gives infinity or NaN under double arithmetic instead of an exception.
	 */
	private double calculatePercentDeviation(double base, double deviation)
	{	
		double percent = 100.0 * ((base - deviation)/base);
		return percent;
	}
	
	
	/**
	 * Converts and puts the actual values from read.
	 */
	private void convertReadValues(String[][] read, Vector data)
	{
		if(data == null)
			throw new RuntimeException("DataWorker.convertReadValues: Vector is not initialized");
		if(read == null)
			throw new RuntimeException("DataWorker.convertReadValues: There is no read data");
		
		for(int i=0; i<read.length; i++)
		{
			// Rows that makeInputData returns null for are skipped without any message.
			InputData input = makeInputData(read[i]);
			if(input != null)
				data.add(input);
		}
	}
	
	/**
	 * Makes an input data object from String array
	 */
	private InputData makeInputData(String row[])
	{
		InputData input = null;
		// Only rows of exactly four cells, in the order station, GR, SRT, IRI, are accepted;
		// shorter or longer rows give null.
		if(row == null || row.length != 4)
			return input;
		
		double station = readNumber(row[0]);
		double gr = readNumber(row[1]);
		double srt = readNumber(row[2]);
		double iri = readNumber(row[3]);
		
		// A single NaN cell rejects the whole row, so no InputData ever holds NaN.
		if(!Double.isNaN(station) && !Double.isNaN(gr) && !Double.isNaN(srt) && !Double.isNaN(iri)) 
			 input = new InputData(station, gr, srt, iri);

		return input;
	}
	
	private double readNumber(String number)
	{
		// NaN is the failure signal every caller here checks; NumberFormat parses a leading number
		// and ignores what follows, so "12abc" reads as 12.
		double value = formatter.read(number);
		if(Double.isNaN(value))
			print("Failed reading the number: '"+number+"'");
		else
			print("read the number: '"+number+"' as: '"+value+"'");
		return value;

	}
	
    private void print(String message)
    {
    	// Prints only when debug is true; it starts out false.
    	if(debug)
    		System.out.println(message);
    }
}
