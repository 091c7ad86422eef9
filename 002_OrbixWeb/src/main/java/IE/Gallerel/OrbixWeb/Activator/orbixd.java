/*
 * Starts the Java activator daemon. main checks the Java version, sets connection settings in
 * Config, initialises the ORB, reads the daemon port, and then builds an orbixd, opens its console
 * and starts it. The constructor reads paths and ports from Config, applies the command-line
 * switches, and wires a DefImplFinder, LocatorImpl and ServerLoader into an Activator that is
 * registered with the ORB. start sets the IIOP listen port, prints the banner and hands control to
 * the activator. The constructor and setupConsole read fields that parseArgs sets, so parsing must
 * come first.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.BOA;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

// Entry point of the Java activator daemon (orbixdj).

public class orbixd {

	private Activator			activator;		// Activator to control implementations
	private String				impRepPath;		// Imp rep base directory
	private String				classpath;		// Imp rep class path
	private int					orbixPort=1570;	// orbixdj Port number
	private int					iiopPort=1571;	// orbixdj IIOP Port number

	private boolean				inProcess=false;

	// console configuration variables
	private boolean				guiConsole=false;

	private boolean				redirectProcess=false; // redirect the process standard
													   // in, out and error streams

	private static final String progName = "orbixdj";

	public static void main(String[] args) {

		// check java version 1.1 is present to support this application
		checkJavaVersion();

		Config.setConfigItem("IT_CONNECTION_TIMEOUT",String.valueOf(-1));
		Config.setConfigItem("IT_MULTI_THREADED_SERVER","true");
		ORB.init(args, null);
		// Must run before the constructor, which copies BOA.commsPort into orbixPort.
		setupOrbixdPort();
		DJAuthenticationFilter authenticationFilter = new DJAuthenticationFilter();
		orbixd daemon = new orbixd(args);
		// Runs after construction because guiConsole is only set by parseArgs inside the
		// constructor.
		daemon.setupConsole();
		daemon.start();
	}

	/**
	 * Exits with status 1 unless java.version is 1.1 or later. For example, "1.1.8" and "17.0.15"
	 * pass and "1.0.2" fails. A version with one part, such as "25", is a major version. Any parse
	 * exception also exits.
	 */
	private static void checkJavaVersion() {
		boolean valid=true;
		try {
			String version = System.getProperty("java.version");
			StringTokenizer toks = new StringTokenizer(version,".");
			int major = Constants.toInt(toks.nextToken());
			int minor = toks.hasMoreTokens() ? Constants.toInt(toks.nextToken()) : 0;
			if ( major<1 || (major==1 && minor<1) ) {
				valid=false;
			}
		} catch (Exception x) {
			valid=false;
		}
		if (!valid) {
			String msg = ErrorMsgs.getMessage(DJErrorMessages.WRONG_JAVA_VERSION,null);
			System.out.println(msg);
			System.exit(1);
		}
		return;
	}

	private static void setupOrbixdPort() {
		String value = Config.getConfigItem("IT_ORBIXD_PORT");
		// A non-numeric IT_ORBIXD_PORT throws NumberFormatException, which is not caught and stops
		// startup.
		BOA.commsPort = new Integer(value).intValue();
	}

	public orbixd(String[] args) {
		classpath = Config.getConfigItem("IT_DEFAULT_CLASSPATH");
		impRepPath = Config.getConfigItem("IT_IMP_REP_PATH");
		// Overwrites the 1571 default with IT_ORBIXD_IIOP_PORT, and orbixPort likewise takes the
		// value that setupOrbixdPort stored.
		iiopPort = (Integer.valueOf(Config
						.getConfigItem("IT_ORBIXD_IIOP_PORT"))).intValue();
		orbixPort = BOA.commsPort;

		// Parsed before DefImplFinder is built, because DefImplFinder takes the inProcess and
		// redirectProcess values that the switches set.
		parseArgs(args);
		DefImplFinder defImplFinder =
			new DefImplFinder(impRepPath,classpath,inProcess,redirectProcess);
		defImplFinder.initialise();
		ServerLoader loader = new ServerLoader(true); // boolean orbixd
		// create the locator implementation
		LocatorImpl locatorImpl = new LocatorImpl();
		// Activator and ServerLoader refer to each other: the loader is passed in here and only
		// receives the activator afterwards, through loader.activator.
		activator = new Activator(defImplFinder, locatorImpl, loader);
		// register the activator with the ORB
		_CORBA.Orbix.Activator(activator);
		// give the server loader the activator instance
		loader.activator(activator);

		if ( inProcess ) {
			System.setSecurityManager(new DJSecurityManager());
		}
	}

	public void start() {
		// The listen port is put in Config before activator.start, so the value is in place before
		// the activator starts.
		Config.setConfigItem("IT_IIOP_LISTEN_PORT",String.valueOf(iiopPort));

		printStartupMessage();
		activator.start();
	}

	private void setupConsole() {
		if ( guiConsole == false ) {
			return;
		}
		DJGuiConsole bdc = new DJGuiConsole(activator,progName + " Console");
		bdc.show();
	}

	private void printStartupMessage() {
		System.out.println("");
		System.out.println("[" + progName +  ": Server \"IT_daemon\" " +
				"is now available to the network ]");
		// For ports 1570 and 1571 this prints "[     Configuration Orbix-TCP/1570,1571/Orbix-XDR
		// ]".
		System.out.println("[     Configuration Orbix-TCP/" + orbixPort +","+
				iiopPort + "/Orbix-XDR ]");
	}

	private void parseArgs(String[] args) {
		ArgumentList argList = new ArgumentList();
		Switch inProcessSwitch = new Switch("-inProcess",false);
		argList.addArgument(inProcessSwitch);
		Switch textConsoleSwitch =
				new Switch("-textConsole",false);
		argList.addArgument(textConsoleSwitch);
		Switch noProcRedirectSwitch =
				new Switch("-noProcessRedirect",false);
		argList.addArgument(noProcRedirectSwitch);
		Switch v = new Switch("-v",false);
		argList.addArgument(v);
		Switch help = new Switch("-help",false);
		argList.addArgument(help);
		// If parseArguments reports failure, or -help is given, usage is printed and the program
		// exits with status 1 before any option field is set.
		if ( (argList.parseArguments(args)==false) || help.isPresent() ) {
			argList.printUsage(progName);
			System.exit(1);
		}

		// -v prints the configuration and also exits with status 1, so the daemon never starts.
		if (v.isPresent()) {
			printSetupInfo();
			System.exit(1);
		}

		// in process
		if (inProcessSwitch.isPresent()) {
			inProcess=true;
		} else {
			inProcess=false;
		}

		// text or gui console
		if (textConsoleSwitch.isPresent()) {
			guiConsole=false;
		} else {
			guiConsole=true;
		}
		
		if (noProcRedirectSwitch.isPresent()) {
			redirectProcess=false;
		} else {
			// default case is to redirect the process streams
			redirectProcess=true;
		}
	}

	private void printSetupInfo() {
		System.out.println("");
		System.out.println("Java Activator for OrbixWeb V3.0");
		System.out.println("");
		printSetupInfoLine("Implementation Repository Path",
				Config.getConfigItem("IT_IMP_REP_PATH"));
		printSetupInfoLine("Daemon Port",
				Config.getConfigItem("IT_ORBIXD_PORT"));
		printSetupInfoLine("Daemon IIOP Port",
				Config.getConfigItem("IT_ORBIXD_IIOP_PORT"));
		printSetupInfoLine("Daemon Port Base",
				Config.getConfigItem("IT_DAEMON_SERVER_BASE"));
		printSetupInfoLine("Daemon Port Range",
				Config.getConfigItem("IT_DAEMON_SERVER_RANGE"));
		printSetupInfoLine("Local host",
				Config.getConfigItem("IT_LOCAL_HOSTNAME"));
		printSetupInfoLine("Local domain",
				Config.getConfigItem("IT_LOCAL_DOMAIN"));
		printSetupInfoLine("Java Interpreter",
				Config.getConfigItem("IT_JAVA_INTERPRETER"));
		printSetupInfoLine("Default Classpath",
				Config.getConfigItem("IT_DEFAULT_CLASSPATH"));
	}

	private void printSetupInfoLine(String key, String value) {
		// Pads the key to 35 characters so the colons line up; "Daemon Port" has 11 characters and
		// gets 24 spaces. A key longer than 35 would give a negative length and make padding throw
		// NegativeArraySizeException, and the longest key here has 30.
		int len = 35-key.length();
		if (null == value) {
			value = "";
		}
		System.out.println(key + padding(len) + ": " + value);
	}

	private String padding(int len) {
		// A len of 0 returns an empty string.
		byte[] b = new byte[len];
		for ( int i=0;i<len;i++ ) {
			b[i]=( (byte)' ');
		}
		return new String(b);
	}
}
