/*
 * Holds the application's user-visible labels, the settings file path and default acceptance
 * levels for GR, SRT and IRI. Every field is public static and not final, so any code can reassign
 * it at runtime. Readers see the current value whether they go through the class or through an
 * instance, as samsroad.getConstants() is used in the dialogs.
 */
package istu.samsroad.gui;

public class ResourceConstants
{
	// default acceptance levels
	public static double GR_ACCEPTANCE = 0.38;
	/**
	 * The numbers are taken as they stand; no unit or scale is fixed by this class.
	 */
	public static double SRT_ACCEPTANCE = 20.0;
	public static double IRI_ACCEPTANCE = 4.5;

    /**
     * Relative path, resolved against the process working directory.
     */
    public static String SETTINGS_FILE = "./settings/settings.dat";
    
    public static String OK = "OK";
    public static String THANKS = "Thanks";
    public static String FILE = "File";
    public static String EXIT = "Exit";
    public static String DATA = "Data";
    public static String OPEN_DATA = "Open Data";
    public static String OPEN_CSV = "Open CSV file";
    public static String OPEN_BATCH = "Open Batch Directory";
    public static String CONVERT_XLS = "Convert Xls-File";
    public static String XLS_AS_BATCH = "Xls-File As Batch";
    public static String SETTINGS = "Settings";
    public static String ANALYSIS_SETTINGS = "Analysis Settings";
    public static String ANALYSIS_DISPLAY_SETTINGS = "Analysis Display Settings";
    public static String LOGGING = "Logging";
    public static String LOGGING_ON = "Logging On";
    public static String LOGGING_OFF = "Logging Off";
    public static String DIALOG_STRINGS = "Dialog Strings";
    public static String LOCALE = "Locale";
	/**
	 * Labels for the two number-format choices.
	 */
	public static String LOCALE_EN = "English Style Numbers";
	public static String LOCALE_DE = "German Style Numbers";
    public static String OPTIONS = "Options";
    public static String LANGUAGE = "Language";
    public static String ABOUT = "About";
    public static String VERSION = "Version";
    public static String ABOUT_SAMSROAD = "About SamsRoad";
    public static String FILES_GENERATED_ARE = "The following files are generated:";
    public static String FILES_GENERATED = "Files Generated";
    public static String SELECT_DATA_TYPE = "Select Data Type";
    public static String OPEN_GR = "Open GR";
    public static String OPEN_SRT = "Open SRT";
    public static String OPEN_IRI = "Open IRI";
    public static String CHOOSE_FILE = "Choose File";
    public static String LOGGER_DIALOG = "Log Data";
}
