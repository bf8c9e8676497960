package istu.samsroad.data;

/**
 * This class represents one line input data  
 * 
 *
 */
public class InputData {

	/**
	 * Station
	 */
	private double station;
	
	/**
	 * Digitized gradient curvature
	 */
	private double gr;
	
	/**
	 * Digitized super elevation transition curvature
	 */
	private double srt;
	
	/**
	 * International Roughness Index
	 */
	private double iri;

	/**
	 * Constructor to initialize all values.
	 * @param station
	 * @param gr
	 * @param srt
	 * @param iri
	 */
	public InputData(double station, double gr, double srt, double iri) {
		// Arguments come in the same order as the ";" columns written by XLSReader.appendToFile:
		// station, GR, SRT, IRI.
		super();
		this.station = station;
		this.gr = gr;
		this.srt = srt;
		this.iri = iri;
	}
	
	/**
	 * @return Returns the gr.
	 */
	public double getGr() {
		return gr;
	}
	/**
	 * @param gr The gr to set.
	 */
	public void setGr(double gr) {
		this.gr = gr;
	}
	/**
	 * @return Returns the iri.
	 */
	public double getIri() {
		return iri;
	}
	/**
	 * @param iri The iri to set.
	 */
	public void setIri(double iri) {
		this.iri = iri;
	}
	/**
	 * @return Returns the srt.
	 */
	public double getSrt() {
		return srt;
	}
	/**
	 * @param srt The srt to set.
	 */
	public void setSrt(double srt) {
		this.srt = srt;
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
	 * Override toString() method.
	 */
	public String toString(){
		// Uses Java's default double formatting, e.g. "Station: 1.5 GR: 0.0 SRT: 2.0 IRI: 3.25".
		String string = "" + 
		"Station: " + this.station + " " +
		"GR: " + this.gr + " " +
		"SRT: " + this.srt + " " + 
		"IRI: " + this.iri;
		
		
		return string;
	}
}
