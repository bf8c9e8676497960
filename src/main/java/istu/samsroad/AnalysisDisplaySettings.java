package istu.samsroad;

import java.awt.Color;
import java.io.Serializable;

/**
 * Serializable display options. Once checkAddFlags has run, at most one of addition, no action and
 * substraction is true.
 */
public class AnalysisDisplaySettings implements Serializable
{

	private boolean isMean;
	private boolean isSD;
	private boolean isDisplayData;
	private boolean isPercentile;
	private boolean isAddition;
	private boolean isSubstraction;
	private boolean isNoAction;

	private double percentileOf;
	private Color meanColor;
	private Color medianColor;
	private Color sdColor;
	private Color dataColor;
	private Color percentileColor;

	/**
	 * Standard Constructor
	 */
	public AnalysisDisplaySettings()
	{
		isDisplayData = false;
		isMean = true;
		isSD = true;
		isPercentile = false;
		isAddition = true;
		isSubstraction = false;
		isNoAction = false;
		// Defaults to the 50th percentile.
		percentileOf = 50d;
		meanColor = Color.red;
		medianColor = Color.cyan;
		sdColor = Color.green;
		percentileColor = Color.yellow;
		dataColor = Color.blue;
	}

	/**
	 * This constructor leaves every colour null and all three action flags false.
	 */
	public AnalysisDisplaySettings(boolean mean, boolean SD, boolean displayData, boolean percentile,
			double percentileValue)
	{
		this.isMean = mean;
		this.isSD = SD;
		this.isDisplayData = displayData;
		this.isPercentile = percentile;
		this.percentileOf = percentileValue;
	}

	public AnalysisDisplaySettings(boolean mean, boolean SD, boolean displayData, boolean percentile, boolean addition,
			boolean substraction, boolean noAction, double percentileOf, Color meanColor, Color medianColor,
			Color sdColor, Color dataColor, Color percentileColor)
	{
		this.isMean = mean;
		this.isSD = SD;
		this.isDisplayData = displayData;
		this.isPercentile = percentile;
		this.isAddition = addition;
		this.isSubstraction = substraction;
		this.isNoAction = noAction;
		this.percentileOf = percentileOf;
		this.meanColor = meanColor;
		this.medianColor = medianColor;
		this.sdColor = sdColor;
		this.dataColor = dataColor;
		this.percentileColor = percentileColor;

		// Resolves conflicting action flags with addition first, then no action, then
		// substraction.
		checkAddFlags();
	}

	/**
	 * keeps at most one of addition, no action and substraction set
	 */
	private void checkAddFlags()
	{
		// When the constructor is passed several flags as true, addition wins over no action and
		// no action over substraction. The setters clear the other two flags before they turn
		// one on, so the flag last set on is the one in force. Clearing the active flag leaves
		// all three false.
		if (isAddition)
		{
			isNoAction = false;
			isSubstraction = false;
		}
		else if (isNoAction)
		{
			isSubstraction = false;
			isAddition = false;
		}
		else if (isSubstraction)
		{
			isAddition = false;
			isNoAction = false;
		}
	}

	/**
	 * @return the isMean
	 */
	public boolean isMean()
	{
		return isMean;
	}

	/**
	 * @param mean
	 *            the isMean to set
	 */
	public void setMean(boolean mean)
	{
		this.isMean = mean;
	}

	/**
	 * @return the SD
	 */
	public boolean isSD()
	{
		return isSD;
	}

	/**
	 * @param SD
	 *            the SD to set
	 */
	public void setSD(boolean SD)
	{
		this.isSD = SD;
	}

	/**
	 * @return the isDisplayData
	 */
	public boolean isDisplayData()
	{
		return isDisplayData;
	}

	/**
	 * @param displayData
	 *            the isDisplayData to set
	 */
	public void setDisplayData(boolean displayData)
	{
		this.isDisplayData = displayData;
	}

	/**
	 * @return the isPercentile
	 */
	public boolean isPercentile()
	{
		return isPercentile;
	}

	/**
	 * @param percentileOf
	 *            the isPercentile to set
	 */
	public void setPercentileOf(boolean percentileOf)
	{
		// This overload sets isPercentile, not percentileOf; passing a double selects the other
		// overload.
		this.isPercentile = percentileOf;
	}

	/**
	 * @return the percentileOf
	 */
	public double getPercentileOf()
	{
		return percentileOf;
	}

	/**
	 * @param percentile
	 *            the percentileOf to set
	 */
	public void setPercentileOf(double percentile)
	{
		this.percentileOf = percentile;
	}

	/**
	 * @return the meanColor
	 */
	public Color getMeanColor()
	{
		return meanColor;
	}

	/**
	 * @param meanColor
	 *            the meanColor to set
	 */
	public void setMeanColor(Color meanColor)
	{
		this.meanColor = meanColor;
	}

	/**
	 * @return the medianColor
	 */
	public Color getMedianColor()
	{
		return medianColor;
	}

	/**
	 * @param medianColor
	 *            the medianColor to set
	 */
	public void setMedianColor(Color medianColor)
	{
		this.medianColor = medianColor;
	}

	/**
	 * @return the sdColor
	 */
	public Color getSdColor()
	{
		return sdColor;
	}

	/**
	 * @param sdColor
	 *            the sdColor to set
	 */
	public void setSdColor(Color sdColor)
	{
		this.sdColor = sdColor;
	}

	/**
	 * @return the dataColor
	 */
	public Color getDataColor()
	{
		return dataColor;
	}

	/**
	 * @param dataColor
	 *            the dataColor to set
	 */
	public void setDataColor(Color dataColor)
	{
		this.dataColor = dataColor;
	}

	/**
	 * @return the percentileColor
	 */
	public Color getPercentileColor()
	{
		return percentileColor;
	}

	/**
	 * @param percentileColor
	 *            the percentileColor to set
	 */
	public void setPercentileColor(Color percentileColor)
	{
		this.percentileColor = percentileColor;
	}

	/**
	 * @return the isAddition
	 */
	public boolean isAddition()
	{
		return isAddition;
	}

	/**
	 * @param isAddition
	 *            the isAddition to set
	 */
	public void setAddition(boolean isAddition)
	{
		if (isAddition)
		{
			isNoAction = false;
			isSubstraction = false;
		}
		this.isAddition = isAddition;
		checkAddFlags();
	}

	/**
	 * @return the isSubstraction
	 */
	public boolean isSubstraction()
	{
		return isSubstraction;
	}

	/**
	 * @param isSubstraction
	 *            the isSubstraction to set
	 */
	public void setSubstraction(boolean isSubstraction)
	{
		if (isSubstraction)
		{
			isAddition = false;
			isNoAction = false;
		}
		this.isSubstraction = isSubstraction;
		checkAddFlags();
	}

	/**
	 * @return the isNoAction
	 */
	public boolean isNoAction()
	{
		return isNoAction;
	}

	/**
	 * @param isNoAction
	 *            the isNoAction to set
	 */
	public void setNoAction(boolean isNoAction)
	{
		if (isNoAction)
		{
			isAddition = false;
			isSubstraction = false;
		}
		this.isNoAction = isNoAction;
		checkAddFlags();
	}
}
