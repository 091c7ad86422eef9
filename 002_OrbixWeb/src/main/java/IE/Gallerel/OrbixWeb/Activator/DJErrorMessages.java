/*
 * Defines integer codes for activator error conditions, numbered consecutively from 10801 to
 * 10812, one for each named condition. The class holds no message text.
 */
package IE.Gallerel.OrbixWeb.Activator;

public class DJErrorMessages
{
	public static final int WAIT_ON_SERVER_TIMEOUT 				= 10801;
	public static final int HASHTABLE_ADD_FAILURE 				= 10802;
	public static final int IMP_REP_PATH_NOTSET 				= 10803;
	public static final int INVALID_IMP_REP_FILE 				= 10804;
	public static final int UNSUPPORTED_ACT_MODE 				= 10805;
	public static final int NON_ORBIXWEB_LAUNCHCOMMAND 			= 10806;
	public static final int SERVER_ALREADY_RUNNING 				= 10807;
	public static final int CLASS_NOT_FOUND 					= 10808;
	public static final int CONTEXT_NOT_SUPPORTED 				= 10809;
	public static final int EXIT_SECURITY_VIOLATION				= 10810;
	public static final int BAD_JAVA_PATH						= 10811;
	public static final int WRONG_JAVA_VERSION					= 10812;
}
