package istu.samsroad;

import java.awt.Color;
import java.io.Serializable;

/**
 * Serializable colours of a DataPanel: the data, the change points found by the analysis and the
 * acceptance line.
 */
public class DataDisplaySettings implements Serializable
{
	private Color dataColor;
	private Color analysisColor;
	private Color limitColor;

	public DataDisplaySettings()
	{
		dataColor = Color.blue;
		analysisColor = Color.red;
		limitColor = Color.green;
	}

	/**
	 * @return the dataColor
	 */
	public Color getDataColor()
	{
		return dataColor;
	}

	/**
	 * @return the analysisColor
	 */
	public Color getAnalysisColor()
	{
		return analysisColor;
	}

	/**
	 * @return the limitColor
	 */
	public Color getLimitColor()
	{
		return limitColor;
	}
}
