/*
 * Holds shared string, character and integer constants for the activator: the implementation file
 * extension, server-details field names, launch key and name separators, the anonymous marker,
 * quoting and slash characters. It also provides a helper that parses a decimal string.
 */
package IE.Gallerel.OrbixWeb.Activator;

public class Constants {
	public static final String STANDARD_EXTENSION="."+"imp";
	public static final String ORBIXWEB_SERVER_STAMP = "###ORBIXWEB###";
	/**
	 * Equals the number of SERVERDETAILS_ field-name strings declared in this class, from NAME
	 * through CODE.
	 */
	public static final int SERVERDETAILS_LIST_SIZE = 12;
	public static final String SERVERDETAILS_NAME = "NAME";
	public static final String SERVERDETAILS_MARKERS = "MARKERS";
	public static final String SERVERDETAILS_COMMANDS = "COMMANDS";
	public static final String SERVERDETAILS_ACTIVATION = "ACTIVATION";
	public static final String SERVERDETAILS_OWNER = "OWNER";
	public static final String SERVERDETAILS_LAUNCH = "LAUNCH";
	public static final String SERVERDETAILS_INVOKE = "INVOKE";
	public static final String SERVERDETAILS_VERSION = "VERSION";

	public static final String    SERVERDETAILS_NUMSERVERS = "NUMSERVERS";
	public static final String	   SERVERDETAILS_PORT	= "PORT";
	public static final String    SERVERDETAILS_COMMS	= "COMMS";
	public static final String    SERVERDETAILS_CODE  = "CODE";

	public static final String LAUNCH_KEY_SEPARATOR="|||";

	public static final char SERVERNAME_SEPARATOR='/';
	public static final String PROGNAME="orbixdj";
	/**
	 * The marker that Activator uses when it builds launch keys, and returns when no launch record
	 * is found.
	 */
	public static final String ANON_MARKER = "*";
	public static final String ICONNAME="orbixdj.gif";
	public static final String SPACE=" ";
	public static final String TAB="\t";
	public static final String DOUBLEQUOTE="\"";
	public static final String SINGLEQUOTE="'";
	public static final char UNIXSLASH ='/';
	public static final char WINDOWSSLASH ='\\';
	/**
	 * Parses a decimal string, so "42" becomes 42; text that is not a number throws
	 * NumberFormatException.
	 */
	public static final int toInt(String number){
		return (new Integer(number)).intValue();
	}
}
