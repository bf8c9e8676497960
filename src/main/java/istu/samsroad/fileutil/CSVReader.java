package istu.samsroad.fileutil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * This class is reading comma separated value files and gives back the content in a
 * two dimensional String array. An implementation of this class can be:
 * 
 * <pre>
 * CSVReader reader = new CSVReader();
 * String[][] result = reader.readFile(file);
 * 
 * In the readFile() method a vector containing vector objects with the dimension 
 * 'n x m' from the input file is created, where
 * n - number of lines in the file
 * m - number of fields in a line
 * 
 * In doing this it is clear that the third field in the read file is stored to result[][2]
 * </pre>
 * 
 *  
 */
public class CSVReader {

	/**
	 * the output debug of this class can be activated by setting this boolean to 'true'.
	 */
	private boolean debug = false;
	private File file;
	
	/* the seperator string characters found in on csv line which has */
	/* to be decoded. */
	private String seperator = ";";
	
	
	/* The pattern which puts out the filed, seperated by " or a given */
	/* seperator. */
	private String pattern;
	/* the regular expression object containing the pattern */
	private RE csv;

  /**
   * Uses ";" as the default separator.
   */
  public CSVReader() {
      initPattern(";");
  }
    
  public CSVReader(String seperator) {
    initPattern(seperator);
  }

  
  /**
   * Universal method to initialise the pattern in the constructor.
   * @param seperator
   */
  private void initPattern(String seperator) {
    this.seperator = seperator;
    // Three alternatives, in order. The first takes a double-quoted field with backslash escapes,
    // followed by an optional separator. The second takes a run of non-separator characters with
    // an optional trailing space. The third takes a single space. Every separator character that
    // is not a letter or digit is escaped, so it is taken literally, also inside the class.
    String quoted = "";
    for (int i = 0; i < seperator.length(); i++) {
      char c = seperator.charAt(i);
      quoted += Character.isLetterOrDigit(c) ? "" + c : "\\" + c;
    }
    pattern = "\"([^\"\\\\]*(\\\\.[^\"\\\\]*)*)\"" + quoted
			+"?|([^"+quoted+"]+) ?| ";
	try {
      csv = new RE(this.pattern);
    } 
    catch (RESyntaxException e) {
      // On a syntax error, csv stays null and only the stack trace is printed.
      e.printStackTrace();
    }
  }
    
  /**
   * 
   * @param file
   * @return
   */
  public String[][] readFile(File file) {
  	this.file = file; 
    return readFile(); 
  }
    
  public Vector readFileHeader(File myfile) {
    Vector header = new Vector();
    String line = null; 
    BufferedReader reader = null;
    try {
      FileReader freader = new FileReader(myfile);
      reader = new BufferedReader(freader);
      line = reader.readLine();
      reader.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // A missing or empty file has no header fields.
    if (line == null) {
      return header;
    }
    int currField = 0;
    int offset = 0;
    while (csv.match(line, offset)) {
      // A quoted field is in group 1; any other field is in the highest group matched.
      int n = (csv.getParen(1) != null) ? 1 : csv.getParenCount() - 1;
      String tmp = csv.getParen(n);
      print("field[" + currField + "] = '" + csv.getParen(n) + "'");
      // Moves past the matched text. A quoted field takes its separator with it, and the next
      // match skips a separator that is left.
      offset = csv.getParenEnd(0);
      header.add(tmp);
      ++currField;
    }
    return header;
  }
    
  public String[][] readFile() {
    String line = null; 
    String[][] result = null;
    BufferedReader reader = null;
    Vector dataVector = new Vector();
    try {
      FileReader freader = new FileReader(this.file);
      reader = new BufferedReader(freader);
      int cols = -1;
      while ((line = reader.readLine()) != null) {
        print("line = '" + line + "'");
        csv.match(line,0);
        int n = csv.getParenCount() - 1;
        // A line whose first match reports no capture group is left out of the result.
        if(n>0){
          Vector tmp = new Vector();
          cols = 0;
          int currField = 0;
          int offset = 0;
          while (csv.match(line, offset)) {
            n = (csv.getParen(1) != null) ? 1 : csv.getParenCount() - 1;
            tmp.add(csv.getParen(n));
            print("field[" + currField + "] = '" + csv.getParen(n) + "'");
            offset = csv.getParenEnd(0);
            ++cols;
            ++currField;
          }
          dataVector.add(tmp);
        }
      }
      int size = dataVector.size();
      print("there are " + size + " rows in file: "+ file.getName());
      // Every row is cut to the field count of the last parsed line; a row with fewer fields
      // keeps its own count.
      result = new String[size][];
      for (int i = 0; i < size; i++) {
        Vector tmp = (Vector) dataVector.get(i);
        result[i] = new String[Math.min(cols, tmp.size())];
        for (int j = 0; j < result[i].length; j++) {
          String val = (String) tmp.get(j);
          result[i][j] = val;
        }
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Returns null when the file cannot be opened or read.
    return result;
  }

  public String getSeperator() {
    return seperator;
  }

  public void setSeperator(String seperator) {
    initPattern(seperator);
  }

  public File getFile() {
    return file;
  }

  public void setFile(File file) {
    this.file = file;
  }
    
  private void print(String message){
    // Prints only when debug is true.
    if(debug){
      System.out.println(message);
    }
  }
}
