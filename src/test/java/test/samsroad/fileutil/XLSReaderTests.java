package test.samsroad.fileutil;

import istu.samsroad.batch.NumberFormatter;
import istu.samsroad.fileutil.XLSReader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Locale;

import junit.framework.TestCase;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Splitting a workbook into one CSV file per element.
 */
public class XLSReaderTests extends TestCase {

	/**
	 * Elements A, A, an empty row, a name that leads out of the folder, A and B, in a workbook
	 * given by a bare name in the working directory.
	 */
	public void testStripContentToFiles() throws Exception {
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet("roads");
		String[] header = {"Element", "Station", "GR", "SRT", "IRI"};
		String[] names = {null, "A", "A", null, "/../../x", "A", "B"};
		for (int i = 0; i < names.length; i++) {
			if (i == 0 || names[i] != null) {
				HSSFRow row = sheet.createRow(i);
				for (int j = 0; j < header.length; j++) {
					if (i == 0) {
						row.createCell(j).setCellValue(header[j]);
					} else if (j == 0) {
						row.createCell(j).setCellValue(names[i]);
					} else {
						row.createCell(j).setCellValue(i);
					}
				}
			}
		}
		File file = new File("xlsReaderTest.xls");
		File a = new File("xlsReaderTest.xls-A.csv");
		File b = new File("xlsReaderTest.xls-B.csv");
		try {
			FileOutputStream out = new FileOutputStream(file);
			workbook.write(out);
			out.close();
			new XLSReader(file, new NumberFormatter(Locale.ENGLISH)).stripContentToFiles();
			String text = new String(Files.readAllBytes(a.toPath()));
			assertTrue(text, text.indexOf("\n2;") > 0 && text.indexOf("\n5;") > 0);
			assertTrue(b.exists());
		} finally {
			file.delete();
			a.delete();
			b.delete();
		}
	}
}
