package istu.samsroad.fileutil;

import istu.samsroad.data.DataPoint;
import istu.samsroad.mathutil.BasicStatistics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Keeps six workbooks: a segment file and an attribute file for each of GR, IRI and SRT. Call
 * prepareFiles before appendRoadData, and writeFiles last.
 */
public class XLSWriter {

	/**
	 * Attribute file column definitions
	 */
	public static short ATTR_ID_INDEX = 0;
	public static short ATTR_MEAN = 1;
	public static short ATTR_SDEVIATION = 2;
	public static short ATTR_PERCENTILE = 3;
	public static short ATTR_KEY_INDEX = 4;
	public static short ATTR_REJECTED_INDEX = 5;
	
	/**
	 * Segment file column definitions
	 */
	public static short SEG_ID_INDEX = 0;
	public static short SEG_REJECTED_INDEX = 1;
	public static short SEG_ROAD_INDEX = 2;
	public static short SEG_FROM_INDEX = 3;
	public static short SEG_TO_INDEX = 4;
	public static short SEG_ATTRIBUTE = 5;
	
	/**
	 * Next free row per type, shared by that type's attribute and segment sheets. Starts at 1
	 * because row 0 holds the header. It also becomes the element key and the element ID suffix,
	 * so it keeps counting across roads.
	 */
	private short grRow=1;
	private short iriRow=1;
	private short srtRow=1;
		
	// Output file name without extension.
	private String filename;
	
	// Output file for GR segments
	private HSSFWorkbook grSegWB;

	// Output file for GR measurement intervals
	private HSSFWorkbook grAttrWB;
	
	// Output file for IRI segments
	private HSSFWorkbook iriSegWB;

	// Output file for IRI measurement intervals
	private HSSFWorkbook iriAttrWB;
	
	// Output file for SRT segments
	private HSSFWorkbook srtSegWB;

	// Output file for SRT measurement intervals
	private HSSFWorkbook srtAttrWB;

	// GR - Segments
	private HSSFSheet grSegments;
	
	// GR - Measurement intervals
	private HSSFSheet grAttrs;

	// IRI - Segments
	private HSSFSheet iriSegments;
	
	// IRI - Measurement intervals
	private HSSFSheet iriAttrs;

	// SRT - Segments
	private HSSFSheet srtSegments;
	
	// SRT - Measurement intervals
	private HSSFSheet srtAttrs;

	
	/**
	 * Default constructor.
	 */
	public XLSWriter() {
		super();
		
	}
	
	/**
	 * Prepares the output workbooks and their header rows. The supplied
	 * <code>filename</code> is used as prefix of the output files.
	 */
	public void prepareFiles(String filename) {
		
		this.filename = filename;
		this.grSegWB = new HSSFWorkbook();
		this.grAttrWB = new HSSFWorkbook();
		this.iriSegWB = new HSSFWorkbook();
		this.iriAttrWB = new HSSFWorkbook();
		this.srtSegWB = new HSSFWorkbook();
		this.srtAttrWB = new HSSFWorkbook();		

		this.grSegments = this.grSegWB.createSheet("GR Segments");
		this.grAttrs = this.grAttrWB.createSheet("GR Attributes");					
		this.iriSegments = this.iriSegWB.createSheet("IRI Segments");
		this.iriAttrs = this.iriAttrWB.createSheet("IRI Attributes");		
		this.srtSegments = this.srtSegWB.createSheet("SRT Segments");
		this.srtAttrs = this.srtAttrWB.createSheet("SRT Attributes");

		prepareAttributeHeader("GR", this.grAttrs);
		prepareSegmentHeader(this.grSegments);

		prepareAttributeHeader("IRI", this.iriAttrs);
		prepareSegmentHeader(this.iriSegments);

		prepareAttributeHeader("SRT", this.srtAttrs);
		prepareSegmentHeader(this.srtSegments);
		
	}

	/**
	 * Write the extracted data from the given <code>data</code> object to the
	 * corresponding sheet. The data must be prepared for writing into output
	 * files, e.g. the measurement values have to be reduced to one point of 
	 * interest value depending on the type and cut points are calculated. 
	 * @param roadName - name of the analysed road
	 * @param type - IRI, SRT or GR
	 * @param changePoints - change points of current road
	 * @param data - prepared data holding one point of interest value per measurement interval
	 */
	public void appendRoadData(
			String roadName, String type, Vector changePoints, double[][] data){
		
		// For a type other than GR, SRT or IRI, both sheets are null.
		HSSFSheet attrSheet = getAttrSheet(type);
		HSSFSheet segSheet = getSegmentSheet(type);
		
		// from is the data index of the first record of the current interval. last is the station
		// where the interval starts, 0.0 for the first.
		int from = 0;
		double last = 0.0;
		
		for (Iterator it = changePoints.iterator(); it.hasNext();) {
			DataPoint point = (DataPoint) it.next();
			double x = point.getX();
			// The change point's index is the first record of the next interval. Example: change
			// points at 4 and 9 with 12 records give rows 0–3, 4–8 and 9–11.
			int to= point.getIndex();
			
			short index = getTypeIndex(type);
			HSSFRow attrRow = attrSheet.createRow(index);
			HSSFRow segRow = segSheet.createRow(index);
			
			// Passing to-1 makes copyInterval include that end, so an interval may hold a single
			// record.
			BasicStatistics stat = calculateCharacteristicAttribute(type, from, to-1, data);
			String elID = roadName+"_"+index;

			writeAttributeRow(attrRow, elID, stat.getAverage(), 
					stat.getStandardDeviation(), stat.getPercentile(), index);
			writeSegmentRow(segRow, elID, roadName, last, x, stat.getPercentile());
			
			// The next interval starts at this change point, both by record index and by station.
			from = to;
			last = x;
			incrementTypeIndex(type);
		}
		// write the last measurement interval, the rest of the records from data
		short index = getTypeIndex(type);
		HSSFRow attrRow = attrSheet.createRow(index);
		HSSFRow segRow = segSheet.createRow(index);
		
		// The final interval runs to the end of data, so data must hold at least one row.
		int to = data.length;
		// Column 0 of data is the station; column 1 is the measured value that copyInterval takes.
		double x = data[to-1][0];
		
		BasicStatistics stat = calculateCharacteristicAttribute(type, from, to, data);
		String elID = roadName+"_"+index;

		writeAttributeRow(attrRow, elID, stat.getAverage(), 
				stat.getStandardDeviation(), stat.getPercentile(), index);
		writeSegmentRow(segRow, elID, roadName, last, x, stat.getPercentile());

		incrementTypeIndex(type);
	}

	/**
	 * Calculate the characteristic attribute from the given data depending on the type.
	 * @param type IRI, SRT or GR
	 * @param from starting index of the interval
	 * @param to   ending index of the interval
	 * @param data the input data with geometry or road information
	 * @return the calculated statistics, or null if the interval is invalid
	 */
	private BasicStatistics calculateCharacteristicAttribute(String type, int from, int to, double[][] data){
		
		double[] measurements = copyInterval(from, to, data);

		if(measurements==null){
			return null;
		}
		
		BasicStatistics stats = new BasicStatistics(measurements);
		
		// Percentile and rounding settings must be in place before calculate() runs.
		adjustCharacteristicAttribute(type, stats);    		
		stats.calculate();

		return stats;
	}
	
	/**
	 * Write values to segment file for the current measurement interval.
	 * @param segRow
	 * @param elID - element id, concatenated from road name and row index
	 * @param roadName - name of the road
	 * @param last - start point of the measurement interval
	 * @param x - end point of the measurement interval
	 * @param attr - characteristic attribute of the measurement interval
	 */
	private void writeSegmentRow(
			HSSFRow segRow, String elID, String roadName, double last, double x, double attr){
		segRow.createCell(SEG_ID_INDEX).setCellValue(elID);
		segRow.createCell(SEG_REJECTED_INDEX).setCellValue(false);
		segRow.createCell(SEG_ROAD_INDEX).setCellValue(roadName);
		segRow.createCell(SEG_FROM_INDEX).setCellValue(last);
		segRow.createCell(SEG_TO_INDEX).setCellValue(x);
		segRow.createCell(SEG_ATTRIBUTE).setCellValue(attr);
	}

	/**
	 * Write values to attribute file for the current measurement interval.
	 * @param attrRow
	 * @param elID - element id, concatenated from road name and row index
	 * @param mean - average
	 * @param sdev - standard deviation
	 * @param perc - percentile 
	 * @param index - index of measurement interval
	 */
	private void writeAttributeRow(HSSFRow attrRow, String elID,
			double mean, double sdev, double perc, short index) {
		attrRow.createCell(ATTR_ID_INDEX).setCellValue(elID);
		attrRow.createCell(ATTR_MEAN).setCellValue(mean);
		attrRow.createCell(ATTR_SDEVIATION).setCellValue(sdev);
		attrRow.createCell(ATTR_PERCENTILE).setCellValue(perc);
		attrRow.createCell(ATTR_KEY_INDEX).setCellValue(index);					
		attrRow.createCell(ATTR_REJECTED_INDEX).setCellValue(false);
	}

    /**
     * Prepare characteristic attribute for segment level: 
     * Percentile for GR = 10 and for SRT and IRI = 90
     * Round down for GR and round up for SRT and IRI.
     */
    public void adjustCharacteristicAttribute(String type, BasicStatistics stats){
    	
    	// GR uses the 10th percentile rounded down. SRT and IRI use the 90th rounded up. Any other
    	// type keeps the BasicStatistics defaults.
    	if("GR".equals(type)){
    		stats.setPercentileOf(10.0);
    		stats.setRoundDown(true);
    		
    	}else if ("SRT".equals(type)){    		
    		stats.setPercentileOf(90.0);
    		stats.setRoundDown(false);
    		
    	}else if ("IRI".equals(type)){    		
    		stats.setPercentileOf(90.0);
    		stats.setRoundDown(false);
    		
    	}    	
    }

	/**
	 * Copies the <b>values</b> between the given <code>start</code> and
	 * <code>end</code> index from the <code>data</code> array.<br>
	 * The end value must not be smaller than the start value and both must be
	 * inside the intervall of the array size. If not, null will be returned.
	 * 
	 * @param start the start position to copy from
	 * @param end the end position to copy to
	 * @param data the array to copy from
	 * @return an one dimensional double[] containing the values of the second
	 *         column of the copied part of the given two dimensional array.
	 */
	public double[] copyInterval(int start, int end, double [][] data){

		// Rejects a negative start, an end past data.length, and an end before start.
		if (start < 0 || end == -1 || end > data.length || end < start){
			return null;
		}

		int to = 0, size = 0;
		// An end inside the array is inclusive; end == data.length is exclusive. Example with
		// length 10: (2,5) copies indexes 2..5, four values; (2,10) copies 2..9, eight values.
		if (end < data.length) {
			size = end - start + 1;
			to = end + 1;
		} else if (end == data.length) {
			size = end - start;
			to = end;
		}
		int count = 0;
		double[] copy = new double[size];
		for (int i = start; i < to; i++, count++) {
			copy[count] = data[i][1];
		}

		return copy;
	}
	
	/**
	 * Returns the next row index depending on the type, either grRow or iriRow or srtRow.
	 * @param type - GR or SRT or IRI
	 * @return the index of the next row
	 */
	private short getTypeIndex(String type){
		
    	// An unknown type always yields row 1.
    	short index = 1;
    	
    	if("GR".equals(type)){
    		index = this.grRow;
    	}else if ("SRT".equals(type)){
    		index = this.srtRow;
    	}else if ("IRI".equals(type)){
    		index = this.iriRow;
    	}    	
    	
    	return index;	
	}
	
	/**
	 * Increment the row index with GR or SRT or IRI depending on the <code>type</code>.
	 * @param type type name of the input data
	 */
	private void incrementTypeIndex(String type){
		
		if("GR".equals(type)){
    		this.grRow++;
    	}else if ("SRT".equals(type)){
    		this.srtRow++;
    	}else if ("IRI".equals(type)){
    		this.iriRow++;
    	}        	
	}
	
	/**
	 * Returns the sheet containing segment data.
	 * @param type - either GR, SRT or IRI
	 * @return the segment sheet, or null for an unknown type
	 */
	private HSSFSheet getSegmentSheet(String type){
		    	
		HSSFSheet sheet = null;
    	
    	if("GR".equals(type)){
    		sheet = this.grSegments;
    	}else if ("SRT".equals(type)){
    		sheet = this.srtSegments;
    	}else if ("IRI".equals(type)){
    		sheet = this.iriSegments;
    	}
    	
    	return sheet;
	}
	 
	/**
	 * Returns the sheet containing attribute data.
	 * @param type - either GR, SRT or IRI
	 * @return the attribute sheet, or null for an unknown type
	 */
	private HSSFSheet getAttrSheet(String type){
		    	
		HSSFSheet sheet = null;
    	
    	if("GR".equals(type)){
    		sheet = this.grAttrs;
    	}else if ("SRT".equals(type)){
    		sheet = this.srtAttrs;
    	}else if ("IRI".equals(type)){
    		sheet = this.iriAttrs;
    	}
    	
    	return sheet;
	}

	/**
	 * Prepare attribute sheet with header contents.
	 * @param type - GR , SRT or IRI
	 * @param sheet - the file to write for
	 */
	private void prepareAttributeHeader(String type, HSSFSheet sheet){

		// Row 0 is the header; data rows start at 1 through grRow, iriRow and srtRow.
		HSSFRow row = sheet.createRow(0);
		row.createCell(ATTR_ID_INDEX).setCellValue("ElementID");
		
		if ("GR".equals(type)){
			row.createCell(ATTR_MEAN).setCellValue("GR-Mean");
			row.createCell(ATTR_SDEVIATION).setCellValue("GR-Standard Deviation");
			row.createCell(ATTR_PERCENTILE).setCellValue("GR-Percentile (%10)");			
		}else if ("SRT".equals(type)){
			row.createCell(ATTR_MEAN).setCellValue("SRT-Mean");
			row.createCell(ATTR_SDEVIATION).setCellValue("SRT-Standard Deviation");
			row.createCell(ATTR_PERCENTILE).setCellValue("SRT-Percentile (%90)");
		}else if ("IRI".equals(type)){
			row.createCell(ATTR_MEAN).setCellValue("IRI-Mean");
			row.createCell(ATTR_SDEVIATION).setCellValue("IRI-Standard Deviation");
			row.createCell(ATTR_PERCENTILE).setCellValue("IRI-Percentile (%90)");
		}
		
		row.createCell(ATTR_KEY_INDEX).setCellValue("ElementKey");
		row.createCell(ATTR_REJECTED_INDEX).setCellValue("Rejected");
	}

	/**
	 * Prepare segment sheet with header contents.
	 * @param sheet - the file to write for
	 */
	private void prepareSegmentHeader(HSSFSheet sheet){

		HSSFRow row = sheet.createRow(0);
		row.createCell(SEG_ID_INDEX).setCellValue("ElementID");
		row.createCell(SEG_REJECTED_INDEX).setCellValue("Rejected");
		row.createCell(SEG_ROAD_INDEX).setCellValue("Road");
		row.createCell(SEG_FROM_INDEX).setCellValue("From");
		row.createCell(SEG_TO_INDEX).setCellValue("To");
		row.createCell(SEG_ATTRIBUTE).setCellValue("Percentile");
		
	}
	
	/**
	 * Writes all output data buffers into corresponding files on given <code>path</code>.
	 * @param path - name of the output directory
	 */
	public void writeFiles(String path) {
		
		FileOutputStream out = null;
		try {
			// Example: path "out", filename "road" gives "out/road_GR_SEG.xls". The first
			// IOException stops the remaining files from being written.
			out = new FileOutputStream(path + "/" + this.filename + "_GR_SEG.xls");
			this.grSegWB.write(out);
			out.close();

			out = new FileOutputStream(path + "/" + this.filename + "_GR_ATTR.xls");
			this.grAttrWB.write(out);
			out.close();

			out = new FileOutputStream(path + "/" + this.filename + "_IRI_SEG.xls");
			this.iriSegWB.write(out);
			out.close();

			out = new FileOutputStream(path + "/" + this.filename + "_IRI_ATTR.xls");
			this.iriAttrWB.write(out);
			out.close();

			out = new FileOutputStream(path + "/" + this.filename + "_SRT_SEG.xls");
			this.srtSegWB.write(out);
			out.close();

			out = new FileOutputStream(path + "/" + this.filename + "_SRT_ATTR.xls");
			this.srtAttrWB.write(out);
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the file that a failed write left open; closing a closed one does nothing.
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
