package istu.samsroad.batch;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Class for formatting and reading numbers from files
 */
public class NumberFormatter
{
	private Locale locale;
	private NumberFormat formatter;
	
	public NumberFormatter(Locale locale)
	{
		setLocale(locale);
	}
	
	public String format(double number)
	{
		String text = formatter.format(number);
		return text;

	}

	public double read(String number)
	{
		double value = Double.NaN;

		Number parsed;
		try
		{
			// Parsing reads a leading number and ignores any rest, so "12abc" gives 12.
			parsed = formatter.parse(number);
			value = parsed.doubleValue();
		}
		catch (ParseException e)
		{
			// unparsable input stays NaN
		}
		return value;
	}

	/**
	 * @return the locale
	 */
	public Locale getLocale()
	{
		return locale;
	}

	/**
	 * @param locale the locale to set
	 */
	public void setLocale(Locale locale)
	{
		this.locale = locale;
		formatter = NumberFormat.getNumberInstance(locale);
		// At most four fractional digits are kept, with grouping by locale. In Locale.US,
		// 12345.67891 becomes "12,345.6789".
		formatter.setMaximumFractionDigits(4);
	}
}
