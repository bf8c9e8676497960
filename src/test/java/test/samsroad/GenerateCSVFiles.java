/*
 * Writes test CSV files whose first column is x and whose column j holds sin(j x). generateData
 * must run before writeToFile, since writeToFile reads the data array that generateData creates.
 * main writes two 100 by 10 files that differ only in their separator.
 */
package test.samsroad;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class GenerateCSVFiles {

	private String seperator;
	private int numColumns;
	private int numRows;
	private String[][] data;

	public GenerateCSVFiles(String seperator, int numRows, int numColumns) {
		this.seperator = seperator;
		this.numRows = numRows;
		this.numColumns = numColumns;
	}

	public void generateData() {
		// The grid size comes from the current fields, so changing numColumns afterwards leaves
		// header and rows with different widths.
		data = new String[numRows][numColumns];

		double x = 0d;
		for (int i = 0; i < numRows; i++) {

			// Values are stored as strings through concatenation, so the file gets Java's default
			// double formatting.
			data[i][0] = "" + x;

			// column 0 holds x, column j holds sin(j x)
			for (int j = 1; j < numColumns; j++) {

				double rad = x;
				double val = Math.sin(j * rad);
				System.out.println(
					"adding value for i: " + i + " j " + j + " rad " + rad + " val " + val + ";"
				);
				data[i][j] = "" + val;
			}
			// x is accumulated by addition, so row i holds i times the step plus any rounding
			// carried from earlier rows.
			x +=  0.031415926535897932d;
		}
	}

	public void writeToFile(String filename) {

		File file = new File(filename);
		String header = prepareHeader();
		StringBuffer line = new StringBuffer(header);

		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data[i].length; j++) {
				// Every field, including the last one on a line, is followed by the separator.
				line.append(data[i][j] + seperator);
			}
			line.append("\n");
		}

		try {
			// An IOException is only printed; the file may then be missing or partial.
			FileWriter writer = new FileWriter(file);
			writer.write(line.toString());
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String prepareHeader() {
		// For 3 columns and ";" this builds "X;Sin(1 X);Sin(2 X);" plus a newline.
		String header = "X" + seperator;
		for (int i = 1; i < numColumns; i++) {
			header += "Sin(" + i + " X)" + seperator;
		}
		header += "\n";
		return header;
	}

	/**
	 * @return the seperator
	 */
	public String getSeperator() {
		return seperator;
	}

	/**
	 * @param seperator the seperator to set
	 */
	public void setSeperator(String seperator) {
		this.seperator = seperator;
	}

	/**
	 * @return the numColumns
	 */
	public int getNumColumns() {
		return numColumns;
	}

	/**
	 * @param numColumns the numColumns to set
	 */
	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}

	public static void main(String[] params) {

		GenerateCSVFiles genFile1 = new GenerateCSVFiles(";", 100, 10);
		genFile1.generateData();
		genFile1.writeToFile("./data/csvTest_SemiColon.csv");

		GenerateCSVFiles genFile2 = new GenerateCSVFiles(",", 100, 10);
		genFile2.generateData();
		genFile2.writeToFile("./data/csvTest_Comma.csv");

	}
}
