package istu.samsroad.fileutil;

import istu.samsroad.batch.NumberFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * This class reads xls files and split out the contents into csv files
 */
public class XLSReader {

	/**
	 * XLS file to read from.
	 */
	private File file;
	
	/**
	 * The path name of base file.
	 */
	private String path;
	
	/**
	 * The file name of the xls file.
	 */
	private String filename;
	
	/**
	 * The formatter object to format numbers written into the csv files.
	 */
	private NumberFormatter formatter;
	
	/**
	 * Maps each unique element <code>name</code> to its output file.
	 */
	private Hashtable namesAndFiles;

	/**
	 * GR column index in the xls file.
	 */
	short grIndex=0;

	/**
	 * IRI column index in the xls file.
	 */
	short iriIndex=0;

	/**
	 * SRT column index in the xls file.
	 */
	short srtIndex=0;
	
	/**
	 * Station column index in the xls file.
	 */
	short stIndex=0;
	
	/**
	 * ElementName column index in the xls file.
	 */
	short nameIndex=0;

	/**
	 * Default constructor.
	 */
	public XLSReader() {
		super();
		// The other constructor calls this(), so namesAndFiles exists for every instance unless it
		// is replaced through the setter.
		namesAndFiles = new Hashtable();
	}
		
	/**
	 * Constructor to initialize values form parameters.
	 * @param file
	 * @param formatter
	 */
	public XLSReader(File file, NumberFormatter formatter) {
		this();
		this.file = file;
		this.formatter = formatter;
		filename = file.getName();
		// CSV files are written next to the xls file, in its parent directory.
		path = file.getAbsoluteFile().getParent();
	}
	
	/**
	 * Reads the header row to calculate column indices. 
	 * @return the first sheet of the xls file
	 * @throws IOException when the file is missing, unreadable or not a workbook
	 */
	private HSSFSheet readHeader() throws IOException{
			    	    	
	    HSSFWorkbook workbook = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			//  Create a POI File System object
			POIFSFileSystem pfs  = new POIFSFileSystem( fis );
			//  Create a workbook using the File System
			workbook = new HSSFWorkbook(pfs);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

	    // only the first sheet is read
	    HSSFSheet sheet = workbook.getSheetAt(0);
	    int rowCount = sheet.getPhysicalNumberOfRows();
	    print("There are " + rowCount + " rows in file " + this.file.getName());

	    HSSFRow firstRow = sheet.getRow(0);
	    String rowStr="";
	    int cellCount = firstRow.getPhysicalNumberOfCells();
	    for(short i=0; i < cellCount; i++){
	    	HSSFCell cell = firstRow.getCell(i);
	    	String cellName = cell.getStringCellValue();
	    	rowStr = rowStr + cellName + "\t";
	    	// Header cells are matched by prefix in this order. A column whose header is not found
	    	// keeps index 0. If several headers share a prefix, the last one wins.
	    	if(cellName.startsWith("GR")){
	    		this.grIndex = i;
	    	}else if(cellName.startsWith("IRI")){
	    		this.iriIndex = i;	    		
	    	}else if(cellName.startsWith("SRT")){
	    		this.srtIndex = i;
	    	}else if(cellName.startsWith("Element")){
	    		this.nameIndex = i;
	    	}else if(cellName.startsWith("Station")){
	    		this.stIndex = i;
	    	}
	    }
	    print("The first row is: '" + rowStr + "'");

	    return sheet;
	}
			
	/**
	 * Reads the contents of the xls file and writes the rows into one csv
	 * file per element name.
	 * @throws IOException when the xls file cannot be read
	 */
	public void stripContentToFiles() throws IOException{
		
		String name=null;
		String lastName = null;
		Writer writer = null;
		
		HSSFSheet sheet = readHeader();
	    // Counted to the last row, since empty rows between data rows are not in the physical count.
	    int rowCount = sheet.getLastRowNum() + 1;

	    // Starts at 1 because row 0 is the header.
	    for(int i=1; i < rowCount; i++){
	    	HSSFRow row = sheet.getRow(i);
	    	// An empty row has no row object and is skipped.
	    	if(row == null){
	    		continue;
	    	}
	    	String tmp = row.getCell(this.nameIndex).getStringCellValue();
	    	name = tmp.trim();
	    	
	    	// A writer is reopened whenever the name changes from the previous row, so rows should
	    	// be grouped by element name. Example: names A, A, B, A. File A is reopened in append
	    	// mode and receives a second header line.
	    	if(! name.equals(lastName)){
	    		File file = makeFile(name);	    		
	    		// lastName moves for a rejected name too, so a following accepted name opens its
	    		// writer again.
	    		lastName = name;	    		
	    		if(writer != null){
	    			closeWriter(writer);
	    			writer = null;
	    		}
	    		if(file != null){
	    			writer = createWriter(file);
	    		}
	    	}
	    	// Rows are dropped while no writer is open, e.g. for a rejected name.
	    	if(writer != null){
	    		appendToFile(writer, row);
	    	}
	    }
	    if(writer != null){
	    	closeWriter(writer);
	    }
	}
	
	/**
	 * @param writer
	 */
	private void closeWriter(Writer writer) {
		try {
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Append data to file referenced by writer object.
	 * @param writer - output object
	 * @param row - input row from xls file
	 */
	private void appendToFile(Writer writer, HSSFRow row){		
		try{
			double station = row.getCell(this.stIndex).getNumericCellValue();
			double gr = row.getCell(this.grIndex).getNumericCellValue();
			double srt = row.getCell(this.srtIndex).getNumericCellValue();
			double iri = row.getCell(this.iriIndex).getNumericCellValue();
			// Output format is station;gr;srt;iri, matching the header from createWriter and
			// CSVReader's default separator.
			String line = this.formatter.format(station) + ";" + 
			this.formatter.format(gr) + ";" +
			this.formatter.format(srt) + ";" +
			this.formatter.format(iri) + "\n";
			writer.write(line);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Tests whether a file exists for the given name, and creates it if necessary.
	 * @param name the file name
	 * @return the file object, or null if the name leads outside the base folder
	 */
	private File makeFile(String name){		
		// Caches one File per name, so a repeated name gets the same file and is not checked
		// again.
		File file = (File)namesAndFiles.get(name); 
		if(file == null){
			// Example: path "/data", filename "roads.xls", name "A1" gives
			// "/data/roads.xls-A1.csv".
			String n = this.path+"/"+this.filename+"-"+name+".csv";
	    	file = new File(n); 
	    	// The name comes from cell content and may contain path parts such as "..". Files that
	    	// resolve outside path are refused.
	    	if(!isInBaseFolder(file)){
	    		print("Skipping element name '" + name + "': file lies outside of the base folder");
	    		return null;
	    	}
	    	namesAndFiles.put(name, file);
		}	
		return file;
	}

	/**
	 * Tests whether the given file lies inside the base folder.
	 * @param file the file to test
	 * @return true if the file is located inside the base folder
	 */
	private boolean isInBaseFolder(File file){
		try {
			// Canonical paths resolve ".." and symbolic links before the comparison.
			String base = new File(this.path + "/").getCanonicalPath();
			String target = file.getCanonicalPath();
			// The trailing separator keeps a sibling such as "/data2" from matching the base
			// "/data".
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			e.printStackTrace();
			// Any failure to resolve a path counts as outside the base folder.
			return false;
		}
	}
	
	/**
	 * Creates a file writer object to append data
	 * @param file - output file
	 * @return writer object if it's successfully created else null
	 */
	private Writer createWriter(File file){
		FileWriter writer=null;
		try {
			// Opens in append mode, so a rerun on the same xls adds rows and another header line
			// to existing CSV files.
			writer = new FileWriter(file, true);
			String line = "Station;GR;SRT;IRI\n";
			writer.write(line);
		} catch (IOException e) {
			e.printStackTrace();
		}		
		
		return writer;
	}

	/**
	 * Prints a message to standard output.
	 * @param message to print
	 */
	private void print(String message){
			// Always prints; there is no debug switch here.
			System.out.println(message);
	}

	
	/**
	 * @return Returns the file.
	 */
	public File getFile() {
		return this.file;
	}

	/**
	 * @param file The file to set.
	 */
	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * @return Returns the path.
	 */
	public String getPath() {
		return this.path;
	}

	/**
	 * @param path The path to set.
	 */
	public void setPath(String path) {
		this.path = path;
	}
	
	/**
	 * @return Returns the namesAndFiles.
	 */
	public Hashtable getNamesAndFiles() {
		return this.namesAndFiles;
	}

	/**
	 * @param namesAndFiles The namesAndFiles to set.
	 */
	public void setNamesAndFiles(Hashtable namesAndFiles) {
		this.namesAndFiles = namesAndFiles;
	}

	/**
	 * @param formatter The formatter to set.
	 */
	public void setFormatter(NumberFormatter formatter) {
		this.formatter = formatter;
	}
}
