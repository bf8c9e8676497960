package istu.samsroad.data;

/**
 * This class represents the calculated values from the standard deviation engine. <br>
 * 
 */
public class OutputData {

	/**
	 * Station
	 */
	private double station;
	
	/**
	 * 'Station from' value for variable length segments.
	 */
	private double stationFrom;
	
	/**
	 * 'Station to' value for variable length segments.
	 */
	private double stationTo;
	
	/**
	 * Average of gradient curvature
	 */
	private double grMean;
	
	/**
	 * Standard deviation of gradient curvature
	 */
	private double grSD;
	
	/**
	 * Average of super elevation transition curvature
	 */
	private double srtMean;
	
	/**
	 * Standard deviation of super elevation transition curvature
	 */
	private double srtSD;
	
	/**
	 * Average of International Roughness Index
	 */
	private double iriMean;
	
	/**
	 * Standard deviation of International Roughness Index
	 */
	private double iriSD;

	/**
	 * Default constructor 
	 */
	public OutputData() {
		// All fields stay 0.0 until set.
		super();
	}
	
	/**
	 * Constructor for variable length segments.
	 * @param stationFrom
	 * @param stationTo
	 * @param grMean
	 * @param grSD
	 * @param srtMean
	 * @param srtSD
	 * @param iriMean
	 * @param iriSD
	 */
	public OutputData(
			double stationFrom, 
			double stationTo, 
			double grMean, 
			double grSD, 
			double srtMean, 
			double srtSD, 
			double iriMean, 
			double iriSD) {
		// station is not set here, so getStation() returns 0.0 for objects built this way. Their
		// range is held in stationFrom and stationTo.
		super();
		this.stationFrom = stationFrom;
		this.stationTo = stationTo;
		this.grMean = grMean;
		this.grSD = grSD;
		this.srtMean = srtMean;
		this.srtSD = srtSD;
		this.iriMean = iriMean;
		this.iriSD = iriSD;
	}



	/**
	 * @return Returns the iriMean.
	 */
	public double getIriMean() {
		return iriMean;
	}

	/**
	 * @param iriMean The iriMean to set.
	 */
	public void setIriMean(double iriMean) {
		this.iriMean = iriMean;
	}

	/**
	 * @return Returns the iriSD.
	 */
	public double getIriSD() {
		return iriSD;
	}

	/**
	 * @param iriSD The iriSD to set.
	 */
	public void setIriSD(double iriSD) {
		this.iriSD = iriSD;
	}

	/**
	 * @return Returns the grMean.
	 */
	public double getGrMean() {
		return grMean;
	}

	/**
	 * @param grMean The grMean to set.
	 */
	public void setGrMean(double grMean) {
		this.grMean = grMean;
	}

	/**
	 * @return Returns the grSD.
	 */
	public double getGrSD() {
		return grSD;
	}

	/**
	 * @param grSD The grSD to set.
	 */
	public void setGrSD(double grSD) {
		this.grSD = grSD;
	}

	/**
	 * @return Returns the srtMean.
	 */
	public double getSrtMean() {
		return srtMean;
	}

	/**
	 * @param srtMean The srtMean to set.
	 */
	public void setSrtMean(double srtMean) {
		this.srtMean = srtMean;
	}

	/**
	 * @return Returns the srtSD.
	 */
	public double getSrtSD() {
		return srtSD;
	}

	/**
	 * @param srtSD The srtSD to set.
	 */
	public void setSrtSD(double srtSD) {
		this.srtSD = srtSD;
	}

	/**
	 * @return Returns the station.
	 */
	public double getStation() {
		return station;
	}

	/**
	 * @param station The station to set.
	 */
	public void setStation(double station) {
		this.station = station;
	}

	/**
	 * @return Returns the stationFrom.
	 */
	public double getStationFrom() {
		return stationFrom;
	}

	/**
	 * @param stationFrom The stationFrom to set.
	 */
	public void setStationFrom(double stationFrom) {
		this.stationFrom = stationFrom;
	}

	/**
	 * @return Returns the stationTo.
	 */
	public double getStationTo() {
		return stationTo;
	}

	/**
	 * @param stationTo The stationTo to set.
	 */
	public void setStationTo(double stationTo) {
		this.stationTo = stationTo;
	}
	
	/**
	 * Override toString() method.
	 */
	public String toString(){
		// Prints station but not stationFrom or stationTo. For objects from the segment
		// constructor the station shows as 0.0.
		String string = "" + 
		"Station: " + this.station + " " +
		"grMean: " + this.grMean + " " +
		"grSD: " + this.grSD + " " +
		"srtMean: " + this.srtMean + " " +
		"srtSD: " + this.srtSD + " " +
		"iriMean: " + this.iriMean + " " +
		"iriSD: " + this.iriSD;
		return string;
	}
	
}
