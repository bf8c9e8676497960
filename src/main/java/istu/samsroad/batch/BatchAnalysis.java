/*
 * Runs the change-point analysis for GR, SRT and IRI over a batch of files, either on this thread
 * or as a started Thread. Directory mode reads each .csv file in a folder and writes one result
 * file per measure beside it. Workbook mode takes a name-to-file table from an XLSReader, appends
 * results to an XLSWriter, deletes each file once it is done and writes the workbook once at the
 * end. startAnalysis must run before anything is logged because it opens the log writer, and it
 * fetches the shared AnalysisSettings, whose current type changes before each analysis.
 */
package istu.samsroad.batch;

import istu.SamsRoad;
import istu.samsroad.Analysis;
import istu.samsroad.AnalysisSettings;
import istu.samsroad.DataWorker;
import istu.samsroad.data.DataPoint;
import istu.samsroad.fileutil.XLSReader;
import istu.samsroad.fileutil.XLSWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JProgressBar;

/**
 * Execute a batch of analysis on different files
 */
public class BatchAnalysis extends Thread
{
	/**
	 * True for the directory constructor and false for the workbook one; it decides where
	 * analyseTypeAndWrite sends results.
	 */
	private boolean isFileList;
	private int current;
	/**
	 * In directory mode this counts every entry listed, not only .csv names; in workbook mode it
	 * counts table entries. current is moved on by increment.
	 */
	private int filecount;
	private File directory;
	private String path;
	/**
	 * Opened in startAnalysis and used by log, so log works only after startAnalysis has opened
	 * it.
	 */
	private FileWriter logwriter;
	private JProgressBar progress;
	private AnalysisSettings settings;
	private NumberFormatter formatter;
	private XLSReader xlsReader;
	private XLSWriter xlsWriter;

	public BatchAnalysis(File directory, NumberFormatter formatter)
	{
		this.formatter = formatter;
		this.directory = directory;
		this.path = directory.getPath();

		if(!directory.exists())
			throw new IllegalArgumentException("Given directory doesn't exist- skipping");
			
		// listFiles returns null when the path is not a readable directory; an existing empty
		// directory gives a zero-length array and passes.
		File[] files = directory.listFiles();
		if(files == null)
			throw new IllegalArgumentException("Empty directory- skipping");
			
		this.filecount = files.length;
		this.current = 0;
		
		this.isFileList = true;
	}

	public BatchAnalysis(XLSReader xlsReader, NumberFormatter formatter)
	{
		this.formatter = formatter;
		this.xlsReader = xlsReader;
		this.filecount = xlsReader.getNamesAndFiles().size();
		this.current = 0;
		
		this.isFileList = false;
		
		this.path = xlsReader.getPath();
		
		// Prepared here under the workbook name plus ".out", e.g. "roads.xls.out", filled by
		// appendRoadData for each measure and written to disk once at the end of runHashtable.
		xlsWriter = new XLSWriter();
		String name = xlsReader.getFile().getName() + ".out";
		xlsWriter.prepareFiles(name);
	}
	
	@Override
	public void run()
	{
		startAnalysis();
	}
	
	public void startAnalysis()
	{
		// The shared application settings object; analyseTypeAndWrite changes its current type
		// before each analysis.
		settings = SamsRoad.getInstance().getAnalysisSettings();		
		
		try
		{
			// Appended to across runs and kept in the output path.
			File logfile = new File(path +"/"+ "log.txt");
			logwriter = new FileWriter(logfile, true);
			
			if(isFileList)
			{
				File[] files = directory.listFiles();
				runArray(files);
			}
			else
			{
				Hashtable filesNames = xlsReader.getNamesAndFiles();
				runHashtable(filesNames);
			}
		} 
		
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			// Closes the log, also when an analysis fails.
			try
			{
				if(logwriter != null)
					logwriter.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private void runHashtable(Hashtable names)
	{
		// Hashtable enumeration order is not defined, so files are processed in no fixed order.
		Enumeration keys = names.keys();
		
		while(keys.hasMoreElements())
		{
			String name = (String) keys.nextElement();
			File file = (File) names.get(name);
			
			analyseFile(file, name);
			// Deleted after all three analyses whether or not change points were found; the
			// boolean result of delete is ignored.
			file.delete();
			
			increment();
		}
		xlsWriter.writeFiles(path);
	}
	
	/**
	 * Executes the analysis in batch mode.
	 * @param files
	 */
	private void runArray(File[] files)
	{
		for(int i=0; i<files.length; i++)
		{
			String filename = files[i].getName();
			// Entries that are not .csv files are skipped and do not move the progress bar.
			if(checkEnding(filename))
			{
				analyseFile(files[i],"");
				increment();
			}
		}		
	}
	
	/**
	 * Checks if the file ends with specified suffix (".csv" at the moment)
	 * @param filename
	 */
	public boolean checkEnding(String filename)
	{
		boolean isOk = true;

		// Compares the last four characters: "a.csv" gives begin 1 and ".csv", so it is accepted;
		// "x.CSV" fails because equals is case-sensitive; names under four characters are
		// rejected.
		int begin = filename.length() - 4;
		int end = filename.length();
		if(begin < 0)
		{
			isOk = false;
			return isOk;
		}
		String ends = filename.substring(begin, end);
		if(!".csv".equals(ends))
		{
			isOk = false;	
		}		
		return isOk;
	}
	
	/**
	 * Actually analyses the file
	 * @param file
	 */
	private void analyseFile(File file, String name)
	{
		// Three passes, and each one reads the file again through prepareData.
		log("Analysing GR in file: '"+file.getName()+"'");
		analyseTypeAndWrite(DataWorker.TYPE_GR, file, name); //gr
		
		log("Analysing SRT in file: '"+file.getName()+"'");
		analyseTypeAndWrite(DataWorker.TYPE_SRT, file, name); //srt
		
		log("Analysing IRI in file: '"+file.getName()+"'");
		analyseTypeAndWrite(DataWorker.TYPE_IRI, file, name); //iri
	}
	
	private void analyseTypeAndWrite(int type, File file, String name)
	{
		String typeName = "";
		String filename = file.getPath();
		double[][] data = null;
		
		if(type == DataWorker.TYPE_GR)
		{
			typeName = "GR";
			// The type codes are negative, so "road.csv" becomes "road.csv.-1.csv" for GR.
			filename = filename+ "."+type+".csv";
			data = prepareData(file, type);
			// Set before the Analysis is built, because the Analysis receives these settings.
			settings.setCurrentType(AnalysisSettings.GR);
		}
		else if(type == DataWorker.TYPE_SRT)
		{
			typeName = "SRT";
			filename = filename+ "."+type+".csv";
			data = prepareData(file, type);
			settings.setCurrentType(AnalysisSettings.SRT);
		}
		else if(type == DataWorker.TYPE_IRI)
		{
			typeName = "IRI";
			filename = filename+ "."+type+".csv";
			data = prepareData(file, type);
			settings.setCurrentType(AnalysisSettings.IRI);
		}
		else
		{
			// Any other type returns without running an analysis or writing output.
			return;
		}
		
		Analysis analysis = new Analysis(data, settings);
			
		analysis.runAnalysis();
		Vector changePoints = analysis.getChangePoints();
		
		if(isFileList)
			writeToFile(filename, changePoints);
		else
			xlsWriter.appendRoadData(name, typeName, changePoints, data);
	}
		
	private void writeToFile(String filename, Vector data)
	{
		try
		{
			// An empty list of change points produces no file at all.
			if(data.isEmpty())
				return;
			
			File file = new File(filename);
			// createNewFile returns false when the file already exists, so earlier results are
			// never overwritten; the case is only logged.
			boolean created = file.createNewFile();
			if(!created)
			{
				log("Couldn't create file '"+filename+"'");
				return;
			}
			
			FileWriter writer = new FileWriter(file);
			Iterator it = data.iterator();
			while(it.hasNext())
			{
				DataPoint point = (DataPoint) it.next();
				double x = point.getX();
				double y = point.getY();
				// Each line is "x;y" written with the shared formatter, at most four fraction
				// digits, using the locale's marks.
				String line = formatter.format(x)+";"+formatter.format(y) +"\n";
				writer.write(line);
			}
			writer.flush();
			writer.close();

		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	private void log(String message)
	{
		try
		{
			logwriter.write(message+"\n");
			logwriter.flush();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	private double[][] prepareData(File file, int type)
	{
		DataWorker worker = new DataWorker(formatter);
		// Batch input is always read with ";" as the separator.
		Vector datVector = worker.readDataFromFile(file, ";");
		double[][] array = DataWorker.convertToArray(type, datVector);
		
		return array;
	}

	private void increment()
	{
		current++;
		// The progress bar is optional and is updated only when setProgress has supplied one.
		if(progress != null)
		progress.setValue(current);
	}

	public int getFilecount()
	{
		return filecount;
	}

	public void setProgress(JProgressBar progress)
	{
		this.progress = progress;
	}
}
